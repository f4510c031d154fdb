/*
 * Shows a pull-to-refresh list of service groups, each row holding a name and a grid of service
 * icons that open a native page or a web page when tapped. A refresh sends the stored type to the
 * campus list-types task, and taskFinished stores the returned object and its "items" array in the
 * shared mDataObj and mDataList before notifying the adapter. A "LoginStateChange" broadcast sets
 * mIsNeedRefresh, and setColumn or onResume consumes that flag by scheduling a delayed refresh.
 * addType must run before a refresh, since an empty type sends no request.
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
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentServices extends PageListViewPullFragment {

	/**
	 * 是否有更多
	 */
	boolean mIsMoreService = false;

	/**
	 * Set by a login-state broadcast and cleared when setColumn or onResume schedules a refresh.
	 */
	boolean mIsNeedRefresh = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mIsMoreService changes only through setIsMoreService, so this refresh starts only when
		// that setter ran before onCreate.
		if(mIsMoreService){
			mListView.startRefresh();
		}
	}

	public void setColumn(final JSONObject obj) {
		// Skips the reload when data is already loaded and no login change is pending; while
		// mDataObj is still null the call always goes on. The obj argument is not read.
		if (!mIsNeedRefresh && mDataObj != null) {
			return;
		}
		mIsNeedRefresh = false;
		// The refresh runs 300 ms later on the calling thread's looper, and it is dropped if
		// mListView is still null at that moment.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mListView != null) {
					mListView.startRefresh();
				}
			}
		}, 300);
	}

	/**
	 * 是否有更多
	 */
	public void setIsMoreService(boolean isMoreService) {
		this.mIsMoreService = isMoreService;
	}

	@Override
	public void OnRefreshListener() {
		// While the type is empty no request is sent, and the list keeps its current contents.
		if (!Utils.isTextEmpty(mType)) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", mType);
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_CampusGetListTypes, params, this);

		}
	}

	@Override
	protected boolean loadMore() {
		// Returning false leaves this list with no load-more step, which matches the empty
		// OnReMoreListener.
		return false;
	}

	@Override
	public void OnReMoreListener() {

	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	public void getHeaderView() {

	}

	@Override
	public void getAdapter() {
		mListAdapter = new ContentAdapter() {

			@Override
			public int getCount() {
				if (mDataList != null && mDataList.length() > 0) {
					return mDataList.length();
				}
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				HolderView holder = null;
				// The row is inflated once and its grid is cached in a HolderView tag, so recycled
				// rows reuse it.
				if (convertView == null) {
					convertView = ViewGroup.inflate(mActivity,
							R.layout.itemcell_newphase_fragment_service, null);
					holder = new HolderView();
					holder.convertView = convertView;
					holder.gridView = (StaticGridView) convertView
							.findViewById(R.id.gridview);
					convertView.setTag(holder);
				} else {
					holder = (HolderView) convertView.getTag();
				}
				final JSONObject obj = mDataList.optJSONObject(position);
				if (obj != null) {
					((TextView) holder.convertView
							.findViewById(R.id.textview_name)).setText(obj
							.optString("name"));
					
					// A new inner adapter is built on every bind, so a recycled row's grid never
					// keeps the previous group's services.
					ItemServiceAdapter adapter = new ItemServiceAdapter();
					adapter.setList(obj.optJSONArray("campusServer"));
					holder.gridView.setAdapter(adapter);
					
					// A missing or empty campusServer array hides every child of the row, name
					// included. Otherwise all children are shown again, which undoes any hiding
					// left on a recycled row.
					if (obj.optJSONArray("campusServer") == null
							|| obj.optJSONArray("campusServer").length() == 0) {
						for (int i = 0; i < ((ViewGroup) convertView)
								.getChildCount(); i++) {
							((ViewGroup) convertView).getChildAt(i)
									.setVisibility(View.GONE);
						}
					} else {
						for (int i = 0; i < ((ViewGroup) convertView)
								.getChildCount(); i++) {
							((ViewGroup) convertView).getChildAt(i)
									.setVisibility(View.VISIBLE);
						}
					}

				}
				return convertView;
			}
		};
		mListView.setAdapter(mListAdapter);
	}

	class HolderView {
		View convertView;
		ItemServiceAdapter adapter;
		StaticGridView gridView;
	}

	class ItemServiceAdapter extends ContentAdapter {
		JSONArray mList;

		public void setList(JSONArray list) {
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mList == null || mList.length() == 0) {
				return 0;
			}
			return mList.length();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = ViewGroup.inflate(mActivity,
						R.layout.itemcell_newphase_service, null);
			}
			// While the grid is measuring itself, the cell is returned unbound, so images, names
			// and click handlers are set only when the cell is laid out.
			if(((StaticGridView)parent).isOnMeasure){
				return convertView;
			}
			final JSONObject obj = mList.optJSONObject(position);
			if (obj != null) {
				ImageLoader.getInstance().displayImage(
						obj.optString("image"),
						(ImageView) convertView
								.findViewById(R.id.imageview_icon),
						ImageLoaderConfigs.displayImageOptionsRoundServices);
				String name = obj.optString("name");
				if (Utils.isTextEmpty(name) == false) {
					// Names longer than five characters are cut: a seven-character name keeps its
					// first five characters plus "...".
					if (name.length() > 5) {
						name = name.substring(0, 5) + "...";
					}
				}
				((TextView) convertView.findViewById(R.id.tv_name))
						.setText(name);

				/** 单击打开内部或网页的方法 **/
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DataLoader.getInstance().openNativeOrThirdWeb(
								mActivity, obj, false);
					}
				});
			}

			return convertView;
		}

	}

	private String mType;

	public void addType(String type) {
		mType = type;
	}

	@Override
	protected void onReceive(String action) {
		super.onReceive(action);
		// The match ignores case, and only a login change marks the list as stale.
		if (action.equalsIgnoreCase("LoginStateChange")) {
			mIsNeedRefresh = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending login change restarts the load 200 ms later, and otherwise complete() stops
		// the refresh indicator. The flag stays set if mListView is null.
		if (mIsNeedRefresh) {
			if (mListView != null) {
				mIsNeedRefresh = false;
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mListView.startRefresh();
					}
				}, 200);
			}
		} else {
			if (mListView != null) {
				mListView.complete();
			}
		}
	}
	
	@Override
	public void taskFinished(TaskType tasktype, Object result, boolean isInterrupted) {
		super.taskFinished(tasktype, result, isInterrupted);
		// errorHandle runs on every result before the task type is checked.
		errorHandle(result);
		switch (tasktype) {
		case TaskOrMethod_CampusGetListTypes:// 校务服务
			if (mListView != null) {
				mListView.complete();
			}

			// A result that is not a JSONObject leaves the previous data in place. A JSONObject
			// without "items" replaces mDataObj but keeps the old mDataList.
			if (result instanceof JSONObject) {
				mDataObj = (JSONObject) result;
				if (mDataObj.has("items")) {
					mDataList = mDataObj.optJSONArray("items");
				}
			}
			// 刷新一下列表
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
