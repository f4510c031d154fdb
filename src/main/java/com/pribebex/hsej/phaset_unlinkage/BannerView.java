/*
 * Displays a horizontally swiping banner strip that advances on its own, fed by a JSON array, with
 * a page indicator that tracks the current item. setData stores the array, sizes the indicator,
 * positions the gallery and starts auto-scroll, then refreshes the adapter. The adapter, the
 * selection listener and the click listener all read the same mBannerList and fold gallery
 * positions back into array indexes with a modulo. mType, set through setType, picks the cell
 * layout and height and decides what a click opens.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.ContentAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.InformationDetailsActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.LifeStoreGoodsListActivity;
import com.module.life.StoreDetailsActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerView extends FrameLayout{
	/**
	 * Values for mType. They select the cell layout, its height and the click route, and
	 * Type_HomePage is the default.
	 */
	public final static int Type_HomePage = 0;
	public final static int Type_Life = 1;
	public final static int Type_Schoolmate = 2;
	public final static int Type_NewLife = 3;

	ViewGroup mGroupView;
	Context mContext;
	AutoGallery mGallery;
	PageGuide mPageGuide;
	ContentAdapter mGalleryAdapter;
	JSONArray mBannerList;
	int mType = Type_HomePage;
	private JSONArray mMoreType;
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BannerView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// Inflating with this view as root attaches the header layout directly under the
		// FrameLayout, so the returned group is used to find the gallery and the page indicator.
		mGroupView = (ViewGroup)ViewGroup.inflate(context, R.layout.headerview_newphase_headline, this);
		initBannerView();
	}

	public void setType(int type){
		mType = type;
	}
	private void initBannerView(){
		mPageGuide = (PageGuide)mGroupView.findViewById(R.id.pageguide);
		mPageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p, R.drawable.bg_newphase_banner_pageguide_n);

		mGallery = (AutoGallery)mGroupView.findViewById(R.id.gallery);
		// The count is 0 with no data, 1 for a single banner and Integer.MAX_VALUE otherwise, so
		// several banners scroll as an endless loop while a lone banner does not repeat.
		mGallery.setAdapter(mGalleryAdapter = new ContentAdapter(){
			@Override
			public int getCount() {
				if(mBannerList == null || mBannerList.length() == 0){
					return 0;
				}
				return mBannerList.length() == 1 ? 1 : Integer.MAX_VALUE;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Layout and height are chosen only when a cell is first inflated, so mType has to
				// be set before the gallery builds cells; recycled cells keep the layout they were
				// created with.
				if(convertView == null){
					if(mType != Type_NewLife){
						convertView = View.inflate(mContext, R.layout.listcell_myschoolyard_headercell, null);

					}else {
						convertView = View.inflate(mContext, R.layout.listcell_life_headercell, null);

					}
					switch (mType) {
						case Type_HomePage:
						case Type_Schoolmate:
							convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Utils.realUnlinkageBannerHeight(mContext)));
							break;

						case Type_Life:
							convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Utils.realUnlinkageLifeBannerHeight(mContext)));
							break;
						case Type_NewLife:
							convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Utils.realUnlinkageBannerHeight(mContext)));
							break;

					}
				}
				// Maps the virtual position onto the array. With 3 banners, position 3,000,004
				// gives 3,000,004 % 3 = 1, the second banner; positions below the length are used
				// unchanged.
				int brealPosition = position;
				if(mBannerList.length() > 1 && position >= mBannerList.length()){
					brealPosition = position % mBannerList.length();
				}
				JSONObject jsonObject = mBannerList.optJSONObject(brealPosition);
				if(jsonObject != null){
					// The image URL comes from "image" when that key exists, otherwise from "img";
					// a null entry leaves a recycled cell showing its earlier image.
					if(jsonObject.has("image")) {
						ImageLoader.getInstance().displayImage(jsonObject.optString("image"), (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
					}else{
						ImageLoader.getInstance().displayImage(jsonObject.optString("img"), (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
					}
				}
				return convertView;
			}});

		// Keeps the page indicator in step with the gallery by reducing the selected position the
		// same way the adapter does.
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(mBannerList == null || mBannerList.length() == 0){
					return;
				}

				int brealPosition = position;
				if(mBannerList.length() > 1 && position >= mBannerList.length()){
					brealPosition = position % mBannerList.length();
				}
				if(mPageGuide != null){
					mPageGuide.setSelect(brealPosition);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				if(mBannerList == null || mBannerList.length() == 0 ){
					return;
				}
				int brealPosition = index;
				if(mBannerList.length() > 1 && index >= mBannerList.length()){
					brealPosition = index % mBannerList.length();
				}
				JSONObject jsonObject = mBannerList.optJSONObject(brealPosition);
				if(jsonObject == null){
					return;
				}
				// Stays null when the target is opened directly (home page resources) or when the
				// type code is unknown. In those cases the check at the end starts nothing.
				Intent intent = null;
				// Home page banners are opened by DataLoader from their ownerResource code, Life
				// and NewLife banners branch on their own "type" field (0 to 4), and Schoolmate
				// banners open the information detail screen for itemId.
				switch(mType){
					case Type_HomePage:
						DataLoader.getInstance().openResource(mContext, jsonObject.optInt("ownerResource"), jsonObject);
						break;
					case Type_Life:
					case Type_NewLife:
						switch (jsonObject.optInt("type")) {
							case 0:
								intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
								intent.putExtra("nativeCode", jsonObject.optInt("nativeCode"));
								intent.putExtra("storeGoods",1);
								// The extra array from the two-argument setData is passed on as a
								// string only when it is non-empty; the one-argument setData
								// leaves any earlier array in place.
								if (mMoreType != null && mMoreType instanceof JSONArray && mMoreType.length()>0){
									intent.putExtra("Data",mMoreType.toString());
								}
								intent.putExtra("advertType", "advertType");
								intent.putExtra("advertId", jsonObject.optLong("advertId"));
								break;
							case 1://店营销广告
								intent = new Intent(mContext, StoreDetailsActivity.class);
								intent.putExtra("shopId", jsonObject.optString("nativeCode"));
								intent.putExtra("advertType", "advertType");
								intent.putExtra("advertId", jsonObject.optLong("advertId"));
								break;
							case 2:
								// This route starts its screen itself, so intent stays null here.
								LifeGoodsDetailsActivity.startAct(mContext, jsonObject.optString("nativeCode"));
								break;
							case 3:
								intent = new Intent(mContext, WebViewActivity.class);
								intent.putExtra("url", jsonObject.optString("targetUrl"));
								intent.putExtra("advertType", "advertType");
								intent.putExtra("advertId", jsonObject.optLong("advertId"));
								break;
							case 4:
								intent = new Intent(mContext, LifeStoreGoodsListActivity.class);
								intent.putExtra("name","");
								intent.putExtra("parentType","");
								intent.putExtra("sort","all");
								intent.putExtra("subType", jsonObject.optString("nativeCode"));
								intent.putExtra("shopId", jsonObject.optString("targetId"));
								intent.putExtra("storeGoods",1);
								intent.putExtra("advertType", "advertType");
								intent.putExtra("advertId", jsonObject.optLong("advertId"));
								break;
							default:
								break;
						}

						break;
					case Type_Schoolmate:
						intent = new Intent(mContext, InformationDetailsActivity.class);
						intent.putExtra("id", jsonObject.optString("itemId"));
						intent.putExtra("resouceType", 4);
						break;
				}

				if(intent != null){
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * A null or empty list skips the indicator and gallery setup but still notifies the adapter,
	 * which then reports zero items.
	 */
	public void setData(JSONArray list){
		mBannerList = list;
		if(list != null && list.length() > 0){

			mPageGuide.setParams(mBannerList.length(), Utils.dipToPixels(mContext, 11), Utils.dipToPixels(mContext, 3));

			if(list.length() == 1){
				mGallery.setSelection(0);
			}
			else{
				// Starting deep inside the huge virtual range lets the user swipe backwards as
				// well as forwards, and because the start is a multiple of the length it maps to
				// index 0: with 3 banners it is 3,000,000, and 3,000,000 % 3 = 0.
				mGallery.setSelection(mBannerList.length() * 1000000);
			}

			mGallery.setLength(mBannerList.length());
			mGallery.setDuration(4000);
			mGallery.setAutoScroll();
		}
		onNotify();
	}

	/**
	 * Works like setData(JSONArray) but also stores the array that type 0 Life banner clicks
	 * forward as "Data".
	 */
	public void setData(JSONArray list,JSONArray moreArray){
		mBannerList = list;
		mMoreType = moreArray;
		if(list != null && list.length() > 0){

			mPageGuide.setParams(mBannerList.length(), Utils.dipToPixels(mContext, 11), Utils.dipToPixels(mContext, 3));

			if(list.length() == 1){
				mGallery.setSelection(0);
			}
			else{
				mGallery.setSelection(mBannerList.length() * 1000000);
			}

			mGallery.setLength(mBannerList.length());
			mGallery.setDuration(4000);
			mGallery.setAutoScroll();
		}
		onNotify();
	}
	public void onNotify(){
		if(mGalleryAdapter != null){
			mGalleryAdapter.notifyDataSetChanged();
		}
	}
}
