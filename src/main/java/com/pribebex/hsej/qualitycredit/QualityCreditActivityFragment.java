/*
 * Shows an expandable list of groups, each holding child entries, loaded through DataLoader. On
 * creation the list gets an empty-state header and starts a refresh, and refreshData picks the
 * task by the host activity's "type" extra. taskFinished ends the refresh, takes the result's
 * "items" array into the datas field, toggles the empty view, installs a new adapter and expands
 * every group. The adapter reads the fragment's datas field rather than the array given to its
 * constructor. Group clicks are consumed, and child clicks open QualityCreditDetailsActivity with
 * the child's "hdid".
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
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
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualityCreditActivityFragment extends BaseFragment{
	public static QualityCreditActivityFragment instance;
	
	private View mView;
	
	PullToRefreshExpandableListView expandablelistview;
	/**
	 * The empty state is shown as a list header rather than a replacement view, and it starts
	 * hidden.
	 */
	ViewGroup emptyView;
	ExpandableListAdapter adapter;
	
	/**
	 * Shared by taskFinished, the child click listener and the adapter; it is null until a result
	 * with "items" arrives.
	 */
	JSONArray datas;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_quality_credit_activity,
				container, false);
		
		initListView(savedInstanceState);
		return mView;
	}
	
	private void initListView(Bundle savedInstanceState){
		
		expandablelistview = (PullToRefreshExpandableListView) mView.findViewById(R.id.credit_information_exlistview);
		
		emptyView = (ViewGroup) getLayoutInflater(savedInstanceState).inflate(R.layout.activity_quality_credit_emptyview, null);
		emptyView.setVisibility(View.GONE);
		// Added as a non-selectable header with no data object.
		expandablelistview.addHeaderView(emptyView,null,false);
		// datas is still null here, so the list shows zero groups until taskFinished fills it.
		adapter = new CreditInformationAdapter(mActivity, datas);
		expandablelistview.setAdapter(adapter);
		
		expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
				// Returning true consumes group clicks, so tapping a group header does not
				// collapse or expand it.
				return true;
			}
		});
		expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				
				// With no data, a group without "items" or an empty child array, the click returns
				// without navigating.
				if(datas==null || datas.length() <= 0){
					return false;
				}
				
				JSONObject json = datas.optJSONObject(groupPosition);
				if(json == null || !json.has("items")){
					return false;
				}
				
				JSONArray items = json.optJSONArray("items");
				if(items == null || items.length() <= 0){
					return false;
				}
				
				JSONObject childItem = items.optJSONObject(childPosition);
				
				// The detail screen receives the child's "hdid", which is empty when the field is
				// absent.
				String hdId = childItem.optString("hdid");
				
				Intent intent = new Intent(mActivity, QualityCreditDetailsActivity.class);
				intent.putExtra("hdid", hdId);
				startActivity(intent);
				return false;
			}
		});
		
		expandablelistview.setonRefreshListener(new PullToRefreshExpandableListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
		// startRefresh shows the refreshing state and triggers the listener, which loads the data.
		expandablelistview.startRefresh();
	}
	
	public void refreshData(){
		// The type defaults to 1; 1 loads detailed credits, 2 loads the activity list, and any
		// other value starts no task.
		int listType = mActivity.getIntent().getIntExtra("type", 1);
		switch (listType) {
		case 1:
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityDetailedCredits, null, this);
			break;
		case 2:
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityActivityList, null, this);
			break;
		}
	}
	
	/**
	 * Sets the status on each direct child as well as on the group itself.
	 */
	private void setViewStatus(ViewGroup viewGroup , int status){
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(status);
        }
        viewGroup.setVisibility(status);
    }
	
	@Override
	public void taskFinished(TaskType taskType, Object result,
			boolean isReloadTask) {
		super.taskFinished(taskType, result, isReloadTask);
		if(expandablelistview!=null){
			// The refresh ends before the result is checked, so null and error results also stop
			// the indicator.
			expandablelistview.onRefreshComplete();
		}
		if(result==null){
			return;
		}
		
		if (result instanceof Error) {
			// An error only shows its message, leaving datas and the list unchanged.
			Toast.makeText(mActivity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		switch (taskType) {
		case TaskOrMethod_QualityDetailedCredits:
			if(result instanceof JSONObject)
			{
				JSONObject json = (JSONObject) result;
				// A result without "items" keeps the previous datas. If "items" is present but not
				// an array, optJSONArray returns null and datas is cleared.
				if(json.has("items")){
					datas = json.optJSONArray("items");
				}
			}
			break;
		case TaskOrMethod_QualityActivityList:
			if(result instanceof JSONObject)
			{
				JSONObject json = (JSONObject) result;
				if(json.has("items")){
					datas = json.optJSONArray("items");
				}
			}
			break;
		default:
			break;
		}
		
		if (datas != null && datas.length() != 0) {
			setViewStatus(emptyView,View.GONE);
		}else {
			setViewStatus(emptyView,View.VISIBLE);
		}
		
		// A new adapter is installed on every result; because it reads the datas field, it shows
		// the new array.
		adapter = new CreditInformationAdapter(mActivity,datas);
		expandablelistview.setAdapter(adapter);
		
		int count = adapter.getGroupCount();
		
		if(count > 0){
			for (int i = 0; i < count; i++) {
				// Every group is expanded after the adapter is set, and onGroupClick keeps them
				// expanded.
				expandablelistview.expandGroup(i);
			}
		}
	}
	
	public class CreditInformationAdapter extends BaseExpandableListAdapter{

		Context context;
		JSONArray items;
		public CreditInformationAdapter(Context context,JSONArray items) {
			super();
			this.context = context;
			this.items = items;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			
			// A child is looked up through its group's "items" array; a missing group, a missing
			// array or an empty array give null.
			JSONObject jsonObject = (JSONObject) getGroup(groupPosition);
			if(jsonObject==null || !jsonObject.has("items")){
				return null;
			}
			JSONArray children = jsonObject.optJSONArray("items");
			if(children==null || children.length()  <=0){
				return null;
			}
			return children.optJSONObject(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child and group ids are just positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.listcell_credit_information_child, null);
			}
			
			JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
			if(json==null){
				return null;
			}
			
			((TextView)convertView.findViewById(R.id.textview_title)).setText(json.optString("name"));
			
			// startTime and endTime are read as longs, and optLong gives 0 when a field is
			// missing.
			String time = Utils.getTimeScores(context, json.optLong("startTime"), json.optLong("endTime"));
			((TextView)convertView.findViewById(R.id.textview_time)).setText(time);
			
			// The credits are read as a string and parsed, so for example "2.5" is formatted by
			// Utils.formatCredits and wrapped as " +" followed by that text and the credit_second
			// string.
			String credits = " +"+Utils.formatCredits(Double.parseDouble(json.optString("credits")))+context.getResources().getString(R.string.credit_second);
			((TextView)convertView.findViewById(R.id.textview_scores)).setText(credits);
			
			ImageLoader.getInstance().displayImage(json.optString("icon"), (ImageView)convertView.findViewById(R.id.view_image),ImageLoaderConfigs.displayImageOptionsBg);
			return convertView;
		}

		public String getGroupScores(int groupPosition){
			// Sums the credits of the group's children, so children with 1.5 and 2 give 3.5 before
			// formatting.
			int childCount = getChildrenCount(groupPosition);
			double credits = 0.0;
			for (int i = 0; i < childCount; i++) {
				JSONObject json = (JSONObject) getChild(groupPosition, i);
				if(json!=null){
					credits += json.optDouble("credits");
				}
			}
			return Utils.formatCredits(credits);
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			
			JSONObject jsonObject = (JSONObject) getGroup(groupPosition);
			if(jsonObject==null || !jsonObject.has("items")){
				return 0;
			}
			JSONArray children = jsonObject.optJSONArray("items");
			if(children==null || children.length()  <=0){
				return 0;
			}
			return children.length();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Reads the fragment's datas field; the items array passed to the constructor is not
			// used here.
			if(datas==null || datas.length() <=0){
				return null;
			}
			return datas.opt(groupPosition);
		}

		@Override
		public int getGroupCount() {
			if(datas==null || datas.length() <=0){
				return 0;
			}
			return datas.length();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.listcell_credit_information_group, null);
			}

			// The group title is read straight from datas; an entry that is not an object leaves a
			// recycled view's old text in place.
			JSONObject jsonObject = datas.optJSONObject(groupPosition);
			if(jsonObject!=null){
				((TextView)convertView.findViewById(R.id.group_textview)).setText(jsonObject.optString("title"));
				int listType = mActivity.getIntent().getIntExtra("type",1);
				// group score totals are only shown for list type 1
				if (listType == 1) {
					String scores = " +"+getGroupScores(groupPosition)+context.getResources().getString(R.string.credit_second);
					((TextView)convertView.findViewById(R.id.group_scores)).setText(scores);
				}else {
					// For any list type other than 1, the score field is hidden instead of filled.
					convertView.findViewById(R.id.group_scores).setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
}
