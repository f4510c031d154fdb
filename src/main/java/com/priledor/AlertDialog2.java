/*
 * Shows a two-button confirm dialog. Its title, message, button texts, cancelability and
 * confirm-only mode are stored by setters and applied in onCreate, so they must be set before the
 * first show. Each button click reports to the optional listener and then dismisses the dialog.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pribebex.hsej.R;

public class AlertDialog2 extends Dialog
{
	private TextView titleTv;
	private TextView messageTv;
	private TextView btn_yes;
	private TextView btn_no;

	private View v_line;

	private String titleStr;

	private String messageStr;

	private String cancelStr;

	private String confimStr;

	/**
	 * When set, the cancel button is hidden, leaving only confirm.
	 */
	private boolean confirmOnly;

	public interface onClickListener
	{
		public void confirmClick(AlertDialog2 dlg);

		public void cancelClick(AlertDialog2 dlg);
	}

	private onClickListener listener;

	/**
	 * Defaults to false, so back presses and outside touches do not close the dialog unless
	 * enabled.
	 */
	private boolean mCancelable = false;

	public AlertDialog2(Context context)
	{
		super(context, R.style.custom_dialog);
	}

	public void setListener(onClickListener listener)
	{
		this.listener = listener;
	}

	public void setTitle(String titleStr)
	{
		this.titleStr = titleStr;
	}

	public void setMessage(String messageStr)
	{
		this.messageStr = messageStr;
	}

	public void setCancelStr(String cancelStr)
	{
		this.cancelStr = cancelStr;
	}

	public void setConfimStr(String confimStr)
	{
		this.confimStr = confimStr;
	}

	public void setConfirmOnly()
	{
		confirmOnly = true;
	}

	public void setDialogCancelable(boolean cancel)
	{
		mCancelable = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert);
		setCanceledOnTouchOutside(mCancelable);
		setCancelable(mCancelable);
		setupView();
	}

	private void setupView()
	{
		btn_yes = (TextView) findViewById(R.id.yes);
		btn_no = (TextView) findViewById(R.id.no);
		v_line = findViewById(R.id.v_line);
		titleTv = (TextView) findViewById(cn.udesk.R.id.title);
		messageTv = (TextView) findViewById(cn.udesk.R.id.message);
		btn_yes.setOnClickListener(setViewClick());
		btn_no.setOnClickListener(setViewClick());
		// Texts are replaced only when a string was supplied; otherwise the layout's own text
		// stays.
		if (titleStr != null)
		{
			titleTv.setText(titleStr);
		}
		if (messageStr != null)
		{
			messageTv.setText(messageStr);
		}
		if (confimStr != null)
		{
			btn_yes.setText(confimStr);
		}
		if (cancelStr != null)
		{
			btn_no.setText(cancelStr);
		}

		if (confirmOnly)
		{
			btn_no.setVisibility(View.GONE);
		}

	}

	/**
	 * Each call builds a fresh listener; both buttons share the same logic and tell themselves
	 * apart by view id.
	 */
	private View.OnClickListener setViewClick()
	{
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					// Any click not on the confirm button counts as cancel.
					if (v.getId() == R.id.yes)
					{
						listener.confirmClick(AlertDialog2.this);
					} else
					{
						listener.cancelClick(AlertDialog2.this);
					}

				}
				// Dismisses even when no listener is set.
				dismiss();
			}
		};
	}
}
