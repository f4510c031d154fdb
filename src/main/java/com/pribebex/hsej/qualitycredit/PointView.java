/*
 * Shows exactly one of four state images from an inflated layout, chosen by two flags: finished or
 * not, and checked or not. The constructors inflate the layout into this frame, and selete
 * switches between the images.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pribebex.hsej.R;

public class PointView extends FrameLayout{
	private Context context;
	/**
	 * The inflate call attaches to this view, so this holds the frame itself, and the image
	 * lookups search its children.
	 */
	private View mGroupView; 

	public PointView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		mGroupView =  LayoutInflater.from(context).inflate(R.layout.leave_school_top_item, this);
	}

	/**
	 * Hides all four images first so no earlier state stays visible; the four conditions exclude
	 * one another, so exactly one image ends up visible, for example (true, false) shows
	 * img_wancheng.
	 */
	public void selete(boolean isFinish, boolean isCheck){
		mGroupView.findViewById(R.id.img_weiwancheng).setVisibility(View.GONE);
		mGroupView.findViewById(R.id.img_weiwanchengCheck).setVisibility(View.GONE);
		mGroupView.findViewById(R.id.img_wancheng).setVisibility(View.GONE);
		mGroupView.findViewById(R.id.img_wanchengCheck).setVisibility(View.GONE);
		if(!isFinish && !isCheck){
			mGroupView.findViewById(R.id.img_weiwancheng).setVisibility(View.VISIBLE);
		}
		if(!isFinish && isCheck){
			mGroupView.findViewById(R.id.img_weiwanchengCheck).setVisibility(View.VISIBLE);
		}
		if(isFinish && !isCheck){
			mGroupView.findViewById(R.id.img_wancheng).setVisibility(View.VISIBLE);
		}
		if(isFinish && isCheck){
			mGroupView.findViewById(R.id.img_wanchengCheck).setVisibility(View.VISIBLE);
		}
	}
}
