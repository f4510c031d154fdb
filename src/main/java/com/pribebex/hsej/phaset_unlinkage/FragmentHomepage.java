/*
 * Home screen fragment that shows a paged pull-to-refresh list under a header of banners and
 * campus services, filled from DataLoader task responses. initListView wires refresh, load-more
 * and item clicks, and each request names this fragment as its callback. taskFinished then
 * replaces the list after a refresh or appends to it after a load-more. A login-state broadcast
 * only sets a flag, and the next onResume starts the refresh. The scan button stores the tapped
 * view so that the popup built later from the menu response can anchor to it.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.hs.zhhs.channel.home.SearchActivity;
import com.pribebex.hsej.view.HomeSelectPopWindow;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：首页
 */
public class FragmentHomepage extends BaseFragment {

	PullToRefreshListView mListView;
	/**
	 * Page of the last list request. It starts at 1, rises with each load-more and is stepped back
	 * when a load-more result fails errorHandle.
	 */
	int mPageNo = 1;
	/**
	 * True while a load-more request is pending; taskFinished reads it to choose between appending
	 * and replacing the list.
	 */
	boolean mIsReadMore;
	boolean mIsNeedRefresh;// 登录状态变化后待刷新
	JSONObject mDataObj;

	HomePageListAdapter mListAdapter;
	HomePageHeaderView mHeaderView;

	JSONArray mInfoItemList;// 资讯列表一
	JSONArray mBannerList;// 轮播
	JSONArray mCampusServerList;// 校园服务
	JSONObject mCampusMore;// 校园服务“更多”

	private View mPopShowView;
	private JSONArray mMenuArray;
	private HomeSelectPopWindow mPopWindow;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unlinkage_homepage);
		mContext = getActivity();
		initListView();
	}

	/**
	 * The scan case only records the anchor view and requests the menu; the popup appears once
	 * taskFinished receives the TaskOrMethod_ScanMenu_List result.
	 */
	public void onUnLinkageTabBarClick(View view) {
		switch (view.getId()) {
		case R.id.group_unlinkage_qr:
			mPopShowView = view;
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ScanMenu_List, null, this);
			break;
		case R.id.group_unlinkage_search:
			Intent search_intent = new Intent(mActivity, SearchActivity.class);
			startActivity(search_intent);
			break;
		case R.id.view_logo:
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("url", DataLoader.getInstance().getSettingsKey("operate"));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void initListView() {
		// mMainLayout is read here, so this must run after setContentView in onCreate.
		mListView = (PullToRefreshListView) mMainLayout.findViewById(R.id.pullto_listview);
		mListAdapter = new HomePageListAdapter(mActivity);
		mListView.setAdapter(mListAdapter);
		mHeaderView = new HomePageHeaderView(mActivity);
		// Kept hidden until the first list response arrives, so no empty header shows.
		mHeaderView.setVisibility(View.GONE);
		mListView.addHeaderView(mHeaderView);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1 and clears mIsReadMore, so its
				// response replaces the list.
				mPageNo = 1;
				mIsReadMore = false;
				HashMap<String, Object> hash = new HashMap<String, Object>();
				hash.put("pageNo", mPageNo);
				hash.put("pageSize", 10);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HomepageGethomelist, hash,
						FragmentHomepage.this);
			}
		});
		mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			@Override
			public void onRemore() {
				// The page number is raised before the request so that the request carries the
				// next page, e.g. 1 becomes 2.
				mPageNo++;
				mIsReadMore = true;
				HashMap<String, Object> hash = new HashMap<String, Object>();
				hash.put("pageNo", mPageNo);
				hash.put("pageSize", 10);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HomepageGethomelist, hash,
						FragmentHomepage.this);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mInfoItemList == null || mInfoItemList.length() == 0)
					return;
				// skip the pull-to-refresh header and the homepage header
				JSONObject item = mInfoItemList.optJSONObject(position - 2);
				if (item == null)
					return;
				if (item.has("pageView")) {
					try {
						// Changes the shared list item in place, so the adapter's next redraw
						// (onResume calls notifyDataSetChanged) reads the raised count.
						item.put("pageView", item.optInt("pageView", 0) + 1);
					} catch (Exception e) {
					}
				}
				DataLoader.getInstance().openResource(mActivity, item.optInt("ownerResource", 0), item);
			}
		});
		// The first load goes through the same refresh path as a user pull.
		mListView.startRefresh();
	}

	@Override
	protected void onReceive(String brodecast) {
		super.onReceive(brodecast);
		if (brodecast.equalsIgnoreCase("LoginStateChange")) {
			// Only a flag is set here; the reload waits for onResume.
			mIsNeedRefresh = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mListAdapter != null)
			mListAdapter.notifyDataSetChanged();
		if (mIsNeedRefresh && mListView != null) {
			mIsNeedRefresh = false;
			mListView.startRefresh();
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean isFromCache) {
		super.taskFinished(taskType, result, isFromCache);
		// A failed load-more undoes its page step, e.g. a failed page 3 returns mPageNo to 2, so
		// the next load-more asks for page 3 again.
		if (errorHandle(result) && mIsReadMore && taskType == TaskType.TaskOrMethod_HomepageGethomelist) {
			mIsReadMore = false;
			mPageNo--;
		}
		switch (taskType) {
		case TaskOrMethod_HomepageGethomelist:
			if (mListView != null)
				mListView.complete();
			if (result instanceof JSONObject) {
				mDataObj = (JSONObject) result;
				JSONArray infoList = mDataObj.optJSONArray("items");
				// Fewer than 9 items, or none, passes true, e.g. a page of 5 items gives true.
				mListView.loadMoreComplete(infoList == null || infoList.length() < 9);
				if (!mIsReadMore) {
					// Header fields change only when their key is present, so a response without
					// "banner" keeps the previous banners.
					if (mDataObj.has("banner"))
						mBannerList = mDataObj.optJSONArray("banner");
					if (mDataObj.has("campusServer"))
						mCampusServerList = mDataObj.optJSONArray("campusServer");
					if (mDataObj.has("campusMore"))
						mCampusMore = mDataObj.optJSONObject("campusMore");
					mInfoItemList = infoList;
				} else {
					mIsReadMore = false;
					// Load-more appends the new page to the items already shown rather than
					// replacing them.
					JSONArray newList = DataLoader.getInstance().joinJSONArray(mInfoItemList, infoList);
					mInfoItemList = newList;
				}
				if (mHeaderView != null)
					mHeaderView.setVisibility(View.VISIBLE);
				mHeaderView.setBannerList(mBannerList);
				mHeaderView.setServiceList(mCampusServerList, mCampusMore);
				if (mListAdapter != null)
					mListAdapter.setData(mInfoItemList);
			}
			break;
		case TaskOrMethod_ScanMenu_List:
			removeDialogCustom();
			if (result instanceof JSONObject) {
				mMenuArray = ((JSONObject) result).optJSONArray("list");
				mPopWindow = new HomeSelectPopWindow(mContext, mMenuArray);
				mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
				// The activity background is dimmed to half alpha while the popup is open.
				Utils.setBackgroundAlpha(getActivity(), 0.5f);
				// Anchored under the stored tapped view, shifted 110 pixels left.
				mPopWindow.showAsDropDown(mPopShowView, -110, 0);
			}
			break;
		default:
			break;
		}
	}

}
