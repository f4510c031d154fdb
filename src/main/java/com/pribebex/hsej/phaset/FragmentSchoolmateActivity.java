package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.emoji.EmojiHelper;
import com.model.DataManager;
import com.model.ImageOptions;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BaseListAdapter;
import com.util.DisplayUtil;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of activities. The first request fetches page 1, and each load-more fetches the next
 * page and appends it.
 */
public class FragmentSchoolmateActivity extends PageListViewPullFragment {

	int pageIndex = 1;

	boolean loadingMore = false;
	boolean loginChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load-more stays off until a response holds enough items (see onRequestResult).
		listView.setRemoreable(false);
	}

	public void refreshIfPending(JSONObject menuConfig) {
		// Runs when login changed or nothing has loaded yet. It only stops the pull-refresh
		// indicator after 300 ms; it sends no request.
		if (loginChanged || responseJson == null) {
			loginChanged = false;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (listView != null) {
						listView.stopRefresh();
					}
				}
			}, 300);
		}
	}

	@Override
	public void onDataChanged() {
	}

	@Override
	public void setupAdapter() {
		this.listAdapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				if (items != null && items.length() > 0) {
					return items.length();
				} else {
					return 0;
				}
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = ViewGroup.inflate(context, R.layout.itemcell_newphase_fragment_stumsg_activity, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dp(context, 90)));
				}
				JSONObject data = items.optJSONObject(position);
				if (data != null) {
					JSONArray logos = data.optJSONArray("logos");
					// Gives the array at least one element so index 0 can always be read.
					if (logos == null || logos.length() == 0) {
						logos = new JSONArray();
						logos.put("");
					}
					ImageLoader.getInstance().displayImage(logos.optString(0), ((ImageView) convertView.findViewById(R.id.img)), ImageOptions.DEFAULT_OPTIONS);
					((TextView) convertView.findViewById(R.id.tv_title)).setText(data.optString("name"));
					((TextView) convertView.findViewById(R.id.tv_address)).setText(data.optString("address"));
					((TextView) convertView.findViewById(R.id.tv_time)).setText(DisplayUtil.formatDate(context, data.optLong("startDate", 0)));
					// Rows without activityStatus, or with any value other than 1, hide the tag.
					// Recycled rows need the explicit GONE.
					if (data.has("activityStatus") && data.optInt("activityStatus", 0)==1) {
						convertView.findViewById(R.id.tv_tag).setVisibility(View.VISIBLE);
						((TextView) convertView.findViewById(R.id.tv_tag)).setText(R.string.activity_going);
					} else {
						convertView.findViewById(R.id.tv_tag).setVisibility(View.GONE);
					}
				}
				return convertView;
			}
		};

		listView.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (items != null && items.length() != 0 ) {
			// Click positions run one ahead of adapter positions. Position 0 gives index -1, and
			// optJSONObject returns null for that.
			JSONObject data = items.optJSONObject(position - 1);
			if (data != null) {
				DataManager.getInstance().openActivity(context, data.optInt("ownerResource", 0), data);
			}
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1. Whether the result replaces or appends depends only
		// on loadingMore.
		pageIndex = 1;
		DataManager.getInstance().request(TaskType.TaskOrMethod_StumessageGetActivityList, DataManager.getInstance().buildParams(pageIndex), this);
	}

	@Override
	public void onLoadMore() {
		this.pageIndex++;
		loadingMore = true;
		DataManager.getInstance().request(TaskType.TaskOrMethod_StumessageGetActivityList, DataManager.getInstance().buildParams(pageIndex), this);
	}

	@Override
	protected void onBroadcast(String action) {
		super.onBroadcast(action);
		if (action.equalsIgnoreCase("LoginStateChange")) {
			loginChanged = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared only once the list view exists, so it stays pending until then.
		if (loginChanged) {
			if (listView != null) {
				loginChanged = false;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.stopRefresh();
					}
				}, 200);
			}
		} else if (listView != null) {
			listView.refreshView();
		}
	}

	@Override
	public void onRequestResult(TaskType task, Object data, boolean cache) {
		super.onRequestResult(task, data, cache);
		if (listView != null) {
			listView.refreshView();
		}
		hideLoading();
		if (data != null) {
			if (data instanceof Exception) {
				Toast.makeText(context, ((Exception) data).getMessage(), Toast.LENGTH_SHORT).show();
			} else if (data instanceof Error) {
				Toast.makeText(context, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
			} else if (data instanceof String) {
				Toast.makeText(context, (String) data, Toast.LENGTH_SHORT).show();
			} else {
				switch (task) {

				//活动列表
				case TaskOrMethod_StumessageGetActivityList:
					if (data instanceof JSONObject) {
						responseJson = (JSONObject) data;
						if (responseJson.has("items")) {
							JSONArray list = ((JSONObject) data).optJSONArray("items");

							// Only 20 or more items enable load-more; a shorter response is
							// treated as the last page.
							if (list != null && list.length() > 19) {
								listView.setRemoreable(true);
							} else {
								listView.setRemoreable(false);
							}
							EmojiHelper.preprocess(list);
							// Appends a load-more page to the existing items; any other response
							// replaces them.
							if (loadingMore) {
								loadingMore = false;
								items = DataManager.getInstance().mergeArrays(items, list);
							} else {
								items = list;
							}
						} else {
							listView.setRemoreable(false);
						}
					} else {
						listView.setRemoreable(false);
					}
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
			}
		}
	}

}
