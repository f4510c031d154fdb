/*
 * Shows a grid of service-type cells built from a JSON array, and opens a list screen for the type
 * that is tapped. Both constructors run initView, which inflates the layout, sets up an anonymous
 * ContentAdapter that reads mDataList on every getCount and getView call, and attaches a click
 * listener to the grid. setData swaps in a new array and tells the adapter to refresh; until
 * setData is called the grid shows no cells. The code reads the "image", "name" and "id" strings
 * from each item.
 */
package com.pribebex.hsej.phaset.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.ServiceTypeListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HallHeaderTypeView extends FrameLayout {
	View mGroupView;
	StaticGridView mGridView;
	ContentAdapter mGridAdapter;
	
	Context mContext;
	
	/**
	 * The adapter and the click listener both read this array; it is null until setData, and both
	 * treat null as empty.
	 */
	JSONArray mDataList;
	
	public HallHeaderTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public HallHeaderTypeView(Context context) {
		super(context);

		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		
		// Inflating with this as the root attaches the layout directly to this FrameLayout, so the
		// returned view is this view itself.
		mGroupView = ViewGroup.inflate(context, R.layout.group_newphase_hall_grid_type, this);
		mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);

		mGridAdapter = new ContentAdapter() {
			@Override
			public int getCount() {
				// A null or empty array gives 0, so the grid never asks getView for a cell before
				// data arrives.
				if (null == mDataList || mDataList.length() <= 0)
					return 0;
				else
					return mDataList.length();
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (null == convertView) {
					// A recycled convertView is reused as it is; only a new cell needs inflating.
					convertView = ViewGroup.inflate(mContext, R.layout.itemcell_newphase_service_type, null);
				}
				
				// optJSONObject returns null for an entry that is not an object; such a cell keeps
				// the image and text it showed last.
				JSONObject item = mDataList.optJSONObject(position);
				
				if (null != item) {
					ImageLoader.getInstance().displayImage(item.optString("image"),
							(ImageView)convertView.findViewById(R.id.imageview_icon), ImageLoaderConfigs.displayImageOptionsRoundServices);
					
					((TextView)convertView.findViewById(R.id.tv_name)).setText(item.optString("name"));
				}
				
				return convertView;
			}
		};
		mGridView.setAdapter(mGridAdapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These guards match the adapter's checks, so tapping an entry that is not an
				// object does nothing.
				if (null == mDataList || mDataList.length() == 0)
					return;
				
				JSONObject item = mDataList.optJSONObject(position);
				
				if (null == item)
					return;
				
				// The item's id and name go to the next screen as string extras; optString gives
				// "" for a missing key.
				Intent intent = new Intent(mContext, ServiceTypeListActivity.class);
				intent.putExtra("id", item.optString("id"));
				intent.putExtra("name", item.optString("name"));
				mContext.startActivity(intent);
			}
		});
	}
	
	public void setData(JSONArray dataList) {
		mDataList = dataList;
		
		// notifyDataSetChanged makes the grid call getCount and getView again against the new
		// array.
		if (null != mGridAdapter)
			mGridAdapter.notifyDataSetChanged();
	}
}
