/*
 * Shows a campus home page in a pull-to-refresh list whose content sits in a header: an
 * auto-scrolling banner gallery with a page indicator, a type strip and three model sections.
 * setupView builds the header hidden and ends by starting a refresh. Each refresh requests the
 * home page through DataLoader, and taskFinished caches the returned arrays, reveals the header
 * and pushes the arrays into the sections. A "LoginStateChange" broadcast sets a flag that
 * onResume consumes to refresh again after a short delay.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.util.ContentAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.widget.HallHeaderModelView;
import com.pribebex.hsej.phaset.widget.HallHeaderTypeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCampus extends BaseFragment{
	private PullToRefreshListView listView;
	
	View mHeaderView;
	AutoGallery mGallery;
	ContentAdapter mGalleryAdapter;
	PageGuide mPageGuide;
	
	HallHeaderTypeView mHallHeaderTypeView;
	HallHeaderModelView mHotServiceView;
	HallHeaderModelView mHotWorkView;
	HallHeaderModelView mHotCourseView;
	
	/**
	 * Last home-page reply. The five arrays below are taken from it, and each keeps its previous
	 * value when a later reply lacks its key.
	 */
	JSONObject mDataObj;
	JSONArray mBannerList;
	JSONArray mHotTypeList;
	JSONArray mHotServerList;
	JSONArray mHotWorkList;
	JSONArray mHotCourseList;
	
	/**
	 * Set by a login-state broadcast and cleared by onResume, which then refreshes the list once.
	 */
	private boolean mIsNeedRefresh = false;
	private String mHotService = "2";
	private String mHotWork = "3";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_old_campus);
		
		setupView();
	}
	
	/**
	 * Must run after setContentView in onCreate, since it looks up the list inside mMainLayout. It
	 * wires the refresh listener and the header before calling startRefresh at the end.
	 */
	private void setupView()
	{
		listView = (PullToRefreshListView) mMainLayout.findViewById(R.id.listview_id);
		listView.setAdapter(new BaseListAdapter());
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			@Override
			public void onRefresh()
			{
				// Passes this fragment as the callback, so the reply arrives in taskFinished.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusGetHomePage, null, FragmentCampus.this);
			}
		});
		
		mHeaderView = ViewGroup.inflate(mActivity, R.layout.header_newphase_fragment_hall, null);
		// Stays hidden until the first JSONObject reply reaches taskFinished.
		mHeaderView.setVisibility(View.GONE);
		initBannerView();
		mHallHeaderTypeView = (HallHeaderTypeView) mHeaderView.findViewById(R.id.view_hotservicetype);
		mHotServiceView = (HallHeaderModelView) mHeaderView.findViewById(R.id.view_hotservice);
		mHotWorkView = (HallHeaderModelView) mHeaderView.findViewById(R.id.view_hotwork);
		mHotCourseView = (HallHeaderModelView) mHeaderView.findViewById(R.id.view_hotcourse);
		listView.addHeaderView(mHeaderView);
		listView.startRefresh();
	}
	
	private void initBannerView()
	{
		mPageGuide = (PageGuide) mHeaderView.findViewById(R.id.pageguide);
		mPageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p, R.drawable.bg_newphase_banner_pageguide_n);
		mGallery = (AutoGallery) mHeaderView.findViewById(R.id.gallery);
		// The adapter is kept in mGalleryAdapter so taskFinished can notify it after the banner
		// list changes.
		mGallery.setAdapter(mGalleryAdapter = new ContentAdapter(){
			@Override
			public int getCount() {
				if(mBannerList==null || mBannerList.length()==0) return 0;
				// virtually endless so the banner can loop
				return Integer.MAX_VALUE;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView==null)
				{
					convertView = View.inflate(mActivity, R.layout.listcell_myschoolyard_headercell, null);
					convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							Utils.realUnlinkageBannerHeight(mActivity)));
				}
				// Relies on getCount returning 0 while mBannerList is null or empty. Maps the
				// virtual position onto a real banner: with 3 banners, position 3000001 becomes
				// 3000001 % 3 = 1.
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				JSONObject itemObj = mBannerList.optJSONObject(position);
				if(itemObj!=null)
				{
					ImageLoader.getInstance().displayImage(itemObj.optString("image"), (ImageView)convertView.findViewById(R.id.imageview),
							ImageLoaderConfigs.displayImageOptionsBg);
				}
				
				return convertView;
			}
		});
		
		// Keeps the page indicator on the real index of the selected virtual position.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(mBannerList==null || mBannerList.length()==0) return;
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				if(mPageGuide!=null) mPageGuide.setSelect(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Clicks are ignored before banners exist or when the entry is not a JSON object.
				// Otherwise the item and its ownerResource, 0 when absent, go to
				// DataLoader.openResource.
				if(mBannerList==null || mBannerList.length()==0) return;
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				JSONObject itemObj = mBannerList.optJSONObject(position);
				if(itemObj==null) return;
				DataLoader.getInstance().openResource(mActivity, 
						itemObj.optInt("ownerResource", 0), itemObj);
			}
			
		});
	}
	
	/**
	 * Sets the visibility on each direct child and on the group itself; grandchildren are left as
	 * they are.
	 */
	private void setViewStatus(ViewGroup vg, int status)
	{
		for(int i=0; i<vg.getChildCount(); ++i) vg.getChildAt(i).setVisibility(status);
		vg.setVisibility(status);
	}
	
	@Override
    protected void onReceive(String action)
    {
    	super.onReceive(action);
    	
    	// Only records the change; the reload is deferred to the next onResume.
    	if(action.equalsIgnoreCase("LoginStateChange")) mIsNeedRefresh = true;
    }
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The flag is cleared even when listView is null, and in that case no refresh is made.
		if(mIsNeedRefresh)
		{
			mIsNeedRefresh = false;
			if(listView!=null)
			{
				// Delays the refresh by 200 ms on a Handler bound to the calling thread.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						listView.startRefresh();
					}
				}, 200);
			}
		}else if(listView!=null) listView.complete(); 
	}
	
	/**
	 * Only the home-page task changes any state, but complete() at the end runs for every task
	 * type.
	 */
	@Override
	public void taskFinished(TaskType taskType, Object data, boolean isLastestNews) 
	{
		super.taskFinished(taskType, data, isLastestNews);
		errorHandle(data);
		switch(taskType)
		{
		case TaskOrMethod_CampusGetHomePage:
			// A reply that is not a JSONObject leaves the header visibility and cached arrays as
			// they were. The sections below are still rebound from the cached arrays.
			if(data instanceof JSONObject)
			{
				mHeaderView.setVisibility(View.VISIBLE);
				mDataObj = (JSONObject)data;
				if(mDataObj.has("banner")) mBannerList = mDataObj.optJSONArray("banner");
				if(mDataObj.has("hotServerType")) mHotTypeList = mDataObj.optJSONArray("hotServerType");
				if(mDataObj.has("hotServer")) mHotServerList = mDataObj.optJSONArray("hotServer");
				if(mDataObj.has("hotWork")) mHotWorkList = mDataObj.optJSONArray("hotWork");
				if(mDataObj.has("hotVideo")) mHotCourseList = mDataObj.optJSONArray("hotVideo");
			}
			
			if(mBannerList!=null && mBannerList.length()!=0)
			{
				setViewStatus((ViewGroup)mHeaderView.findViewById(R.id.group_banner), View.VISIBLE);
				mPageGuide.setParams(mBannerList.length(), Utils.dipToPixels(mActivity, 11), Utils.dipToPixels(mActivity, 3) );
				// Starts far from both ends of the virtual range so the gallery can move either
				// way: with 3 banners it selects 3000000, which maps to banner 0.
				mGallery.setSelection(1*mBannerList.length()*1000000);
				mGallery.setLength(mBannerList.length());
				mGallery.setDuration(4000);
				mGallery.setAutoScroll();
			}else setViewStatus((ViewGroup)mHeaderView.findViewById(R.id.group_banner), View.GONE);
			// Makes the gallery re-read getCount, which switches between 0 and the looping count
			// with the banner list.
			if(mGalleryAdapter!=null) mGalleryAdapter.notifyDataSetChanged();
			
			// Each section receives its cached array, which stays null until some reply has held
			// the matching key.
			mHallHeaderTypeView.setData(mHotTypeList);
			mHotServiceView.setData(mHotServerList, 0, mHotService);
			mHotWorkView.setData(mHotWorkList, 1, mHotWork);
			mHotCourseView.setData(mHotCourseList, 2, "");
			
			break;
		default:
			break;
		}
		if(listView!=null) listView.complete();
	}
}
