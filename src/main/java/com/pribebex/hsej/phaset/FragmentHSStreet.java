/*
 * Shows a shop-street home page in the pull-to-refresh list of PageListViewPullFragment, with its
 * content in a header: a looping banner gallery, a module grid, a shop list and a goods list.
 * getHeaderView builds the header with every section hidden. Each refresh requests the mall home
 * page, and taskFinished caches the reply, saves and sends its count, and shows or hides each
 * section according to its array. A banner click opens a store goods list, store details, goods
 * details or a web page, chosen by the banner's type. A "LoginStateChange" broadcast leads to a
 * delayed refresh through onResume or setColumn.
 */
package com.pribebex.hsej.phaset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.LifeStoreGoodsListActivity;
import com.module.life.StoreDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.util.ContentAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.phaset.data.Definds;
import com.pribebex.hsej.phaset.widget.HSStreetLikeView;
import com.pribebex.hsej.phaset.widget.HSStreetModuleView;
import com.pribebex.hsej.phaset.widget.HSStreetShopListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHSStreet extends PageListViewPullFragment{
	ViewGroup mHeaderView;
	AutoGallery mGallery;
	ContentAdapter mGalleryAdapter;
	
	JSONArray mBannerList;
	HSStreetModuleView mHSStreetModuleView;
	HSStreetShopListView mHSStreetShopListView;
	HSStreetLikeView mHSStreetLikeView;
	PageGuide mPageGuide;
	
	/**
	 * Set by a login-state broadcast. Cleared by setColumn, or by onResume once the list view
	 * exists.
	 */
	boolean mIsNeedRefresh = false;
	JSONArray mModuleList;
	JSONArray mShopList;
	JSONArray mGoodsList;
	/**
	 * Cached for banner clicks of type 0, which pass it to the goods-list screen.
	 */
	JSONArray mGoodsTypeList;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Ignores obj. Refreshes after 300 ms only when a login change is pending or nothing is stored
	 * in mDataObj yet. For example, a second call after a successful load with no login change
	 * returns at once.
	 */
	public void setColumn(JSONObject obj)
	{
		if(!mIsNeedRefresh && mDataObj!=null) return;
		mIsNeedRefresh = false;
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				if(mListView!=null) mListView.startRefresh();
			}
		}, 300);
	}
	
	/**
	 * Builds the header and attaches it to mListView, so mListView must already exist. All four
	 * sections start hidden, and only taskFinished shows them when their arrays are non-empty.
	 */
	@Override
	public void getHeaderView() {
		mHeaderView = (ViewGroup) ViewGroup.inflate(mActivity, R.layout.headerview_newphase_hsstreet, null);
		
		mPageGuide = (PageGuide) mHeaderView.findViewById(R.id.pageguide);
		mPageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p, R.drawable.bg_newphase_banner_pageguide_n);
		mGallery = (AutoGallery) mHeaderView.findViewById(R.id.gallery);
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
							Utils.realPhast3BannerHeight(mActivity)));
				}
				// Maps the virtual position to a real banner index. getCount returns 0 while there
				// are no banners, so this code relies on mBannerList being non-empty here.
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				JSONObject itemObj = mBannerList.optJSONObject(position);
				if(itemObj!=null)
				{
					ImageLoader.getInstance().displayImage(itemObj.optString("image"), 
							(ImageView)convertView.findViewById(R.id.imageview),
							ImageLoaderConfigs.displayImageOptionsBg);
				}
				
				return convertView;
			}
		});
		
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(mBannerList==null || mBannerList.length()==0) return;
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				if(mPageGuide!=null) mPageGuide.setSelect(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
			
		});
		
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if(mBannerList==null || mBannerList.length()==0) return;
				if(position>=mBannerList.length()) position = position%mBannerList.length();
				JSONObject itemObj = mBannerList.optJSONObject(position);
				if(itemObj==null) return;
				Intent intent = null;
				// optInt returns 0 when "type" is missing or not numeric, so such a banner takes
				// the goods-list path.
				int type = itemObj.optInt("type");
				switch(type)
				{
				case 0:
					intent = new Intent(mActivity, LifeStoreGoodsListActivity.class);
					intent.putExtra("nativeCode", itemObj.optInt("nativeCode"));
					intent.putExtra("storeGoods", 1);
					// Passes the goods types from the last reply that held "goodsType", or an empty
					// list when there is none.
					intent.putExtra("Data", mGoodsTypeList!=null ? mGoodsTypeList.toString() : new JSONArray().toString());
					break;
				case 1:
					intent = new Intent(mActivity, StoreDetailsActivity.class);
					intent.putExtra("shopId", itemObj.optString("nativeCode"));
					break;
				case 2:
					// Goods details start through their own helper, so intent stays null and the
					// final startActivity is skipped.
					LifeGoodsDetailsActivity.startAct(mActivity, itemObj.optString("nativeCode"));
					break;
				case 3:
					intent = new Intent(mActivity, WebViewActivity.class);
					intent.putExtra("url", itemObj.optString("targetUrl"));
					break;
				// Unknown types leave intent null, so the click does nothing.
				default:
					break;
				}
				if(intent!=null) startActivity(intent);
			}
			
		});
		
		mHSStreetModuleView = (HSStreetModuleView) mHeaderView.findViewById(R.id.view_module);
		mHSStreetShopListView = (HSStreetShopListView) mHeaderView.findViewById(R.id.view_shoplist);
		mHSStreetLikeView = (HSStreetLikeView) mHeaderView.findViewById(R.id.view_goodslist);
		
		Definds.setViewStatus((ViewGroup) mHeaderView.findViewById(R.id.group_banner), View.GONE);
		Definds.setViewStatus(mHSStreetModuleView, View.GONE);
		Definds.setViewStatus(mHSStreetShopListView, View.GONE);
		Definds.setViewStatus(mHSStreetLikeView, View.GONE);
		
		mListView.addHeaderView(mHeaderView);
	}
	
	@Override
	public void getAdapter() {
		mListAdapter = new BaseListAdapter();
		mListView.setAdapter(mListAdapter);
	}

	@Override
	public void OnItemClickListener(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	/**
	 * Sends the mall home-page request with this fragment as callback; the reply comes back in
	 * taskFinished.
	 */
	@Override
	public void OnRefreshListener() {
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_MallHomeHome, null, this);
	}

	@Override
	public void OnReMoreListener() {
	}

	@Override
	protected boolean loadMore() {
		return false;
	}
	
	@Override
    protected void onReceive(String action)
    {
    	super.onReceive(action);
    	
    	if(action.equalsIgnoreCase("LoginStateChange")) mIsNeedRefresh = true;
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Unlike in setColumn, the flag stays set while mListView is null, so the refresh waits
		// for a later onResume.
		if(mIsNeedRefresh)
		{
			if(mListView!=null)
			{
				mIsNeedRefresh = false;
				// Runs 200 ms later on a Handler bound to the calling thread.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						mListView.startRefresh();
					}
				}, 200);
			}
		}else if(mListView!=null) mListView.complete(); 
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Only the mall home-page task is handled. For it, complete() runs first, before the reply is
	 * parsed.
	 */
	@Override
	public void taskFinished(TaskType taskType, Object data, boolean isLastestNews) 
	{
		super.taskFinished(taskType, data, isLastestNews);
		errorHandle(data);
		switch(taskType)
		{
		case TaskOrMethod_MallHomeHome:
			if(mListView!=null) mListView.complete();
			if(data instanceof JSONObject)
			{
				mDataObj = (JSONObject) data;
				// The count, 0 when absent, is both saved through SharedPreferenceHandler and sent
				// as message 3 through NewPhaseMessageManager.
				SharedPreferenceHandler.saveShopcarNum(mActivity, mDataObj.optInt("count", 0));
				NewPhaseMessageManager.getInstance().sendMessage(3,
						mDataObj.optInt("count", 0));
				// Each section is touched only when its key is present. A reply without the key
				// leaves that section and its cached array as they were, and a present but empty
				// array hides the section.
				if(mDataObj.has("banner"))
				{
					mBannerList = mDataObj.optJSONArray("banner");
					if(mBannerList!=null && mBannerList.length()!=0)
					{
						Definds.setViewStatus((ViewGroup)mHeaderView.findViewById(R.id.group_banner), View.VISIBLE);
						mPageGuide.setParams(mBannerList.length(), Utils.dipToPixels(mActivity, 11), Utils.dipToPixels(mActivity, 3) );
						// Selects a position deep inside the looping range: with 4 banners this is
						// 4000000, which maps to banner 0 and leaves room to move both ways.
						mGallery.setSelection(1*mBannerList.length()*1000000);
						mGallery.setLength(mBannerList.length());
						mGallery.setDuration(4000);
						mGallery.setAutoScroll();
					}else Definds.setViewStatus((ViewGroup)mHeaderView.findViewById(R.id.group_banner), View.GONE);
					// Makes the gallery re-read getCount, which moves between 0 and the looping
					// count with the banner list.
					if(mGalleryAdapter!=null) mGalleryAdapter.notifyDataSetChanged();
				}
				if(mDataObj.has("module"))
				{
					mModuleList = mDataObj.optJSONArray("module");
					if(mModuleList!=null && mModuleList.length()!=0)
					{
						Definds.setViewStatus(mHSStreetModuleView, View.VISIBLE);
						mHSStreetModuleView.setModuleList(mModuleList);
					}else Definds.setViewStatus(mHSStreetModuleView, View.GONE);
				}
				if(mDataObj.has("shopList"))
				{
					mShopList = mDataObj.optJSONArray("shopList");
					if(mShopList!=null && mShopList.length()!=0)
					{
						Definds.setViewStatus(mHSStreetShopListView, View.VISIBLE);
						mHSStreetShopListView.setShopList(mShopList);
					}else Definds.setViewStatus(mHSStreetShopListView, View.GONE);
				}
				if(mDataObj.has("goodsList"))
				{
					mGoodsList = mDataObj.optJSONArray("goodsList");
					if(mGoodsList!=null && mGoodsList.length()!=0)
					{
						Definds.setViewStatus(mHSStreetLikeView, View.VISIBLE);
						mHSStreetLikeView.setGoodsList(mGoodsList);
					}else Definds.setViewStatus(mHSStreetLikeView, View.GONE);
				}
				if(mDataObj.has("goodsType"))
				{
					mGoodsTypeList = mDataObj.optJSONArray("goodsType");
					// The module view receives the types even while it is hidden, and the same
					// array serves later type-0 banner clicks.
					mHSStreetModuleView.setGoodsTypeList(mGoodsTypeList);
				}
			}
			// Runs for any home-page reply, including one that is not a JSONObject.
			if(mListAdapter!=null) mListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
