/*
 * Builds a bottom-sheet style dialog in code: a vertical column of item buttons from a string list
 * plus a cancel button, shown in a full-width dialog. The whole view is built once in the
 * constructor, so later changes to the list do not appear. Every button shares one click listener.
 * That listener reads the button's tag as the index, passes it to the item listener and cancels
 * the dialog.
 */
package com.priledor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import java.util.ArrayList;

public class BottomListDialog
{
	Context mContext;
	LinearLayout view;
	ArrayList<String> mItemText;
	OnItemSelectListener mOnItemSelectListener;
	Dialog mDialog;
	
	public BottomListDialog(Context context, ArrayList<String> item)
	{
		mContext = context;
		mItemText = item;
		initView();
	}
	
	
	/**
	 * With an empty list only the cancel button is added.
	 */
	private void initView()
	{
		view = new LinearLayout(mContext);
		view.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(rootParams);
		view.setBackgroundColor(Color.rgb(166, 166, 166));
		for (int i = 0; i < mItemText.size(); i++)
		{
			Button bt = new Button(mContext);
			bt.setText(mItemText.get(i));
			bt.setTextColor(Color.rgb(75, 75, 75));
			bt.setPadding(0,Utils.dipToPixels(mContext, 10),0,Utils.dipToPixels(mContext, 10));
			bt.setBackgroundResource(R.drawable.bottom_pop_selector);
			bt.setTextSize(16);
			bt.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,Utils.dipToPixels(mContext, 50)));
			// The tag carries the item index that the click listener hands to onItemClick.
			bt.setTag(i);
			bt.setOnClickListener(clickListener);
			
			// Each item button is preceded by a 0.5dp divider line.
			if (i < mItemText.size())
			{
				TextView tv = new TextView(mContext);
				tv.setBackgroundColor(Color.rgb(210, 210, 210));
				tv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,Utils.dipToPixels(mContext,0.5f)));
				view.addView(tv);
			}
			
			view.addView(bt);
		}
		Button btCancle = new Button(mContext);
		btCancle.setText(mContext.getString(R.string.cancel));
		btCancle.setTextColor(Color.rgb(75, 75, 75));
		btCancle.setPadding(0, Utils.dipToPixels(mContext, 5),0, Utils.dipToPixels(mContext, 10));
		btCancle.setBackgroundResource(R.drawable.bottom_pop_selector);
		btCancle.setTextSize(16);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dipToPixels(mContext, 50));
		btCancle.setLayoutParams(params);
		// The top margin is set after setLayoutParams but still applies because the button holds
		// this same params object.
		params.topMargin = Utils.dipToPixels(mContext, 5);
		// Tag -1 marks cancel, so the item listener receives -1 when cancel is tapped.
		btCancle.setTag(-1);

		btCancle.setOnClickListener(clickListener);
		view.addView(btCancle);

		mDialog = new Dialog(mContext,R.style.transparentFrameWindowStyle);
		mDialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		Window w = mDialog.getWindow();
		w.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// The context must be an Activity, otherwise this cast throws; y is set to the display
		// height in pixels.
		lp.y = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mDialog.onWindowAttributesChanged(lp);
		// 设置点击外围解散
		
		mDialog.setCanceledOnTouchOutside(true);
	}
	
	public void show()
	{
		if ( mDialog != null && !mDialog.isShowing())
		{
			mDialog.show();
		}
	}
	
	public boolean isShowing()
	{
		// Reports false when no dialog exists.
		return mDialog==null?false:mDialog.isShowing();
	}
	
	public void setItemSelectListener(OnItemSelectListener l)
	{
		mOnItemSelectListener = l;
	}
	
	
	View.OnClickListener clickListener= new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v) 
		{
			int index = (Integer)v.getTag();
			if (mOnItemSelectListener != null)
			{
				mOnItemSelectListener.onItemClick(index);
			}
			// The dialog is cancelled after the callback, whether or not a listener is set.
			mDialog.cancel();
		}
	};
	
	
	public interface OnItemSelectListener
	{
		public abstract void onItemClick(int index);
	}
}
