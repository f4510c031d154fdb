/*
 * Footer view that, once given a resource object, opens the comment list for it when tapped,
 * passing the object's id, comment count and comment permission along with the caller's resource
 * type.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.CommentListActivity;

import org.json.JSONObject;

public class CommentFooterView extends FrameLayout {
	Context mContext;
	ViewGroup mGroupView;

	public CommentFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentFooterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mGroupView = (ViewGroup)View.inflate(context, R.layout.view_comment_footer, this);
	}
	
	/**
	 * A null object sets no listener, and each call replaces the previous listener. Missing fields
	 * fall back to a count of 0 and to commenting being allowed.
	 */
	public void setData(final JSONObject obj, final int resouceType){
		if(mGroupView != null && obj != null){
			mGroupView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext , CommentListActivity.class);
					intent.putExtra("id", obj.optString("id"));
					intent.putExtra("discussionNum", obj.optInt("discussionNum", 0));
					intent.putExtra("resouceType", resouceType);
					intent.putExtra("allowComment", obj.optBoolean("allowComment", true));
					mContext.startActivity(intent);
				}});
		}
	}
}
