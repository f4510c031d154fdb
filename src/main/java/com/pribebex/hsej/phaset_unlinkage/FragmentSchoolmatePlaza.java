package com.pribebex.hsej.phaset_unlinkage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priledor.emoji.EmojiHelper;
import com.model.DataManager;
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
		
		if (listView != null) {
			// Load-more stays off until a first page comes back with a full page of items.
			listView.setRemoreable(false);
			listView.startRefresh();
		}
	}

	// 头部广告栏
	private BannerView bannerView;

	@Override
	public void initHeaderView() {
		bannerView = new BannerView(activity);
		bannerView.setType(2);

		listView.addHeaderView(bannerView);
	}

	@Override
	public void initAdapter() {
		adapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				// Returns 0 when no data has been loaded yet or the list is empty.
				return (dataArray != null && dataArray.length() > 0) ? dataArray.length() : 0;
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
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void loadFirstPage() {
		// Starting again from page 1 leaves isLoadMore unset, so the response replaces the whole
		// list.
		pageNo = 1;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);

		DataManager.getInstance().request(
				TaskType.TaskOrMethod_StumessageGetHomePage, params, this);
	}

	@Override
	public void loadNextPage() {
		// The page number is advanced before the request. isLoadMore makes the response append to
		// dataArray instead of replacing it.
		pageNo++;
		isLoadMore = true;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);

		DataManager.getInstance().request(
				TaskType.TaskOrMethod_StumessageGetHomePage, params, this);
	}

	@Override
	public void onTaskComplete(TaskType taskType, Object obj, boolean paramBoolean) {
		super.onTaskComplete(taskType, obj, paramBoolean);

		if (listView != null)
			listView.onRefreshComplete();

		dismissLoadingDialog();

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
						resultData = (JSONObject) obj;

						// The banner is only updated when the response carries the key. Otherwise
						// it keeps its previous content.
						if (resultData.has("banner")) {
							bannerView.setData(resultData.optJSONArray("banner"));
						}

						if (resultData.has("items")) {
							JSONArray items = resultData.optJSONArray("items");

							// More than 19 items means a full page of 20 came back, so another
							// page may exist. Keep this in step with the pageSize of 20 used in
							// the requests.
							if (items != null && items.length() > 19) {
								listView.setRemoreable(true);
							} else {
								listView.setRemoreable(false);
							}

							// Emoji parsing runs on the newly received items only, before they are
							// merged.
							EmojiHelper.parseEmoji(items);

							if (isLoadMore) {
								// The flag is cleared once the page is appended, so the next
								// first-page load replaces the list again.
								isLoadMore = false;
								dataArray = DataManager.getInstance().joinJSONArray(dataArray, items);
							} else {
								dataArray = items;
							}

						} else {
							listView.setRemoreable(false);
						}
					} else {
						listView.setRemoreable(false);
					}
					
					if (adapter != null)
						adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

}
