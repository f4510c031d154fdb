/*
 * Shows hobby groups in an expandable list, grouped by category. A pull-to-refresh, or the
 * automatic one 100 ms after onCreate, starts the TaskOrMethod_HobbygroupListTypes task.
 * taskFinished stores the response's "items" array in mDataList, resets the adapter and expands
 * every group. The adapter reads each category's "name" and "hobbyGroups" array directly from
 * mDataList, and tapping a child opens HobbyGroupListActivity with that child's JSON. A
 * "LoginStateChange" broadcast sets mIsNeedRefresh, and the flag is consumed by onResume or
 * setColumn to reload.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.PullToRefreshExpandableListView;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyClassmateHobbyGroupFragment extends BaseFragment{
	private PullToRefreshExpandableListView mExListView;
	private BaseExpandableListAdapter mAdapter;
	
	/**
	 * Each element is a category with "name" and a "hobbyGroups" array. While this is null the
	 * adapter reports zero groups.
	 */
	JSONArray mDataList;
	/**
	 * Non-null once a response with "items" has arrived; setColumn uses it to skip reloading.
	 */
	JSONObject mDataObj;///保存上次获取的数据
	/** 登录状态变了：下次 onResume 或 setColumn 时重新加载 */
	boolean mIsNeedRefresh = false;
	
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(
				R.layout.fragment_myclassmate_hobbygroup, null);
		
		
		initListView();
		
		// The first load starts 100 ms later through startRefresh, which reaches the refresh
		// listener and its task.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (mExListView != null) {
					mExListView.startRefresh();
				}
			}
		}, 100);
	}
	
	/**
	 * The obj argument is not used. The list reloads only when nothing has loaded yet or the
	 * login-change flag is set, and the flag is cleared before the delayed refresh.
	 */
	public void setColumn(JSONObject obj) {
		if (mIsNeedRefresh == false && mDataObj != null) {
			return;
		}
		mIsNeedRefresh = false;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				mExListView.startRefresh();
			}
		}, 200);
	}
	
	/**
	 * 初始化列表和数据适配器
	 */
	@SuppressLint("InflateParams")
	private void initListView() {
		/*初始化列表组件*/
		mExListView = (PullToRefreshExpandableListView) mMainLayout.findViewById(R.id.pullto_exlistview);
		// Kept in mAdapter so taskFinished can set it again and count groups for expanding.
		mExListView.setAdapter(mAdapter = new BaseExpandableListAdapter() {
			@Override
			public boolean hasStableIds() {
				return false;
			}
			
			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
			
			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.listcell_myclassmate_hobbygroup_group, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(
									mActivity,25)));
				}
				JSONObject obj = (JSONObject) getGroup(groupPosition);
				// The header formats the hobbygroup_group string with the category name and its
				// child count; a category with 3 entries in "hobbyGroups" passes 3.
				if(obj != null){
					((TextView)convertView.findViewById(R.id.textview)).setText(String.format(
							mActivity.getResources().getString(R.string.hobbygroup_group),obj.optString("name")
							, getChildrenCount(groupPosition)));
				}
				return convertView;
			}
			
			@Override
			public long getGroupId(int groupPosition) {
				// All group and child ids are 0, which matches hasStableIds returning false.
				return 0;
			}
			
			@Override
			public int getGroupCount() {
				return mDataList == null || mDataList.length() <= 0 ? 0 : mDataList.length();
			}
			
			@Override
			public Object getGroup(int groupPosition) {
				// optJSONObject yields null for a position out of range or a non-object element,
				// and callers treat that as an empty group.
				return mDataList == null || mDataList.length() <= 0 ? null :
					mDataList.optJSONObject(groupPosition);
			}
			
			@Override
			public int getChildrenCount(int groupPosition) {
				JSONObject obj = (JSONObject) getGroup(groupPosition);
				// A category without a "hobbyGroups" key, or with an empty one, has no children.
				if(obj == null || obj.has("hobbyGroups") == false){
					return 0;
				}
				JSONArray groupList = obj.optJSONArray("hobbyGroups");
				return groupList == null || groupList.length() <= 0 ? 0 : groupList.length();
			}
			
			@Override
			public long getChildId(int groupPosition, int childPosition) {
				return 0;
			}
			
			@SuppressLint("InflateParams")
			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				if(convertView == null){
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.listcell_myclassmate_hobbygroup_child, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(
									mActivity,50)));
				}
				JSONObject obj = (JSONObject) getChild(groupPosition, childPosition);
				if(obj != null){
					((TextView)convertView.findViewById(R.id.textview)).setText(obj.optString("name"));
					// The image URL comes from the child's "image" field, drawn with the
					// round-preview display options.
					ImageLoader.getInstance().displayImage(obj.optString("image"), 
							(ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsPreRound);
				}
				return convertView;
			}
			
			@Override
			public Object getChild(int groupPosition, int childPosition) {
				JSONObject obj = (JSONObject) getGroup(groupPosition);
				if(obj == null || obj.has("hobbyGroups") == false){
					return null;
				}
				JSONArray groupList = obj.optJSONArray("hobbyGroups");
				return groupList == null || groupList.length() <= 0 ? null : 
					groupList.optJSONObject(childPosition);
			}
		});
		/*组菜单的点击事件*/
		mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consumes group taps so categories cannot be collapsed; taskFinished expands them
				// all instead.
				return true;
			}
		});
		/*(下)刷新事件监听*/
		mExListView.setonRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListTypes,
						null, MyClassmateHobbyGroupFragment.this);
			}
		});
		/*二级菜单的点击事件*/
		mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Re-reads mDataList rather than calling the adapter, and always returns false so
				// default child-click handling still runs.
				if(mDataList == null ||  mDataList.length() <= 0){
					return false;
				}
				JSONObject obj = mDataList.optJSONObject(groupPosition);
				if(obj == null || obj.has("hobbyGroups") == false){
					return false;
				}
				JSONArray groupList = obj.optJSONArray("hobbyGroups");
				if(groupList != null && groupList.length() > 0){
					Intent intent = new Intent(mActivity, HobbyGroupListActivity.class);
					// The child is passed as a JSON string extra named "data".
					intent.putExtra("data", groupList.optJSONObject(childPosition).toString());
					startActivity(intent);
				}
				return false;
			}
		});
	}
	
	/**
	 * 接收广播
	 */
	@Override
	protected void onReceive(String action) {
		super.onReceive(action);
		// The action name is matched ignoring case; the reload itself waits for onResume or
		// setColumn.
		if (action.equalsIgnoreCase("LoginStateChange")) {
			mIsNeedRefresh = true;
		}
	}
	
	/**
	 * 当Activity恢复它的UI并显示到前台时调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mExListView != null) {
			// Resets any refresh header left running while the fragment was away.
			mExListView.onRefreshComplete();
		}
		// The flag is cleared before reloading, so one broadcast causes one reload. The
		// stack-from-bottom setting always ends up false before startRefresh.
		if (mIsNeedRefresh) {
			mIsNeedRefresh = false;
			if (mExListView != null) {
				if (mExListView.isStackFromBottom() == false) {
					mExListView.setStackFromBottom(true);
				}
				mExListView.setStackFromBottom(false);
				mExListView.startRefresh();
			}
		}
	}
	
	/**
	 * 异步任务完成
	 */
	@Override
	public void taskFinished(TaskType type, Object result, boolean execFlg) {
		// The refresh is completed before any checks, so the header also stops on a null or Error
		// result.
		super.taskFinished(type, result, execFlg);
		if (mExListView != null)
			mExListView.onRefreshComplete();
		if (result == null)
			return;
		if (result instanceof Error) {
			try {
				Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			}catch (Exception e) {}
			return;
		}
		switch (type) {
		case TaskOrMethod_HobbygroupListTypes:
			// Only a JSONObject with "items" replaces the data. Otherwise the previous list stays,
			// but it is still re-bound and expanded.
			if(result instanceof JSONObject){
				JSONObject localObj = (JSONObject)result;
				if(localObj.has("items")){
					mDataObj = localObj;
					mDataList = mDataObj.optJSONArray("items");
				}
			}
			mExListView.setAdapter(mAdapter);
			// Expands every group, because the group-click listener blocks manual expanding.
			for(int i = 0; i < mAdapter.getGroupCount(); i++){
				mExListView.expandGroup(i);
			}
			break;
		default:
			break;
		}
	}
}
