/*
 * Shows one page-based list of service entries for the campus service id passed in the intent, and
 * opens a detail screen when a row is tapped. Pull-to-refresh resets paging to page 1 and
 * pull-to-more asks for the next page. Both send the same request through DataLoader with this
 * activity as the callback. taskFinished then either replaces the rows (page 1) or appends them.
 * mPageNo is the shared state that links each request to how its reply is merged.
 */
package com.pribebex.hsej;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.TaskType;
import com.pribebex.hsej.adapter.StudyClassifyAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyClassifyActivity extends BaseActivity
{
	private PullToRefreshListView mListView;
	private StudyClassifyAdapter mAdapter;
	
	private JSONArray mItems = new JSONArray();

	private int mPageSize = 10;
	private int mPageNo = 1;
	/**
	 * Stays 0 when the intent has no "campusServersId" extra, and that 0 is then sent in every
	 * request.
	 */
	private int mCampusServersId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_classify);
		
		init();
	}
	private void init()
	{

		mListView = (PullToRefreshListView) this.findViewById(R.id.puulto_listview);
		mAdapter = new StudyClassifyAdapter(mContext, mItems);
		mListView.setAdapter(mAdapter);
		
		if (getIntent().hasExtra("campusServersId"))
		{
			setTitleText(getIntent().getStringExtra("service_name"));
			mCampusServersId = getIntent().getIntExtra("campusServersId", -1);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// the list's header row takes position 0
			JSONObject object = mItems.optJSONObject(position-1);
			if (object == null)
			{
				return;
			}
				Intent intent = new Intent(mContext, OnlineOfficeActivity.class);
				// The id is passed on as a String, not as the int that optInt returns.
				intent.putExtra("id", String.valueOf(object.optInt("id")));
				intent.putExtra("resourceType", 19);
				intent.putExtra("typeNum", DefineHandler.QAType_TYBS);
				mContext.startActivity(intent);
				}
			});

		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// A refresh always starts again from the first page, so the reply replaces the
				// list rather than adding to it.
				mPageNo = 1;
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("campusServersId", mCampusServersId);
				params.put("pageSize", mPageSize);
				params.put("pageNo", mPageNo);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FindServiceByClassify, params, StudyClassifyActivity.this);
			}
		
		});

		mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener()
		{
			public void onRemore()
			{
				// The page number moves forward before the reply arrives; taskFinished moves it
				// back if that page fails.
				mPageNo += 1;
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("campusServersId", mCampusServersId);
				params.put("pageSize", mPageSize);
				params.put("pageNo", mPageNo);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FindServiceByClassify, params, StudyClassifyActivity.this);
			}
		});

		// This is called only after the click, refresh and load-more listeners above are all set.
		mListView.startRefresh();	
	}
	@Override 
	public void taskFinished(TaskType taskType, Object result, boolean isUseData) 
	{
		super.taskFinished(taskType, result, isUseData); 
		switch (taskType) 
		{
		case TaskOrMethod_FindServiceByClassify: 
		mListView.complete(); 
		if(result instanceof JSONObject) 
		{
			JSONObject json = (JSONObject) result;
			if (json.has("items")) 
			{ 
					// mPageNo says which request this reply belongs to: page 1 replaces all rows,
					// and later pages are joined onto the rows already held.
					if (mPageNo == 1) 
					{
						mItems = json.optJSONArray("items");
					}
					else 
					{ 	
						JSONArray array = json.optJSONArray("items");
						mItems = DataLoader.getInstance().joinJSONArray(mItems, array);
						// A page shorter than mPageSize ends load-more. For example, 7 items with
						// a page size of 10 gives 7 < 10, which passes true.
						mListView.loadMoreComplete(array == null||array.length() < mPageSize); 
					}
					mAdapter.setData(mItems);
				}
			}
		// Without a valid reply, a failed load-more moves back one page so the next pull asks for
		// the same page again. For example, a failed page 3 sets mPageNo back to 2. A failed
		// refresh leaves mPageNo at 1.
		if (!(result instanceof JSONObject && ((JSONObject) result).has("items")) && mPageNo > 1)
		{
			mPageNo -= 1;
		}
		break;
		default:
			break;
		}
	}
}
