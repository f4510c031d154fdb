/*
 * Paged list screen that loads school-mate center data through DataLoader and shows a header with
 * banners and service entries above a list of items. Refresh resets to page 1 and load-more
 * advances the page, and both send the same task. taskFinished either replaces the data and header
 * content (page 1) or appends the new items. Clicking a row opens its resource through DataLoader.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.phaset.PageListViewPullFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSchoolFellow extends PageListViewPullFragment{

	private int mPageNo = 1;
	private JSONArray mDataList;
	private JSONArray mBannerList;
	private JSONArray mServerList;
	private JSONObject mDataObj;
	SchoolMateCenterHeaderView mHeaderView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListView.startRefresh();
	}
	@Override
	public void getHeaderView() {
		// The header stays hidden until the first page arrives, when taskFinished makes it visible
		// and fills it.
		mHeaderView = new SchoolMateCenterHeaderView(mActivity);
		mHeaderView.setVisibility(View.GONE);
		mListView.addHeaderView(mHeaderView);
	}
	@Override
	public void getAdapter() {
		mListAdapter = new HomePageListAdapter(mActivity);
	}
	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		if(mDataList == null || mDataList.length() == 0){
			return;
		}
		// The clicked position is shifted back by two to index mDataList; rows that map below zero
		// give a null object and are ignored.
		JSONObject dataObj = mDataList.optJSONObject(position - 2);
		if(dataObj != null){
			if(dataObj.has("pageView")) {
				try {
					// Only items that already carry a pageView count have it raised by one in the
					// stored JSON before the resource opens.
					dataObj.put("pageView", dataObj.optInt("pageView", 0) + 1);
				}
				catch (Exception e){

				}
			}
			DataLoader.getInstance().openResource(mActivity, dataObj.optInt("ownerResource", 0), dataObj);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void OnRefreshListener() {
		mPageNo = 1;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SchoolMateCenter_Home, DataLoader.getInstance().getSchoolMateCenterData(mPageNo), this);
	}
	@Override
	public void OnReMoreListener() {
		mPageNo++;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SchoolMateCenter_Home, DataLoader.getInstance().getSchoolMateCenterData(mPageNo), this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean fromCache) {
		super.taskFinished(taskType, result, fromCache);
		// A failed load-more steps the page back, so the next one asks for that page again.
		if (errorHandle(result) && mPageNo > 1 && taskType == TaskType.TaskOrMethod_SchoolMateCenter_Home)
			mPageNo--;
		switch (taskType) {
			case TaskOrMethod_SchoolMateCenter_Home:
				if(mListView != null){
					mListView.complete();
				}
				if(result instanceof JSONObject){
					mDataObj = (JSONObject)result;

					JSONArray dataArray = mDataObj.optJSONArray("informationHeadlineVo");
					// A page with fewer than 10 items, or none, is treated as the last one. For
					// example, a page of 7 items marks loading as complete, so no further
					// load-more follows.
					if(dataArray == null || dataArray.length() < 10){
						mListView.loadMoreComplete(true);
					}else{
						mListView.loadMoreComplete(false);
					}
					if(mPageNo == 1){
						// Banner and service lists are replaced only when the response has those
						// keys; otherwise the previous ones stay in the header.
						if(mDataObj.has("serverList")){
							mServerList = mDataObj.optJSONArray("serverList");
						}
						if(mDataObj.has("banner")) {
							mBannerList = mDataObj.optJSONArray("banner");
						}
						mDataList = dataArray;
						if(mHeaderView != null){
							mHeaderView.setVisibility(View.VISIBLE);
						}
						mHeaderView.setBannerList(mBannerList);
						mHeaderView.setServiceList(mServerList);
					}
					else{
						mDataList = DataLoader.getInstance().joinJSONArray(mDataList, dataArray);
					}
				if(mListAdapter != null){
					((HomePageListAdapter)mListAdapter).setData(mDataList);
				}
				}
				break;

		}
	}
	@Override
	protected boolean loadMore() {
		return true;
	}
}
