/*
 * Loads clubs through DataLoader's community-list task, with refresh restarting at page 1 and
 * load-more asking for the next page. Replies arrive in taskFinished, which replaces or appends to
 * the clubs array depending on loadingMore and enables load-more only when a full page came back.
 * A login-state change flagged by onReceive triggers a fresh load on the next resume. Tapping a
 * row opens CommunitydetailsActivity with that club's id.
 */
package com.pribebex.hsej;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BaseListAdapter;
import com.hs.zhhs.common.utils.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists clubs 20 per page, with pull-to-refresh and load-more. Applicant counts are updated in
 * place through EventManager messages.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class MyClassmateClubFragment extends BaseFragment {
	
	private PullToRefreshListView listView;
	private BaseListAdapter adapter;
	// Set by onReceive and consumed once by onResume.
	private boolean loginStateChanged = false;
	
	// Null until the first successful reply; each element is read for its id, name, applicants and
	// image fields.
	private JSONArray clubs;
	// 1-based number of the page last requested; a failed load-more rolls it back.
	private int pageNo = 1;
	private boolean loadingMore = false;
	
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is inflated in onCreate, so initViews and the first load run once per
		// fragment instance.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_myclassmate_club, null);
		initViews();
		EventManager.getInstance().setHandlerListenner(handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The cast runs before the message code is checked, so every message sent to this
				// handler must carry an Object[] or null in obj; code 7 reads objs[0] as the club
				// id and objs[1] as the new applicant count.
				Object [] objs = (Object[])msg.obj;
				switch (msg.what) {
				case 7:
					// update the applicant count of the matching club
					if ((clubs != null) && (clubs.length() != 0)) {
						for (int i = 0; i < clubs.length();i++) {
							JSONObject club = clubs.optJSONObject(i);
							if ((club != null) && club.has("id")) {
								// Ids match ignoring case and the loop stops at the first match;
								// the club object is changed inside clubs itself, so
								// notifyDataSetChanged shows the new count.
								if (club.optString("id").equalsIgnoreCase((String)objs[0])) {
									try {
										club.put("applicants", objs[1]);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
							}
						}
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
					break;
				}
			}
			
		});
		
	}
	
	private void initViews() {
		listView = (PullToRefreshListView)rootView.findViewById(R.id.pullto_listview);
		listView.setAdapter(adapter = new BaseListAdapter() {

			@Override
			public int getCount() {
				// A null or empty clubs array yields zero rows, so getView never reads a missing
				// array.
				int ret = 0;
				if ((clubs != null) && (clubs.length() > 0))
					ret = clubs.length();
				return ret;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.listcell_myclassmate_club, null);
					// New rows get a fixed height of 150 dip converted to pixels.
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dipToPixels(context, 150)));
				}
				
				JSONObject club = clubs.optJSONObject(position);
				if (club != null) {
					((TextView)convertView.findViewById(R.id.textview_title)).setText(club.optString("name"));
					((TextView)convertView.findViewById(R.id.textview_count)).setText(club.optString("applicants"));
					ImageLoader.getInstance().displayImage(club.optString("image"), (ImageView)convertView.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
				}
				
				return convertView;
			}
			
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, CommunitydetailsActivity.class);
				if ((clubs != null) && (clubs.length() > 0))
					intent.putExtra("id", clubs.optJSONObject(position - 1).optString("id"));
				startActivity(intent);
			}
		});
		
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Refresh always asks for page 1 with pageSize 20, and taskFinished replaces clubs
				// unless a load-more is still flagged.
				pageNo = 1;
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("pageNo", pageNo);
				map.put("pageSize", 20);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommunityListCommunities, 
						map, MyClassmateClubFragment.this);
			}
		});
		
		// Load-more stays off until a reply brings a full page.
		listView.setRemoreable(false);
		listView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
			
			@Override
			public void onRemore() {
				// This flag tells taskFinished to append the page to clubs rather than replace
				// it.
				loadingMore = true;
				// After page 1 this requests page 2; an error reply decrements it back to 1 so the
				// same page is requested next time.
				pageNo++;
				HashMap<String,Object> map = new HashMap<String, Object>();
				map.put("pageNo", pageNo);
				map.put("pageSize", 20);
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommunityListCommunities, 
						map, MyClassmateClubFragment.this);
			}
		});
		
		listView.startRefresh();
	}

	@Override
	protected void onReceive(String event) {
		super.onReceive(event);
		// The event name is compared ignoring case.
		if (event.equalsIgnoreCase("LoginStateChange"))
			loginStateChanged = true;
	}



	@Override
	public void onResume() {
		super.onResume();
		// A login change seen while the fragment was hidden reloads the list from page 1, once per
		// change.
		if (loginStateChanged) {
			loginStateChanged = false;
			if (!listView.isStackFromBottom())
				listView.setStackFromBottom(true);
			listView.setStackFromBottom(false);
			listView.startRefresh();
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the handler registered in onCreate so EventManager stops delivering to it.
		EventManager.getInstance().removeHandlerListenner(handler);
	}



	@Override
	public void taskFinished(TaskType taskType, Object result, boolean success) {
		super.taskFinished(taskType, result, success);
		// complete runs first on every reply, so the refresh or load-more indicator stops even for
		// null or error results.
		listView.complete();
		if (result == null)
			return;
		// An Error reply shows its message; a failed load-more also clears the flag and undoes the
		// page increment.
		if (result instanceof Error) {
			Toast.makeText(context,( (Error)result).getMessage(),Toast.LENGTH_SHORT).show();
			if (loadingMore) {
				loadingMore = false;
				pageNo--;
			}
		} else {
			switch (taskType) {
			case TaskOrMethod_CommunityListCommunities:
				if ((result instanceof JSONObject) && (((JSONObject)result).has("items"))) {
					JSONArray items = ((JSONObject)result).optJSONArray("items");
					// Twenty or more items (more than 19) may have a following page, so 20 items
					// enable load-more and 12 items disable it.
					if ((items != null) && (items.length() > 19)) {
						listView.setRemoreable(true);
					} else {
						listView.setRemoreable(false);
					}
					if (loadingMore) {
						loadingMore = false;
						// joinJSONArray appends the new items after the clubs already held.
						clubs = DataLoader.getInstance().joinJSONArray(clubs, items);
					} else {
						clubs = items;
					}
				} else {
					// A reply without an items array disables load-more and leaves clubs
					// unchanged.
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
