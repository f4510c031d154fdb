/*
 * Builds a non-cancelable custom dialog with a title, a message and a row of option buttons
 * generated from strings. The Builder fills parallel lists of option titles and click listeners
 * through addOption and addListener, then returns the dialog for the caller to show. On first
 * show, onCreate inflates the layout and setupView turns each title into a TextView wired to one
 * shared click listener. That listener maps the clicked text back to its index, calls the matching
 * listener and dismisses the dialog.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import java.util.ArrayList;

public class AlertDialog extends Dialog
{
	private TextView titleTv;
	private TextView messageTv;

	private String title;

	private String content;

	private Context context;

	public interface OnItemClickListener
	{
		public void onClick(AlertDialog dlg);
	}

	/**
	 * Listeners by option index; kept in step with optionTitles because the Builder always adds
	 * one of each.
	 */
	private ArrayList<OnItemClickListener> listeners = new ArrayList<OnItemClickListener>();

	private ArrayList<TextView> optionItems = new ArrayList<TextView>();
	private ArrayList<String> optionTitles = new ArrayList<String>();

	private OnItemClickListener listener;

	private View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v instanceof TextView)
			{
				// The index is found by text, so two options with the same title both run the
				// listener of the first one.
				int index = optionTitles
						.indexOf(((TextView) v).getText());
				if (index < listeners.size())
				{
					OnItemClickListener l = listeners.get(index);
					if (l != null)
						l.onClick(AlertDialog.this);
					// Dismisses after the callback, even when the listener at that index is null.
					dismiss();
				}
			}

		}
	};

	public AlertDialog(Context context)
	{
		super(context, R.style.custom_dialog);
		this.context = context;
	}

	public void setListener(OnItemClickListener listener)
	{
		this.listener = listener;
	}

	protected void setTitle(String title)
	{
		this.title = title;
	}

	protected void setContent(String content)
	{
		this.content = content;
	}

	protected void addOption(String option)
	{
		optionTitles.add(option);
	}

	protected void addListener(OnItemClickListener l)
	{
		listeners.add(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dlg_layout);
		setCanceledOnTouchOutside(false);
		// Back presses and outside touches are ignored, so only an option click closes the dialog.
		setCancelable(false);
		setupView();
	}

	private void setupView()
	{
		titleTv = (TextView) findViewById(cn.udesk.R.id.title);
		messageTv = (TextView) findViewById(cn.udesk.R.id.message);

		if (title != null)
		{
			titleTv.setText(title);
		}
		if (content != null)
		{
			messageTv.setText(content);
		}

		LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.bottom_view_id);
		bottomContainer.removeAllViews();

		// Options are read only here, at first show, so all of them must be added beforehand.
		// Colors alternate by index: option 0 gets the gray pair, option 1 the blue pair, option 2
		// gray again.
		for (int i = 0; i < optionTitles.size(); i++)
		{
			String optionTitle = optionTitles.get(i);
			TextView tv = new TextView(context);
			tv.setText(optionTitle);
			tv.setTextColor(context.getResources().getColor(i % 2 == 0 ? R.color.gray_333 : R.color.color_blue_4099ff));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setBackgroundColor(context.getResources().getColor(i % 2 == 0 ? R.color.gray_fa : R.color.color_blue_F0F7FF));
			tv.setOnClickListener(clickListener);

			// Weight 1 on every option splits the bottom container equally among them.
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));

			bottomContainer.addView(tv);
			optionItems.add(tv);
		}

	}

	public static class Builder
	{
		private Context context;
		private AlertDialog dialog;

		public Builder(Context context)
		{
			this.context = context;
			dialog = new AlertDialog(context);
		}

		public Builder setTitle(String title)
		{
			dialog.setTitle(title);
			return this;
		}

		public Builder setTitle(int resId)
		{
			String title = context.getString(resId);
			dialog.setTitle(title);
			return this;
		}

		public Builder setContent(String content)
		{
			dialog.setContent(content);
			return this;
		}

		public Builder setContent(int resId)
		{
			String content = context.getString(resId);
			dialog.setContent(content);
			return this;
		}

		public Builder setOption(String option, OnItemClickListener l)
		{
			dialog.addListener(l);
			dialog.addOption(option);
			return this;
		}

		public Builder setOption(int resId, OnItemClickListener l)
		{
			String option = context.getString(resId);
			dialog.addListener(l);
			dialog.addOption(option);
			return this;
		}

		/**
		 * Returns the dialog without showing it; the caller still has to call show.
		 */
		public AlertDialog builder()
		{
			return dialog;
		}

	}

}
