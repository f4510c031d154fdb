/*
 * Shows a pull-to-refresh, pageable list of community entries taken from the "items" array of a
 * server JSON result. OnRefreshListener and OnReMoreListener both start the same community-list
 * task for page mPageNo, and the fragment receives the result in taskFinished. The mIsReadMore
 * flag decides whether that result replaces mDataList or is appended to it. A "LoginStateChange"
 * broadcast sets mIsNeedRefresh, and the next onResume consumes it by starting a refresh.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 社团
 */
public class FragmentSchoolmateCommunity extends PageListViewPullFragment {

	@Override
	protected boolean loadMore() {
		return true;
	}
	
	@Override
	public void getHeaderView() {
	}

	@Override
	public void getAdapter() {
		mListAdapter = new ContentAdapter() {

			@Override
			public int getCount() {
				if (mDataList != null && mDataList.length() > 0)
					return mDataList.length();
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(mActivity,
							R.layout.itemcell_newphase_fragment_stumsg_community, null);
				}

				JSONObject json = mDataList.optJSONObject(position);

				if (json != null) {

					JSONArray imgUrls = json.optJSONArray("logos");
					
					// An empty logo list becomes a one-element array holding "", so every row
					// still calls displayImage, with an empty URI when there is no logo.
					if (imgUrls == null || imgUrls.length() == 0) {
						imgUrls = new JSONArray();
						imgUrls.put("");
					}
					
					ImageView imageView = (ImageView) convertView.findViewById(R.id.img);

					ImageLoader.getInstance().displayImage(
							imgUrls.optString(0), imageView, 
							ImageLoaderConfigs.displayImageOptionsBg);
					((TextView) convertView.findViewById(R.id.tv_title)).setText(
							json.optString("name"));
					((TextView) convertView.findViewById(R.id.tv_digest)).setText(
							json.optString("digest"));
					
					// The tag appears only when activityStatus is present and equals 1. Both
					// branches set visibility because a recycled row may keep the state of an
					// earlier item.
					if(json.has("activityStatus") && json.optInt("activityStatus", 0) == 1){
						convertView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
						((TextView) convertView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
					}else
						convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
					
					convertView.findViewById(R.id.group_member).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.group_time).setVisibility(View.VISIBLE);
					
					((TextView) convertView.findViewById(R.id.tv_time)).setText(
							mActivity.getResources().getString(R.string.community_createtime) + Utils.getAlmostTimeDay(mActivity, json.optLong("establishDate")));
					((TextView) convertView.findViewById(R.id.tv_member)).setText(
							json.optInt("memberNumber", 0) +"");
				}

				return convertView;
			}

		};
		mListView.setAdapter(mListAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开始刷新
		mListView.startRefresh();
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		if (mDataList == null || mDataList.length() == 0)
			return;

		// The clicked position is shifted down by one before indexing mDataList: position 1 maps
		// to index 0. Position 0 gives optJSONObject(-1), which returns null, so that click is
		// ignored.
		JSONObject data = mDataList.optJSONObject(position - 1);

		if (data == null)
			return;
		
		int type = data.optInt("ownerResource", 0);

		DataLoader.getInstance().openResource(mActivity, type, data);
	}

	@Override
	public void OnRefreshListener() {
		// A refresh always restarts from page 1 and clears mIsReadMore, so its result replaces the list.
		mPageNo = 1;
		mIsReadMore = false;

		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_StumessageGetCommunityList,
				DataLoader.getInstance().getStumessageParams(
						mPageNo), this);
	}

	@Override
	public void OnReMoreListener() {
		// The page number goes up before the request is sent. taskFinished rolls it back if the
		// load fails.
		mPageNo++;
		mIsReadMore = true;
		
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_StumessageGetCommunityList,
				DataLoader.getInstance().getStumessageParams(
						mPageNo), this);
	}
	
	@Override
	protected void onReceive(String broadcast) {
		super.onReceive(broadcast);

		if (broadcast.equalsIgnoreCase("LoginStateChange"))
			mIsNeedRefresh = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (mIsNeedRefresh) {
			if (mListView != null) {
				mIsNeedRefresh = false;
				// The flag is cleared before posting, so one login change triggers only one
				// refresh, which starts 200 ms later.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mListView.startRefresh();
					}
				}, 200);
			}
			
		} else {
			// With no pending login change, the list is only told to complete and no request is
			// sent.
			if (mListView != null)
				mListView.complete();			
		}
	}

	@Override
	public void taskFinished(final TaskType taskType, Object obj, boolean isHistory) {
		super.taskFinished(taskType, obj, isHistory);

		// A failed load-more rolls back the page counter. For example, if page 3 fails, mPageNo
		// returns to 2, and the next load-more asks for page 3 again.
		if (errorHandle(obj) && mIsReadMore) {
			mIsReadMore = false;
			mPageNo--;
		}

		switch (taskType) {

		case TaskOrMethod_StumessageGetCommunityList:
			if(mListView != null)
				mListView.complete();
			
			if (obj instanceof JSONObject) {
				mDataObj = (JSONObject) obj;
				if(mDataObj.has("items")){
					JSONArray array = mDataObj.optJSONArray("items");
					// True is passed when the array is missing or has fewer than 20 entries. For
					// example, 12 items gives true and 20 items gives false.
					mListView.loadMoreComplete(array == null || array.length() < 20);
					
					EmojiUtils.replaceEmoji(array);
					
					// For load-more, the new page is joined onto the existing list. For a refresh,
					// it replaces the list.
					if(mIsReadMore){
						mIsReadMore = false;
						//不是首页
						mDataList = DataLoader.getInstance().joinJSONArray(mDataList, array);
					} else
						mDataList = array;
				}
			}
			
			// The adapter is notified even when the result is not a JSONObject or has no "items",
			// so the current list is redrawn unchanged.
			if(null != mListAdapter)
				mListAdapter.notifyDataSetChanged();
			
			break;
			
		default:
			break;
		}
	}

}
