/*
 * Shows a paged pull-to-refresh list with a banner header, built on PageListViewPullFragment.
 * Refresh and load-more both request TaskOrMethod_StumessageGetHomePage with pageNo and a page
 * size of 20. taskFinished either replaces or appends the returned items, depending on
 * mIsReadMore. It also turns load-more on or off from the size of the page. pageNo, mIsReadMore,
 * mDataList and mDataObj are shared between the requests and taskFinished.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.pribebex.hsej.phaset.PageListViewPullFragment;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*******
 * 同学广场
 */
public class FragmentSchoolmatePlaza extends PageListViewPullFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Load-more stays off until a response shows a full page, and the first page is requested
		// right away.
		if (mListView != null) {
			mListView.setRemoreable(false);
			mListView.startRefresh();
		}
	}

	// 头部广告栏
	private BannerView bannerView;

	@Override
	protected boolean loadMore() {
		return false;
	}

	@Override
	public void getHeaderView() {
		bannerView = new BannerView(activity);
		bannerView.setType(2);

		mListView.addHeaderView(bannerView);
	}

	@Override
	public void getAdapter() {
		mListAdapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				// One row per item; a null or empty list gives 0 rows.
				return (mDataList != null && mDataList.length() > 0) ? mDataList.length() : 0;
			}

			@Override
			public int getItemViewType(int position) {
				return super.getItemViewType(position);
			}

			@Override
			public int getViewTypeCount() {
				return super.getViewTypeCount();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return super.getView(position, convertView, parent);
			}

		};
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void OnRefreshListener() {
		// Starting again from page 1 clears mIsReadMore, so the response replaces the whole
		// list.
		pageNo = 1;
		mIsReadMore = false;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);

		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_StumessageGetHomePage, params, this);
	}

	@Override
	public void OnReMoreListener() {
		// The page number is advanced before the request. mIsReadMore makes the response append to
		// mDataList instead of replacing it.
		pageNo++;
		mIsReadMore = true;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);

		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_StumessageGetHomePage, params, this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object obj, boolean success) {
		super.taskFinished(taskType, obj, success);

		if (mListView != null)
			mListView.complete();

		removeDialogCustom();

		// A load-more that returns anything other than a JSONObject, including null, steps pageNo
		// back. If page 3 fails, pageNo returns to 2, and the next pull-up asks for page 3 again.
		if (!(obj instanceof JSONObject) && mIsReadMore) {
			mIsReadMore = false;
			pageNo--;
		}

		if (obj != null) {
			if (obj instanceof Exception) {
				Toast.makeText(activity, ((Exception) obj).getMessage(),
						Toast.LENGTH_SHORT).show();
			} else if (obj instanceof Error) {
				Toast.makeText(activity, ((Error) obj).getMessage(), Toast.LENGTH_SHORT)
						.show();
			} else if (obj instanceof String) {
				Toast.makeText(activity, ((String) obj), Toast.LENGTH_SHORT).show();
			} else {
				switch (taskType) {
				case TaskOrMethod_StumessageGetHomePage:
					if (obj instanceof JSONObject) {
						mDataObj = (JSONObject) obj;

						if (mDataObj.has("banner")) {
							bannerView.setData(mDataObj.optJSONArray("banner"));
						}

						if (mDataObj.has("items")) {
							JSONArray items = mDataObj.optJSONArray("items");

							// At least 20 items, a full page, enables load-more, and fewer means
							// the last page. So 20 items allow another page and 12 do not.
							if (items != null && items.length() > 19) {
								mListView.setRemoreable(true);
							} else {
								mListView.setRemoreable(false);
							}

							// Emoji replacement happens before the items are stored, whether they
							// are appended or replace the list.
							EmojiUtils.replaceEmoji(items);

							if (mIsReadMore) {
								mIsReadMore = false;
								// Load-more appends the new page to the rows already loaded.
								mDataList = DataLoader.getInstance().joinJSONArray(mDataList, items);
							} else {
								mDataList = items;
							}

						} else {
							// Without "items" the current rows are kept, but no further pages are
							// offered.
							mListView.setRemoreable(false);
						}
					} else {
						mListView.setRemoreable(false);
					}
					
					// Runs for every JSON result, so a banner-only change also redraws the list.
					if (mListAdapter != null)
						mListAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

}
