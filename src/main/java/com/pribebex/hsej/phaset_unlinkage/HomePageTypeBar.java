/*
 * Fills a small bar with an item's type label, a friendly creation date and its page-view count.
 * The label depends on the exact class of the hosting context. The announcement screen shows it
 * only for hotUrgent 1 or 2, the main frame screen prefers those marks and otherwise uses
 * ownerResourceName, and any other screen always shows ownerResourceName.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.AnnouncementActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class HomePageTypeBar extends FrameLayout {
	Context mContext;
	ViewGroup mGroupView;
	public HomePageTypeBar(Context context) {
		super(context);
		initView(context);
	}
	public HomePageTypeBar(Context context,AttributeSet paramAttributeSet) {
		super(context,paramAttributeSet);
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		// The layout is attached to this bar as its root, so inflate returns the bar itself and
		// lookups through mGroupView search the inflated children.
		mGroupView = (ViewGroup)inflate(context, R.layout.group_unlinkage_itemtype_date_num, this);
	}
	
	public void setData(JSONObject mJsonObject){
		if(mGroupView == null||mJsonObject==null){
			return;
		}
		// Hidden first, so a recycled bar does not keep the label of its previous item when the
		// announcement branch shows none.
		mGroupView.findViewById(R.id.tv_type).setVisibility(View.GONE);
		// The check compares classes for equality, so a subclass of either activity falls to the
		// last branch.
		if(mContext.getClass() == AnnouncementActivity.class){//通知公告的界面 需要用到hotUrgent这个字段  不用ownerResourceName这个字段
			int hotUrgent = mJsonObject.optInt("hotUrgent",0);
			if(hotUrgent==1){
				mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
				((TextView)mGroupView.findViewById(R.id.tv_type)).setText(R.string.notify_urgency);
			}else if(hotUrgent==2){
				mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
				((TextView)mGroupView.findViewById(R.id.tv_type)).setText(R.string.notify_hot);
			}
		}else if(mContext.getClass() == MainFrameActivity.class){//需要判断hotUrgent，否则显示ownerResourceName
			mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
			int hotUrgent = mJsonObject.optInt("hotUrgent",0);
			if(hotUrgent==1){
				mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
				((TextView)mGroupView.findViewById(R.id.tv_type)).setText(R.string.notify_urgency);
			}else if(hotUrgent==2){
				mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
				((TextView)mGroupView.findViewById(R.id.tv_type)).setText(R.string.notify_hot);
			}else{
				((TextView)mGroupView.findViewById(R.id.tv_type)).setText(mJsonObject.optString("ownerResourceName"));
			}
		}else {
			mGroupView.findViewById(R.id.tv_type).setVisibility(View.VISIBLE);
			((TextView)mGroupView.findViewById(R.id.tv_type)).setText(mJsonObject.optString("ownerResourceName"));
		}
		((TextView)mGroupView.findViewById(R.id.tv_date)).setText(Utils.friendlyTime(mContext, mJsonObject.optLong("createDate")));
		((TextView)mGroupView.findViewById(R.id.tv_num)).setText(""+mJsonObject.optInt("pageView",0));
	}
}
