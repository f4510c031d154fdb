/*
 * Shows a pull-to-refresh list of home page items under a header carousel of banners, and opens an
 * item or banner through DataLoader.openResource when tapped. A refresh requests page 1 and a
 * load-more requests the next page, both as the same task type; taskFinished reads the JSON
 * reply's "banner" array into the carousel and its "items" array into mDataList. mDataList either
 * replaces the list or is appended to, depending on whether mIsReadMore was set. The list adapter
 * picks one of three row layouts from each item's styleCode. taskFinished uses mHeaderView,
 * mPageGuide and mGallery, which getHeaderView creates, so a banner reply needs the header to have
 * been built first.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.NewPhaseMessageManager;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.ContentAdapter;
import com.util.PageGuide;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.data.Definds;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSchoolmateHomepage extends PageListViewPullFragment{
	/**
	 * Items behind the list rows; null until the first reply carrying "items", then replaced on
	 * refresh or extended on load-more.
	 */
	private JSONArray mDataList;
	/**
	 * Banner objects from the latest reply; each needs an "image" URL and may carry
	 * "ownerResource" for opening.
	 */
	private JSONArray mBannerList;
	private ViewGroup mHeaderView;
	private PageGuide mPageGuide;
	private ContentAdapter mGalleryAdapter;
	private AutoGallery mGallery;
	/**
	 * Page number sent with each request; reset to 1 on refresh, raised before a load-more and
	 * lowered again if that request brings no items.
	 */
	private int mPageNo = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 列表模板的布局里发帖按钮默认隐藏，本页显示它
		mMainLayout.findViewById(R.id.view_icon_post).setVisibility(View.VISIBLE);
		mMainLayout.findViewById(R.id.view_icon_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewPhaseMessageManager.getInstance().sendMessage(4,true);
			}
		});
		mListView.startRefresh();
	}
	@Override
	public void getHeaderView() {
		mHeaderView = (ViewGroup) ViewGroup.inflate(mActivity, R.layout.headerview_newphase_headline, null);
		mPageGuide = (PageGuide) mHeaderView.findViewById(R.id.pageguide);
		mPageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p,R.drawable.bg_newphase_banner_pageguide_n);
		mGallery = (AutoGallery) mHeaderView.findViewById(R.id.gallery);
		// The carousel adapter fakes an endless strip: it reports a huge count and folds every
		// position back onto the real banner list with a modulo.
		mGalleryAdapter = new ContentAdapter() {
			@Override
			public int getCount() {
				// Zero while there are no banners, so the gallery shows nothing; otherwise
				// Integer.MAX_VALUE so it can scroll on in either direction.
				return mBannerList == null || mBannerList.length() == 0 ? 0:Integer.MAX_VALUE;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = View.inflate(mActivity, R.layout.listcell_myschoolyard_headercell, null);
					convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils.realUnlinkageBannerHeight(mActivity)));
				}
				// With 3 banners, position 3000001 becomes 3000001 % 3 = 1, the second banner;
				// positions below the length are used as they are.
				if(position >= mBannerList.length())
					position = position % mBannerList.length();
				JSONObject json = mBannerList.optJSONObject(position);
				if(json != null){
					ImageLoader.getInstance().displayImage(json.optString("image"), (ImageView) convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
				}
				return convertView;
			}
		};
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Returning on an empty list also keeps the modulo below from dividing by zero.
				if (mBannerList == null || mBannerList.length() == 0)
                    return ;
				// Same folding as in getView, so the page dots track the real banner index rather
				// than the endless position.
				if (position >= mBannerList.length())
					position = position % mBannerList.length();
				if (mPageGuide != null) {
					mPageGuide.setSelect(position);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same guard and folding as for selection, so a tap opens the banner that is
				// actually shown.
				if (mBannerList == null || mBannerList.length() == 0)
					return ;
				if (position >= mBannerList.length())
					position = position % mBannerList.length();
				JSONObject json = mBannerList.optJSONObject(position);
				if(json != null)
					DataLoader.getInstance().openResource(mActivity, json.optInt("ownerResource",0), json);
			}
		});
		mListView.addHeaderView(mHeaderView);
	}
	@Override
	public void getAdapter() {
		mListAdapter = new ContentAdapter() {
			@Override
			public int getViewTypeCount() {
				// Matches the three styleCode layouts; getItemViewType must only return 0, 1 or 2.
				return 3;
			}
			@Override
			public int getCount() {
				return mDataList != null && mDataList.length() > 0 ? mDataList.length(): 0;
			}
			@Override
			public int getItemViewType(int position) {
				if (mDataList != null && mDataList.length() > 0) {
					JSONObject json = mDataList.optJSONObject(position);
					// Items with no styleCode fall back to the plain layout, type 0.
					if(!json.has("styleCode"))
						return 0;
					// styleCode 1, 2 and 3 map to view types 0, 1 and 2.
					return json.optInt("styleCode", 0)-1;
				}
				return 0;
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				int type = getItemViewType(position);
				JSONObject json = mDataList.optJSONObject(position);
				if(json != null){
					ViewHolderNormal holder01 = null;
					ViewHolderImg1 holder02 = null;
					ViewHolderImg3 holder03 = null;
					// A recycled view is only handed back for the same view type, so its tag holds
					// the holder class that this type created.
					if(convertView != null ){
						switch (type) {
						case 0:
							holder01 = (ViewHolderNormal) convertView.getTag();
							break;
						case 1:
							holder02 = (ViewHolderImg1) convertView.getTag();
							break;
						case 2:
							holder03 = (ViewHolderImg3) convertView.getTag();
							break;
						default:
							break;
						}
					} else {
						// A fresh view gets its layout and fixed height chosen by type: 90dp
						// plain, 200dp single image, 170dp three images.
						if (type == 0) {
							convertView = ViewGroup.inflate(mActivity,R.layout.itemcell_information_normal, null);
							convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils.dipToPixels(mActivity,90)));
							holder01 = new ViewHolderNormal();
							holder01.convertView = convertView;
							convertView.setTag(holder01);
						} else if (type == 1) {
							convertView = ViewGroup.inflate(mActivity,R.layout.itemcell_information_img1, null);
							convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils.dipToPixels(mActivity, 200)));
							holder02 = new ViewHolderImg1();
							holder02.convertView = convertView;
							convertView.setTag(holder02);
						} else if (type == 2){
							convertView = ViewGroup.inflate(mActivity,R.layout.itemcell_information_img3, null);
							convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Utils.dipToPixels(mActivity,170)));
							holder03 = new ViewHolderImg3();
							holder03.convertView = convertView;
							convertView.setTag(holder03);
						}
					}
					// ownerResource 9 shows time, comment and read counts instead of the type label
					boolean showCounts = (json.optInt("ownerResource",0) == 9);
					String title = json.optString("name");
					String readnum = json.optString("pageView");
					String comment = json.optString("discussionNum","0");
					// createDate is read as a long and formatted relative to now by
					// Utils.friendlyTime.
					String time = Utils.friendlyTime(mActivity, json.optLong("createDate"));
					if(holder01 != null){
						holder01.convertView.findViewById(R.id.group_time).setVisibility(showCounts?View.VISIBLE:View.GONE);
						holder01.convertView.findViewById(R.id.group_comment).setVisibility(showCounts?View.VISIBLE:View.GONE);
						// Type label and tags start hidden on every bind, so a recycled row does
						// not keep what its last item showed; later steps turn them back on when
						// needed.
						holder01.convertView.findViewById(R.id.group_type).setVisibility(View.GONE);
						holder01.convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
						holder01.convertView.findViewById(R.id.tv_hot).setVisibility(View.GONE);
						holder01.convertView.findViewById(R.id.group_read).setVisibility(showCounts?View.VISIBLE:View.GONE);
						((TextView) holder01.convertView.findViewById(R.id.tv_read)).setText(readnum);
						((TextView)holder01.convertView.findViewById(R.id.tv_time)).setText(time);
						((TextView) holder01.convertView.findViewById(R.id.tv_comment)).setText(comment);
						((TextView) holder01.convertView.findViewById(R.id.tv_title)).setText(title);
					}
					if(holder02 != null){
						holder02.convertView.findViewById(R.id.group_time).setVisibility(showCounts?View.VISIBLE:View.GONE);
						holder02.convertView.findViewById(R.id.group_comment).setVisibility(showCounts?View.VISIBLE:View.GONE);
						holder02.convertView.findViewById(R.id.group_type).setVisibility(View.GONE);
						holder02.convertView.findViewById(R.id.tv_hot).setVisibility(View.GONE); 
						holder02.convertView.findViewById(R.id.group_read).setVisibility(showCounts?View.VISIBLE:View.GONE);
						((TextView) holder02.convertView.findViewById(R.id.tv_read)).setText(readnum);
						((TextView)holder02.convertView.findViewById(R.id.tv_time)).setText(time);
						((TextView) holder02.convertView.findViewById(R.id.tv_comment)).setText(comment);
						((TextView) holder02.convertView.findViewById(R.id.tv_title)).setText(title);
					}
					if(holder03 != null){
						holder03.convertView.findViewById(R.id.group_time).setVisibility(showCounts?View.VISIBLE:View.GONE);
						holder03.convertView.findViewById(R.id.group_comment).setVisibility(showCounts?View.VISIBLE:View.GONE);
						holder03.convertView.findViewById(R.id.group_type).setVisibility(View.GONE);
						holder03.convertView.findViewById(R.id.tv_hot).setVisibility(View.GONE);
						holder03.convertView.findViewById(R.id.group_read).setVisibility(showCounts?View.VISIBLE:View.GONE);
						((TextView) holder03.convertView.findViewById(R.id.tv_read)).setText(readnum);
						((TextView)holder03.convertView.findViewById(R.id.tv_time)).setText(time);
						((TextView) holder03.convertView.findViewById(R.id.tv_comment)).setText(comment);
						((TextView) holder03.convertView.findViewById(R.id.tv_title)).setText(title);
					}
					// Without logos, three empty strings are supplied so the image steps below can
					// read indexes 0 to 2; a shorter array still works because optString returns
					// "" past its end.
					JSONArray arr = json.optJSONArray("logos");
					if(arr == null || arr.length() == 0){
						arr = new JSONArray();
						arr.put("");
						arr.put("");
						arr.put("");
					}
					// Rows that do not show counts show a type badge instead, with background,
					// text and colour all looked up from ownerResource and nativeCode.
					if(!showCounts){
						if(holder01 != null){
							holder01.convertView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
							holder01.convertView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder01.convertView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder01.convertView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
						}
						if(holder02 != null){
							holder02.convertView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
							holder02.convertView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder02.convertView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder02.convertView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
						}
						if(holder03 != null){
							holder03.convertView.findViewById(R.id.group_type).setVisibility(View.VISIBLE);
							holder03.convertView.findViewById(R.id.view_type).setBackgroundResource(Definds.getOwnerResourceId(json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder03.convertView.findViewById(R.id.tv_type)).setText(Definds.getOwnerTypeName(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
							((TextView) holder03.convertView.findViewById(R.id.tv_type)).setTextColor(Definds.getOwnerTypeTextColor(mActivity, json.optInt("ownerResource", 0),json.optString("nativeCode")));
						}
					}
					// activityStatus 1 shows the ongoing-activity tag on the plain and
					// single-image rows; any other value hides it there.
					if(json.has("activityStatus") && json.optInt("activityStatus", 0) == 1){
						if(holder01 != null){
							holder01.convertView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
							((TextView) holder01.convertView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
						} 
						if(holder02 != null){
							holder02.convertView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
							((TextView) holder02.convertView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
						}
					} else {
						if(holder01 != null){
							holder01.convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
						} 
						if(holder02 != null){
							holder02.convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
						}
					}
					// Picks the image views to fill by styleCode; it relies on the holder for that
					// style having been set above, which holds because the view type came from the
					// same styleCode.
					switch (json.optInt("styleCode", 0)) {
					case 1:
						// ownerResource 3 replaces the digest with an address and the startDate
						// time; other items show the digest and hide the address group.
						if(json.optInt("ownerResource",0) == 3){
							holder01.convertView.findViewById(R.id.tv_digest).setVisibility(View.GONE);
							holder01.convertView.findViewById(R.id.group_addresstime).setVisibility(View.VISIBLE);
							((TextView)holder01.convertView.findViewById(R.id.tv_address)).setText(json.optString("address"));
							((TextView)holder01.convertView.findViewById(R.id.tv_time_avtivity)).setText(Utils.getAlmostTime(mActivity, json.optLong("startDate",0)));
						} else {
							holder01.convertView.findViewById(R.id.group_addresstime).setVisibility(View.GONE);
							holder01.convertView.findViewById(R.id.tv_digest).setVisibility(View.VISIBLE);
							((TextView)holder01.convertView.findViewById(R.id.tv_digest)).setText(json.optString("digest"));
						}
						ImageLoader.getInstance().displayImage(arr.optString(0), (ImageView) holder01.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
						break;
					case 2:
						ImageLoader.getInstance().displayImage(arr.optString(0), (ImageView) holder02.convertView.findViewById(R.id.img),ImageLoaderConfigs.displayImageOptionsBg);
						break;
					case 3:
						// The three-image row loads logos 0, 1 and 2 into its three slots.
						try {
							ImageLoader.getInstance().displayImage(arr.optString(0), (ImageView) holder03.convertView.findViewById(R.id.img_1),ImageLoaderConfigs.displayImageOptionsBg);
							ImageLoader.getInstance().displayImage(arr.optString(1), (ImageView) holder03.convertView.findViewById(R.id.img_2),ImageLoaderConfigs.displayImageOptionsBg);
							ImageLoader.getInstance().displayImage(arr.optString(2), (ImageView) holder03.convertView.findViewById(R.id.img_3),ImageLoaderConfigs.displayImageOptionsBg);
						} catch (Exception e) {}
						break;
					default:
						break;
					}
				}
				return convertView;
			}
		};
	}
	@Override
	protected boolean loadMore() {
		return true;
	}
	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view,int position, long id) {
		if(mDataList == null || mDataList.length() == 0)
			return;
		// The list positions run two ahead of the data index, so position 2 maps to item 0;
		// positions 0 and 1 give no object and return.
		JSONObject json = mDataList.optJSONObject(position-2);
		if(json == null)
			return;
		// Raising pageView in the stored item lets the row show the new count when the adapter
		// refreshes in onResume.
		if(json.has("pageView")){
			//点击则增加一次浏览量
			try {
				int pageview = json.optInt("pageView",0);
				// JSONObject.put throws a checked JSONException, hence the try.
				json.put("pageView",pageview+1);
			} catch (Exception e) {}
		}
		DataLoader.getInstance().openResource(mActivity, json.optInt("ownerResource",0), json);
	}
	@Override
	public void OnRefreshListener() {
		// Since mIsReadMore is left unset, the reply replaces mDataList rather than appending to
		// it.
		mPageNo = 1;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetHomePage,DataLoader.getInstance().getStumessageParams(mPageNo), this);
	}
	@Override
	public void OnReMoreListener() {
		// The page is raised before the request; taskFinished appends the reply because of
		// mIsReadMore, or lowers the page back if no items came.
		mPageNo++;
		mIsReadMore = true;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetHomePage,DataLoader.getInstance().getStumessageParams(mPageNo), this);
	}
	@Override
	protected void onReceive(String action) {
		super.onReceive(action);
		// The action name is compared without regard to case.
		if(action.equalsIgnoreCase("LoginStateChange")){
			// Only flags a reload here; onResume acts on mIsNeedRefresh.
			mIsNeedRefresh = true;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Rebinds visible rows so changes made while away, such as a raised pageView, appear on
		// return.
		if (mListAdapter != null)
			mListAdapter.notifyDataSetChanged();
		if (mIsNeedRefresh && mListView != null) {
			// The flag is cleared before the refresh starts so that a later resume does not load
			// again unless a new broadcast sets it.
			mIsNeedRefresh = false;
			mListView.startRefresh();
		}
	}
	@Override
	public void taskFinished(TaskType task,Object result,boolean isHistory) {
		super.taskFinished(task, result, isHistory);
		errorHandle(result);
		switch (task) {
		case TaskOrMethod_StumessageGetHomePage:
			// Called before the result is examined, so it also runs when the reply is not a
			// JSONObject.
			if(mListView != null)
				mListView.complete();
			if(result instanceof JSONObject){
				mDataObj = (JSONObject) result;
				// Banners are only touched when the reply has a "banner" key; without one the
				// carousel keeps its previous list.
				if(mDataObj.has("banner")){
					mBannerList = mDataObj.optJSONArray("banner");
					// An empty or missing array hides the whole header; otherwise the page dots
					// get sized to the banner count and the gallery starts scrolling.
					if(mBannerList == null || mBannerList.length() == 0){
						Definds.setViewStatus(mHeaderView, View.GONE);
					}else{
						Definds.setViewStatus(mHeaderView, View.VISIBLE);
						// One dot per banner, with the dot size and spacing given as 11dp and 3dp
						// converted to pixels.
						mPageGuide.setParams(mBannerList.length(), Utils.dipToPixels(mActivity, 11), Utils.dipToPixels(mActivity, 3));
						// Starting far inside the endless range lets the user scroll back as well
						// as forward; with 3 banners this is position 3000000, which folds to
						// index 0.
						mGallery.setSelection(mBannerList.length()*1000000);
						mGallery.setLength(mBannerList.length());
						// Auto-scroll interval passed to the gallery, 4000.
						mGallery.setDuration(4000);
						mGallery.setAutoScroll();
					}
					// Needed so getCount is read again and switches between zero and the endless
					// count.
					if(mGalleryAdapter != null)
						mGalleryAdapter.notifyDataSetChanged();
				}
				if(mDataObj.has("items")){
					JSONArray arr = mDataObj.optJSONArray("items");
					// Passes true when the page is missing or has fewer than 19 entries.
					mListView.loadMoreComplete(arr == null || arr.length() < 19);
					// Emoji in the new items are converted before they are stored or appended.
					EmojiUtils.replaceEmoji(arr);
					if(mIsReadMore){
						mIsReadMore = false;
						// The flag is cleared here, so the block below only lowers mPageNo when a
						// load-more reply had no "items" or was not a JSONObject.
						mDataList = DataLoader.getInstance().joinJSONArray(mDataList,arr);
					} else {
						mDataList = arr;
					}
				}
			}
			// A further-page request that brought no items leaves the page number where it was.
			if(mIsReadMore){
				mIsReadMore = false;
				mPageNo--;
			}
			// Rebinds the list after any reply of this task, including one that changed nothing.
			if (mListAdapter != null)
				mListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	/**
	 * Each holder keeps only its row's root view; every child is looked up with findViewById on
	 * each bind, and the class only tells the three row kinds apart.
	 */
	class ViewHolderNormal {
		View convertView;
	}
	class ViewHolderImg3 {
		View convertView;
	}
	class ViewHolderImg1 {
		View convertView;
	}
}
