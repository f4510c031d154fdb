/*
 * Builds the home hall page: an auto-scrolling banner gallery and four header sections for hot
 * service types, hot services, featured work and hot courses, above a list with no items of its
 * own. OnRefreshListener starts the CampusGetHomePage task. taskFinished copies each array present
 * in the response into the fields, redraws the banner and hands the arrays to the section views. A
 * login broadcast only sets mIsNeedRefresh, and refreshIfNeeded reloads when that flag is set or
 * nothing has loaded yet.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.AutoGallery;
import com.util.BaseListAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.util.PageGuide;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.widget.HallHeaderModelView;
import com.pribebex.hsej.phaset.widget.HallHeaderTypeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentHall extends PageListViewPullFragment {

	View headerView;
	// gallery banner
	PageGuide pageGuide;
	AutoGallery bannerGallery;
	BaseListAdapter galleryAdapter;
	// 热点服务 Type
	HallHeaderTypeView hotServiceTypeView;
	// 热点服务
	HallHeaderModelView hotServiceView;
	// 精品作业报告
	HallHeaderModelView hotWorkView;
	// 热点课程
	HallHeaderModelView hotCourseView;
	// data
	JSONObject homeData;
	/**
	 * Arrays are kept across responses; a response that lacks a key leaves the previous array in
	 * place.
	 */
	JSONArray bannerArray;
	JSONArray hotServerTypeArray;
	JSONArray hotServerArray;
	JSONArray hotWorkArray;
	JSONArray hotVideoArray;
	public boolean loaded = false;

	/**
	 * Codes passed along with the hot service and work data to their section views.
	 */
	private String hotServerTypeCode = "2";
	private String hotWorkCode = "3";

	/* #region Inherited */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No refresh starts here; refreshIfNeeded requests one while homeData is still null.
		mListView.setRemoreable(false);
	}

	public void refreshIfNeeded(JSONObject result) {
		// Requests the home page and stops the pull indicator 300 ms later, without waiting for
		// the response.
		if (mIsNeedRefresh || homeData == null) {
			mIsNeedRefresh = false;
			OnRefreshListener();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListView != null)
						mListView.complete();
				}
			}, 300);
		}
	}

	public void hideLoadingDelayed() {
		// Only the pull indicator is stopped; the loading dialog is left as it is.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mListView != null)
					mListView.complete();
			}
		}, 300);
	}

	@Override
	public void getHeaderView() {
		headerView = ViewGroup.inflate(activity,
				R.layout.header_newphase_fragment_hall, null);
		// Hidden until a JSONObject result arrives in taskFinished.
		headerView.setVisibility(View.GONE);

		// Needs headerView already inflated, since the gallery and its guide are looked up inside
		// it.
		initGallery();

		hotServiceTypeView = (HallHeaderTypeView) headerView
				.findViewById(R.id.view_hotservicetype);
		hotServiceView = (HallHeaderModelView) headerView
				.findViewById(R.id.view_hotservice);
		hotWorkView = (HallHeaderModelView) headerView
				.findViewById(R.id.view_hotwork);
		hotCourseView = (HallHeaderModelView) headerView
				.findViewById(R.id.view_hotcourse);

		mListView.addHeaderView(headerView);
	}

	// 初始化Gallery, 指示控件
	private void initGallery() {
		pageGuide = (PageGuide) headerView.findViewById(R.id.pageguide);
		pageGuide.setRes(R.drawable.bg_newphase_banner_pageguide_p,
				R.drawable.bg_newphase_banner_pageguide_n);

		bannerGallery = (AutoGallery) headerView.findViewById(R.id.gallery);
		bannerGallery.setAdapter(galleryAdapter = new BaseListAdapter() {
			@Override
			public int getCount() {
				// When banners exist the count is Integer.MAX_VALUE, so the gallery scrolls
				// without end; positions are folded back onto the array by modulo.
				return bannerArray != null && bannerArray.length() != 0 ? Integer.MAX_VALUE
						: 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(activity,
							R.layout.listcell_myschoolyard_headercell, null);
					convertView.setLayoutParams(new Gallery.LayoutParams(
							Gallery.LayoutParams.MATCH_PARENT, Utils
									.realUnlinkageBannerHeight(activity)));
				}

				// With 3 banners, position 7 gives 7 % 3 = 1, the second banner.
				position = position >= bannerArray.length() ? position
						% bannerArray.length() : position;
				JSONObject data = bannerArray.optJSONObject(position);
				if (data != null) {
					ImageLoader.getInstance().displayImage(data.optString("image"),
							((ImageView) convertView.findViewById(R.id.imageview)), ImageLoaderConfigs.displayImageOptionsBg);
				}
				return convertView;
			}
		});

		bannerGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// This guard keeps the modulo below from dividing by zero when there are no
				// banners.
				if (bannerArray == null || bannerArray.length() == 0)
					return;
				position = position >= bannerArray.length() ? position
						% bannerArray.length() : position;
				if (pageGuide != null)
					pageGuide.setSelect(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		bannerGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (bannerArray == null || bannerArray.length() == 0)
					return;
				position = position >= bannerArray.length() ? position
						% bannerArray.length() : position;
				JSONObject data = bannerArray.optJSONObject(position);
				if (data != null) {
					// ownerResource defaults to 0 when missing, and the whole banner object is
					// passed along.
					DataLoader.getInstance().openResource(
							activity,
							data.optInt("ownerResource", 0),
							data);
				}
			}
		});

	}

	private void setChildrenVisibility(ViewGroup viewGroup, int visibility) {
		// Only direct children are changed, then the group itself.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			viewGroup.getChildAt(i).setVisibility(visibility);
		}
		viewGroup.setVisibility(visibility);
	}

	@Override
	public void getAdapter() {
		mListAdapter = new BaseListAdapter();
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void OnRefreshListener() {
		// No parameters are sent; the result comes back through taskFinished.
		DataLoader.getInstance()
				.startTaskForResult(TaskType.TaskOrMethod_CampusGetHomePage, null,
						this);
	}

	@Override
	protected boolean loadMore() {
		return false;
	}

	@Override
	public void OnReMoreListener() {

	}

	/* #endregion */

	/* #region Override */

	@Override
	protected void onBroadcast(String action) {
		super.onBroadcast(action);
		if (action.equalsIgnoreCase("LoginStateChange")) {
			mIsNeedRefresh = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// While a refresh is pending the indicator is stopped after 200 ms, otherwise at once; the
		// flag itself is not cleared here.
		if (mIsNeedRefresh) {
			if (mListView != null)
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.complete();
					}
				}, 200);
		} else {
			if (mListView != null)
				mListView.complete();
		}
	}

	@Override
	public void taskFinished(TaskType taskOrMethod, Object taskData, boolean stop) {
		super.taskFinished(taskOrMethod, taskData, stop);

		if (mListView != null)
			mListView.complete();
		hideLoading();
		if (taskData != null) {
			// Exception, Error and String results only show their message as a toast; the cached
			// data and views stay as they were.
			if (taskData instanceof Exception)
				Toast.makeText(activity, ((Exception) taskData).getMessage(), Toast.LENGTH_SHORT).show();
			else if (taskData instanceof Error)
				Toast.makeText(activity, ((Error) taskData).getMessage(), Toast.LENGTH_SHORT).show();
			else if (taskData instanceof String)
				Toast.makeText(activity, (String) taskData, Toast.LENGTH_SHORT).show();
			else {
				switch (taskOrMethod) {
				case TaskOrMethod_CampusGetHomePage:
					if (taskData instanceof JSONObject) {
						// The header becomes visible only once a real JSONObject arrives.
						headerView.setVisibility(View.VISIBLE);
						homeData = (JSONObject) taskData;
						if (homeData.has("banner")) {
							bannerArray = homeData.optJSONArray("banner");
						}
						if (homeData.has("hotServerType")) {
							hotServerTypeArray = homeData.optJSONArray("hotServerType");
						}
						if (homeData.has("hotServer")) {
							hotServerArray = homeData.optJSONArray("hotServer");
						}
						if (homeData.has("hotWork")) {
							hotWorkArray = homeData.optJSONArray("hotWork");
						}
						if (homeData.has("hotVideo")) {
							hotVideoArray = homeData.optJSONArray("hotVideo");
						}
					}
					// This block and the section updates also run when the result was not a
					// JSONObject, using arrays from earlier responses.
					if (bannerArray != null && bannerArray.length() != 0) {
						setChildrenVisibility((ViewGroup) headerView
								.findViewById(R.id.group_banner), View.VISIBLE);
						pageGuide.setParams(bannerArray.length(), Utils.dipToPixels(activity, 11.0F), Utils.dipToPixels(activity, 3.0F));
						// Starts at a multiple of the banner count, so the modulo maps it to the
						// first banner with room to scroll both ways. For example, 3 banners
						// select 3000000, which maps to position 0.
						bannerGallery.setSelection(bannerArray.length() * 1000000);
						bannerGallery.setLength(bannerArray.length());
						bannerGallery.setDuration(4000);
						bannerGallery.setAutoScroll();
					} else {
						setChildrenVisibility((ViewGroup) headerView
								.findViewById(R.id.group_banner), View.GONE);
					}
					// Notifies the gallery so getCount is read again after bannerArray changed.
					if (galleryAdapter != null)
						galleryAdapter.notifyDataSetChanged();
					// 热点服务类型
					hotServiceTypeView.setData(hotServerTypeArray);
					// 热点服务
					hotServiceView.setData(hotServerArray, 0, hotServerTypeCode);
					// 精品作业
					hotWorkView.setData(hotWorkArray, 1, hotWorkCode);
					// 热点课程
					hotCourseView.setData(hotVideoArray, 2, "");
					if (mListAdapter != null)
						mListAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}

	}

	/* #endregion */

}
