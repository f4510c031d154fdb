/*
 * Shows a grid of service shortcuts followed by one final "more" cell. setData stores the service
 * array and the optional more-cell object, then refreshes the inner adapter built in initView.
 * That adapter sizes cells from the screen width and binds at most nine services. The last cell
 * opens the service list, and every other cell opens its item through DataLoader.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.module.campus.ServiceListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomepageServiceModuleView extends FrameLayout {
	ViewGroup mGroupView;
	StaticGridView mGridView;
	ContentAdapter mAdapter;
	JSONArray mDataList;
	JSONObject mCampusMore;
	/**
	 * Cached cell height in pixels; 0 means it has not been computed yet.
	 */
	int mItemHright;
	
	/**
	 * A fifth of the screen width minus 20 dp, plus 10 dp, computed once and then reused. On a
	 * 1080-pixel screen where Utils.dipToPixels gives 60 for 20 dp and 30 for 10 dp, that is 1020
	 * / 5 + 30 = 234 pixels.
	 */
	private int getItemHeight(Context context){
		if(mItemHright==0){
			mItemHright = (int)((context.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(context, 20))/5.0+Utils.dipToPixels(context, 10));
		}
		return mItemHright;
	}
	
	public HomepageServiceModuleView(Context context) {
		super(context);
		initView(context);
	}
	
	public HomepageServiceModuleView(Context context,AttributeSet paramAttributeSet) {
		super(context,paramAttributeSet);
		initView(context);
	}
	
	public void setData(JSONArray datalist,JSONObject moreData){
		mDataList = datalist;
		mCampusMore = moreData;
		onNotify();
	}
	
	/**
	 * Both constructors call initView, so the adapter already exists by the time setData reaches
	 * here.
	 */
	public void onNotify(){
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void initView(final Context context){
		mGroupView = (ViewGroup)inflate(context, R.layout.group_unlinkage_homepage_service, this);
		mGridView = (StaticGridView)mGroupView.findViewById(R.id.gridview);
		mGridView.setAdapter(mAdapter = new ContentAdapter() {
			
			@Override
			public int getCount() {
				
				if(mDataList != null && mDataList.length()>0){
					// Adds one cell for "more" and caps the grid at ten cells. Four services give
					// 5 cells; twelve give 10, which shows only indexes 0 to 8.
					return mDataList.length()>=9?10:mDataList.length()+1;
				}
				return 1;
			}
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = inflate(context, R.layout.itemcell_unlinkage_homepage_service, null);
					// The fixed height is set only when the cell is first inflated and stays with
					// the view when it is recycled.
					convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,getItemHeight(context)));
				}
				
				if(position==getCount()-1){
					// Clears any background left on a recycled service cell before the more cell
					// chooses its own.
					convertView.findViewById(R.id.img).setBackgroundResource(0);
					if(mCampusMore != null){
						// An empty object, detected by its string form, is treated like a null
						// more object: it gets the home_icon_all background and the all-services
						// label.
						if(TextUtils.equals(mCampusMore.toString(), "{}")){
							convertView.findViewById(R.id.img).setBackgroundResource(R.drawable.home_icon_all);
							ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptions );
							((TextView)convertView.findViewById(R.id.tv_name)).setText(R.string.unlinkage_homeservice_all);
						}else{
							// If image or resourceName is missing, each falls back on its own to
							// the default icon or the default label.
							if(mCampusMore.has("image")){
								ImageLoader.getInstance().displayImage(mCampusMore.optString("image"), (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptions );
							}else{
								convertView.findViewById(R.id.img).setBackgroundResource(R.drawable.home_icon_all);
								ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptions );
							}
							if(mCampusMore.has("resourceName")){
								((TextView)convertView.findViewById(R.id.tv_name)).setText(mCampusMore.optString("resourceName"));
							}else{
								((TextView)convertView.findViewById(R.id.tv_name)).setText(R.string.unlinkage_homeservice_all);
							}
						}
					}else{
						convertView.findViewById(R.id.img).setBackgroundResource(R.drawable.home_icon_all);
						ImageLoader.getInstance().displayImage("", (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptions );
						((TextView)convertView.findViewById(R.id.tv_name)).setText(R.string.unlinkage_homeservice_all);
					}
				}else{
					// Positions before the last cell map straight into mDataList. When the array
					// is null or empty, the only cell is the last one, so this branch is never
					// reached.
					JSONObject item = mDataList.optJSONObject(position);
					if(item != null){
						// Clears the home_icon_all background that a recycled more cell may still
						// carry.
						convertView.findViewById(R.id.img).setBackgroundResource(0);
						if(item.has("image")){
							ImageLoader.getInstance().displayImage(item.optString("image"), (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
						}else{
							ImageLoader.getInstance().displayImage(item.optString("img"), (ImageView)convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
						}
						((TextView)convertView.findViewById(R.id.tv_name)).setText(item.optString("name"));
					}
				}
				
				// A new listener is set on every bind so it captures this bind's position. The
				// last cell opens ServiceListActivity with "1"; the others pass their JSON item to
				// DataLoader.openNativeOrThirdWeb.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(position==mAdapter.getCount()-1){
							ServiceListActivity.startAct(context, "1");
							return;
						}
						if(mDataList!=null &&mDataList.length() != 0){
							JSONObject jsonItem = mDataList.optJSONObject(position);
							if(jsonItem == null) return;
							DataLoader.getInstance().openNativeOrThirdWeb(context, jsonItem, false);
						}
					}
				});
				
				return convertView;
			}
		});
	}
}
