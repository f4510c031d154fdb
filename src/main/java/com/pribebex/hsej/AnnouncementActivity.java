/*
 * Shows a pull-to-refresh list of announcements for the type id passed in the launching intent.
 * onCreate starts a refresh, and loadData requests the first page through DataLoader. taskFinished
 * stores the response's "items" array, which the adapter then reads for each row. Tapping a row
 * opens an image-text screen or a details screen, passing the item's id.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.phaset.ImageTextActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AnnouncementActivity extends ListViewPullActivity {

	/**
	 * Null until a successful response carries "items". The adapter and the click handler both
	 * read this one array.
	 */
	private JSONArray announcements;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.announcement_title);
		this.mListView.setBackgroundColor(Color.TRANSPARENT);
		this.mListView.setRemoreable(false);
		
		mListView.startRefresh();
	}

	@Override
	public void getHeaderView() {
	}

	@Override
	protected boolean hasLoadMore() {
		return false;
	}

	@Override
	public void OnRefreshListener() {
		
	}

	@Override
	public void OnRemoreListener() {
		
	}

	@Override
	public void getAdapter() {
		mListAdapter = new BaseListAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused, so a recycled view keeps its old texts and icon state until
				// they are overwritten below.
				if(convertView == null) convertView = LayoutInflater.from(AnnouncementActivity.this).inflate(R.layout.listcell_announcement, null);
				
				JSONObject item = announcements.optJSONObject(position);
				((TextView)convertView.findViewById(R.id.announcement_title)).setText(item.optString("name"));
				((TextView)convertView.findViewById(R.id.announcement_content)).setText(item.optString("content"));
				((TextView)convertView.findViewById(R.id.announcement_time)).setText(Utils.getAlmostTime(AnnouncementActivity.this, item.optLong("createDate")));
				
				// A missing "isUrgent" key counts as not urgent. Visibility is set in both
				// branches so a recycled urgent row does not keep its icon.
				if (item.has("isUrgent") && item.optBoolean("isUrgent")) {
					convertView.findViewById(R.id.icon_urgent_announcement).setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.icon_urgent_announcement).setVisibility(View.GONE);
				}
				
				return convertView;
			}
			
			@Override
			public int getCount() {
				// Returns 0 before the first response, so getView is never asked for rows while
				// announcements is null.
				return announcements != null && announcements.length() > 0 ? announcements.length() : 0;
			}
		};
	}
	
	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		// 获取通知id
		if (this.announcements == null || !announcements.optJSONObject(position - 1).has("id")) {
			return;
		}
		
		// The click position is one ahead of the array index, so tapping position 1 reads item 0.
		Intent i=new Intent(AnnouncementActivity.this, InformationDetailsActivity.class);
		//如果是图文信息则跳转到图文详情
		if(announcements.optJSONObject(position-1).has("introStyleCode")&&announcements.optJSONObject(position-1).optInt("introStyleCode",0)==2){
		// Only introStyleCode 2 opens ImageTextActivity. An absent code defaults to 0 and goes to
		// the details screen. Both paths send the id as a string with resouceType 4.
		Intent	intent=new Intent(AnnouncementActivity.this, ImageTextActivity.class);
		intent.putExtra("id", announcements.optJSONObject(position-1).optString("id"));
		intent.putExtra("resouceType", 4);
		AnnouncementActivity.this.startActivity(intent);
		}else{
			i.putExtra("id", announcements.optJSONObject(position-1).optString("id"));
			i.putExtra("resouceType", 4);
			startActivity(i);
		}
		
	}
	
	@Override
	public void loadData() { 
		// Always asks for page 1 of size 20. Because hasLoadMore is false, no later page is ever
		// requested.
		HashMap<String,Object> object=new HashMap<String, Object>();
		object.put("typeId", getIntent().getStringExtra("id"));
		object.put("pageNo",1);
		object.put("pageSize",20);
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_InformationListInformations, object, this);
	}
	
	@Override
	public void taskFinished(TaskType type, Object response, boolean fromLocal) {
		super.taskFinished(type, response, fromLocal);
		// Called before the null check, so the refresh indicator stops even on empty or failed
		// results.
		mListView.complete();
		
		if (response == null) return;
		
		// On an Error the toast shows its message and the previous list stays on screen.
		if (response instanceof Error) {
			Toast.makeText(this, ((Error)response).getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			switch (type) {
			case TaskOrMethod_InformationListInformations:
				if (response instanceof JSONObject) {
					if (((JSONObject) response).has("items")) {
						this.announcements = ((JSONObject) response).optJSONArray("items");
					}
					
					// The adapter is notified even when "items" was absent, redrawing the old
					// data.
					if (this.mListAdapter != null) {
						this.mListAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
