/*
 * Shows a paged, pull-to-refresh list of group-buy offers and opens a detail screen for the tapped
 * one. A refresh resets the page counter to 1 and a load-more advances it, and both send the same
 * list request with page size 20 to DataLoader, which calls back taskFinished. That callback
 * replaces mDataList on refresh or appends to it on load-more. The adapter built in getAdapter
 * reads mDataList directly, so notifyDataSetChanged is what makes the view show the new rows.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.module.life.GroupBuyDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.ListViewPullActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupBuyListActivity extends ListViewPullActivity {
	private Handler mHandler;

	/**
	 * Page last requested; starts at 1 and is stepped back when a load-more request fails.
	 */
	private int mPageNo = 1;

	/**
	 * Set while a load-more request is pending, so taskFinished appends rather than replaces and
	 * can undo the page increment on failure.
	 */
	private boolean mIsReadmore = false;

	/**
	 * Shared backing data for the adapter; it is null until the first successful response, and the
	 * adapter then reports zero rows.
	 */
	private JSONArray mDataList;

	@Override
	protected boolean hasLoadMore() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleText(R.string.groupbuying);

		// The first load goes through the list's refresh path, which ends in OnRefreshListener.
		mListView.startRefresh();
	}

	@Override
	public void getAdapter() {
		mListAdapter = new ContentAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup container) {
				if (convertView == null) {
					LayoutInflater mInflater = LayoutInflater.from(GroupBuyListActivity.this);
					convertView = mInflater.inflate(R.layout.item_group_buy_list, null);
				}
				ImageLoader.getInstance().displayImage(mDataList.optJSONObject(position).optString("image"),
						(ImageView) convertView.findViewById(R.id.image_iv), ImageLoaderConfigs.displayImageOptionsBg);
				((TextView) convertView.findViewById(R.id.titlebar_tv)).setText(mDataList.optJSONObject(position).optString("name"));
				((TextView) convertView.findViewById(R.id.infor_tv)).setText(mDataList.optJSONObject(position).optString("digest"));
				// When detailNumber exceeds 1, minPrice is shown with price_pattern, otherwise
				// with price_pattern2; a missing key reads as 0 through optInt and takes the
				// second branch.
				if (mDataList.optJSONObject(position).optInt("detailNumber") > 1) {
					((TextView) convertView.findViewById(R.id.price_tv)).setText(String.format(getString(R.string.price_pattern),
							Utils.doubleTransOne(mDataList.optJSONObject(position).optDouble("minPrice"))));
				} else {
					((TextView) convertView.findViewById(R.id.price_tv)).setText(String.format(getString(R.string.price_pattern2),
							Utils.doubleTransOne(mDataList.optJSONObject(position).optDouble("minPrice"))));
				}

				// 只有最后一项隐藏底线，复用的视图需要恢复
				if (position == (mDataList.length() - 1)) {
					convertView.findViewById(R.id.bottomline).setVisibility(View.GONE);
				} else {
					convertView.findViewById(R.id.bottomline).setVisibility(View.VISIBLE);
				}

				return convertView;
			}

			@Override
			public Object getItem(int position) {
				if (mDataList != null) {
					return mDataList.optJSONObject(position);
				} else {
					return null;
				}
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getCount() {
				if (mDataList != null) {
					return mDataList.length();
				} else {
					return 0;
				}
			}
		};
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GroupBuyDetailActivity.class);
		if (mListAdapter != null) {
			// The click position is reduced by one before lookup, so clicked row 1 reads data
			// index 0; with no data loaded getItem returns null and the detail screen opens
			// without an id.
			JSONObject data = (JSONObject) mListAdapter.getItem(position - 1);

			if (data != null) {
				// Long.parseLong throws NumberFormatException if the id string is empty or not
				// numeric.
				intent.putExtra("id", Long.parseLong(data.optString("id")));
			}
		}
		startActivity(intent);
	}

	@Override
	public void OnRefreshListener() {
		// A refresh always restarts from the first page.
		mPageNo = 1;
		// 请求团购列表
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetActivityList,
				DataLoader.getInstance().getGroupBuyingListParams(mPageNo, 20), GroupBuyListActivity.this);
	}

	@Override
	public void OnRemoreListener() {
		// The counter is incremented before sending, so taskFinished decrements it on failure;
		// e.g. a failed request for page 3 leaves mPageNo at 2, and the next load-more asks for
		// page 3 again.
		mPageNo++;

		// 请求团购列表下一页
		mIsReadmore = true;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetActivityList,
				DataLoader.getInstance().getGroupBuyingListParams(mPageNo, 20), GroupBuyListActivity.this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object datas, boolean cache) {
		super.taskFinished(taskType, datas, cache);
		// Ends the refresh or load-more indicator on every callback, including failures.
		if (mListView != null)
			mListView.complete();

		// Null, Error, Exception and String results all count as failures for the page rollback.
		if (datas == null || datas instanceof Error || datas instanceof Exception || datas instanceof String) {
			if (mIsReadmore) {
				mIsReadmore = false;
				mPageNo--;
			}
		}

		if (datas == null) {
			return;
		}

		if (datas instanceof Error) {
			Error error = (Error) datas;
			Toast.makeText(GroupBuyListActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (datas instanceof Exception) {
			Exception exception = (Exception) datas;
			Toast.makeText(GroupBuyListActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (datas instanceof String) {
			Toast.makeText(GroupBuyListActivity.this, (String) datas, Toast.LENGTH_SHORT).show();
			return;
		}

		switch (taskType) {
			case TaskOrMethod_GroupBuyingGetActivityList:
				if (datas instanceof JSONObject) {
					JSONObject jsonObject = (JSONObject) datas;
					if (jsonObject.has("items")) {
						JSONArray jsonArray = jsonObject.optJSONArray("items");
						// Passes true when the items array is missing or holds fewer than 19
						// entries; a full page of 20 passes false.
						mListView.loadMoreComplete(!(jsonArray != null && jsonArray.length() >= 19));
						if(mIsReadmore){
							mIsReadmore = false;
							// On load-more the new page is joined onto the existing rows; a
							// refresh replaces them instead.
							mDataList = DataLoader.getInstance().joinJSONArray(mDataList, jsonArray);
						} else {
							mDataList = jsonArray;
						}
					}
				}
				// Runs even when the response lacked items, redrawing with the unchanged data.
				if (mListAdapter != null)
					mListAdapter.notifyDataSetChanged();
				break;
		}
	}

	/*
	 * GUI回收
	 */
	@Override
	protected void onDestroy() {
		// 解除事件
		super.onDestroy();
		EventManager.getInstance().removeHandlerListenner(mHandler);
	}

	@Override
	public void getHeaderView() {

	}
}
