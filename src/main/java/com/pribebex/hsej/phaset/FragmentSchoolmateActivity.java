/*
 * Shows a paged list of activities, each row with a logo, name, address, start time and an
 * optional in-progress tag. OnRefreshListener and OnReMoreListener send the same DataLoader task
 * with pageIndex. taskFinished then replaces mDataList or appends to it, depending on loadingMore,
 * and refreshes the adapter. A LoginStateChange broadcast only sets loginChanged, and the reload
 * happens on the next onResume. Item taps hand the row's JSON to DataLoader.openResource.
 */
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

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BaseListAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSchoolmateActivity extends PageListViewPullFragment {

	/**
	 * Page number sent with each request; it starts at 1, rises on load-more and is stepped back
	 * in taskFinished if that request fails.
	 */
	int pageIndex = 1;

	/**
	 * True while a load-more request is pending; it tells taskFinished to append rather than
	 * replace, and to undo the page step on failure.
	 */
	boolean loadingMore = false;
	/**
	 * Set by the login broadcast and cleared by onResume or refreshIfPending, whichever runs
	 * first.
	 */
	boolean loginChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Load-more stays off until a response holds enough items (see taskFinished).
		mListView.setRemoreable(false);
	}

	/**
	 * Acts only when login changed or no response has arrived yet: it clears the flag and, 300 ms
	 * later, calls complete() on the list if it still exists; it sends no request itself.
	 */
	public void refreshIfPending(JSONObject menuConfig) {
		if (loginChanged || mDataObj == null) {
			loginChanged = false;

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListView != null) {
						mListView.complete();
					}
				}
			}, 300);
		}
	}

	public void onDataChanged() {
	}

	@Override
	public void getAdapter() {
		this.mListAdapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				if (mDataList != null && mDataList.length() > 0) {
					return mDataList.length();
				} else {
					return 0;
				}
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Row views are recycled, so every field below is set on each call, including both
				// visibility states of the tag.
				if (convertView == null) {
					convertView = ViewGroup.inflate(context, R.layout.itemcell_newphase_fragment_stumsg_activity, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(context, 90)));
				}
				JSONObject data = mDataList.optJSONObject(position);
				if (data != null) {
					JSONArray logos = data.optJSONArray("logos");
					// A missing or empty logos array becomes one empty entry, so optString(0)
					// still has an element and the image loader is called for every row.
					if (logos == null || logos.length() == 0) {
						logos = new JSONArray();
						logos.put("");
					}
					ImageLoader.getInstance().displayImage(logos.optString(0), ((ImageView) convertView.findViewById(R.id.img)), ImageLoaderConfigs.displayImageOptionsBg);
					((TextView) convertView.findViewById(R.id.tv_title)).setText(data.optString("name"));
					((TextView) convertView.findViewById(R.id.tv_address)).setText(data.optString("address"));
					((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.getAlmostTimeDay(context, data.optLong("startDate", 0)));
					// An activityStatus of 1 shows the in-progress tag; any other value, or no
					// key, hides it.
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

		mListView.setAdapter(mListAdapter);
	}

	@Override
	protected boolean loadMore() {
		return false;
	}

	@Override
	public void getHeaderView() {
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one ahead of the data index: position 1 opens item 0, and position
		// 0 reads index -1, which optJSONObject returns as null, so nothing opens.
		if (mDataList != null && mDataList.length() != 0 ) {
			JSONObject data = mDataList.optJSONObject(position - 1);
			if (data != null) {
				DataLoader.getInstance().openResource(context, data.optInt("ownerResource", 0), data);
			}
		}
	}

	@Override
	public void OnRefreshListener() {
		// A refresh restarts at page 1 and clears loadingMore so its result replaces the list.
		pageIndex = 1;
		loadingMore = false;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetActivityList, DataLoader.getInstance().getStumessageParams(pageIndex), this);
	}

	@Override
	public void OnReMoreListener() {
		// The page is advanced before the request; a failure steps it back in taskFinished.
		this.pageIndex++;
		loadingMore = true;
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetActivityList, DataLoader.getInstance().getStumessageParams(pageIndex), this);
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
		// The reload happens here rather than in onBroadcast; if mListView is null the flag stays
		// set, so a later resume retries.
		if (loginChanged) {
			if (mListView != null) {
				loginChanged = false;
				OnRefreshListener();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.complete();
					}
				}, 200);
			}
		} else if (mListView != null) {
			mListView.complete();
		}
	}

	@Override
	public void taskFinished(TaskType task, Object data, boolean cache) {
		super.taskFinished(task, data, cache);
		if (mListView != null) {
			mListView.complete();
		}
		hideLoading();
		// Undoes a failed load-more: if the request for page 3 fails, pageIndex returns to 2 so
		// the next load-more asks for page 3 again.
		if (loadingMore && (data instanceof Exception || data instanceof Error || data instanceof String)) {
			loadingMore = false;
			pageIndex--;
		}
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
						mDataObj = (JSONObject) data;
						if (mDataObj.has("items")) {
							JSONArray list = ((JSONObject) data).optJSONArray("items");

							// A page of 20 or more items enables load-more; 19 or fewer disables
							// it.
							if (list != null && list.length() > 19) {
								mListView.setRemoreable(true);
							} else {
								mListView.setRemoreable(false);
							}
							EmojiUtils.replaceEmoji(list);
							// Load-more results are appended to the existing rows through
							// joinJSONArray; refresh results replace them.
							if (loadingMore) {
								loadingMore = false;
								mDataList = DataLoader.getInstance().joinJSONArray(mDataList, list);
							} else {
								mDataList = list;
							}
						} else {
							mListView.setRemoreable(false);
						}
					} else {
						// Any other result type also turns load-more off; the adapter is still
						// notified below.
						mListView.setRemoreable(false);
					}
					if (mListAdapter != null) {
						mListAdapter.notifyDataSetChanged();
					}
					break;

				default:
					break;
				}
			}
		}
	}

}
