/*
 * Lets the user pick campus services by type and submit the picks in one request. onCreate asks
 * for the list of types. taskFinished stores them in mTabArr and builds a fragment slot per type,
 * plus an "all" tab at position 0, before setting up the tab bar. Selecting a tab lazily creates a
 * SchoolyardServiceMoreFragment and hands it the shared mIdMap. The done button turns the map into
 * comma lists for a FavoriteApply request, and that request's result sends an event and closes the
 * activity.
 */
package com.pribebex.hsej;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.util.TabBarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolyardServiceAddActivity extends BaseActivity {
	private FragmentManager mFragmentManager = null;
	private FragmentTransaction mFragmentTransaction = null;
	private Fragment[] mFragments;
	private TabBarView mTabBarView;
	/**
	 * Starts at -1 so that selecting tab 0 first counts as a change and builds its fragment.
	 */
	private int mCurrentTab = -1;
	private JSONArray mTabArr;
	private boolean mIsChange = false;
	/**
	 * Maps a resource id to a Boolean; on submit, true becomes status "0" and false becomes "1".
	 */
	private HashMap<String, Boolean> mIdMap = new HashMap<String, Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoolyardservice_add);
		setTitleText(R.string.service_add);
		findViewById(R.id.textview_done).setVisibility(View.VISIBLE);
		findViewById(R.id.textview_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no change was reported through changeIdMap, done just closes without a
				// request.
				if (!mIsChange) {
					finish();
					return;
				}
				// Ids and statuses are built in the same loop, so their positions match even
				// though HashMap order is unspecified. For example, {a=true, b=false} gives "a,b,"
				// and "0,1,", which are trimmed to "a,b" and "0,1".
				if (mIdMap != null && mIdMap.size() > 0) {
					showDialogCustom();
					Set keys = mIdMap.keySet();
					String id = "";
					String status = "";
					for (Iterator iter = keys.iterator(); iter.hasNext();) {
						final String key = (String) iter.next();
						id += key + ",";
						status += (mIdMap.get(key) ? "0" : "1") + ",";
					}
					// The map is non-empty here, so a comma is always present; the check only
					// guards the trim.
					if (id.contains(",")) {
						id = id.substring(0, id.length() - 1);
					}
					if (status.contains(",")) {
						status = status.substring(0, status.length() - 1);
					}
					HashMap<String, Object> parameter = new HashMap<String, Object>();
					parameter.put("resourceType", "5");
					parameter.put("resourceIds", id);
					parameter.put("statuses", status);
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, parameter, SchoolyardServiceAddActivity.this);
				} else {
					finish();
				}
			}
		});
		showDialogCustom();
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CampusListTypes, null, SchoolyardServiceAddActivity.this);
	}

	private void initTabBarView(){
		mTabBarView = (TabBarView) mMainLayout.findViewById(R.id.layout_tabbar);
		mTabBarView.setAdapter(new TabBarView.TabBarAdapter() {
			
			@Override
			public View getSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(SchoolyardServiceAddActivity.this, R.layout.tabbar_cell_myclassmate, null);
				}
				convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
				if (position == 0) {
					((TextView)convertView.findViewById(R.id.textview)).setText(getResources().getString(R.string.all));
				} else {
					JSONObject items = getItems(position);
					if (items != null) {
						((TextView)convertView.findViewById(R.id.textview)).setText(items.optString("name"));
					}
				}
				((TextView)convertView.findViewById(R.id.textview)).setTextColor(Color.argb(255, 222, 79, 81));
				return convertView;
			}
			
			@Override
			public View getNOSeletedView(int position, View convertView) {
				if (convertView == null) {
					convertView = View.inflate(SchoolyardServiceAddActivity.this, R.layout.tabbar_cell_myclassmate, null);
				}
				convertView.findViewById(R.id.line).setVisibility(View.GONE);
				if (position == 0) {
					((TextView)convertView.findViewById(R.id.textview)).setText(getResources().getString(R.string.all));
				} else {
					JSONObject items = getItems(position);
					if (items != null) {
						((TextView)convertView.findViewById(R.id.textview)).setText(items.optString("name"));
					}
				}
				((TextView)convertView.findViewById(R.id.textview)).setTextColor(Color.argb(255, 127, 127, 127));
				return convertView;
			}
			
			@Override
			public int getCount() {
				// Adds one for the "all" tab; three types give four tabs.
				if (mTabArr != null && mTabArr.length() > 0) {
					return mTabArr.length() + 1;
				}
				return 1;
			}
		});
		mTabBarView.setOnItemSelectedListener(new TabBarView.OnItemSelectedListeners(){
			@Override
			public void onItemSelected(int position) {
				// Reselecting the current tab does nothing. Each tab's fragment is created once
				// and reused. Every fragment receives the same mIdMap, so choices made on any
				// tab are submitted together.
				if (mCurrentTab != position) {
					mCurrentTab = position;
					if (mFragments[mCurrentTab] == null) {
						mFragments[mCurrentTab] = new SchoolyardServiceMoreFragment();
						if (mCurrentTab == 0) {
							((SchoolyardServiceMoreFragment)mFragments[mCurrentTab]).setTypeId("");
						} else {
							JSONObject items = getItems(position);
							if (items != null) {
								((SchoolyardServiceMoreFragment)mFragments[mCurrentTab]).setTypeId(items.optString("id"));
							}
						}
					}
					((SchoolyardServiceMoreFragment)mFragments[mCurrentTab]).setIsTypeAdd(true);
					((SchoolyardServiceMoreFragment)mFragments[mCurrentTab]).setIdMap(mIdMap);
					mFragmentTransaction = mFragmentManager.beginTransaction();
					// The fragment is replaced in place and added to the back stack, though the
					// back key is handled in dispatchKeyEvent and closes the activity.
					mFragmentTransaction.replace(R.id.layout_group, mFragments[position]);
					mFragmentTransaction.addToBackStack(null);
					// Committing with allowed state loss avoids an exception if the state has
					// already been saved.
					mFragmentTransaction.commitAllowingStateLoss();
				}
			}
			
		});
		mTabBarView.selectItem(0);
	}

	/**
	 * Shifts by one because tab 0 has no JSON entry; an out-of-range index yields null from
	 * optJSONObject.
	 */
	private JSONObject getItems(int position) {
		if (mTabArr != null && mTabArr.length() > 0) {
			return mTabArr.optJSONObject(position - 1);
		}
		return null;
	}
	
	/**
	 * Only sets the flag that makes the done button submit; it does not touch mIdMap.
	 */
	public void changeIdMap() {
		mIsChange = true;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {		
		// Back is acted on at ACTION_UP and closes the whole activity without submitting any
		// picks.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			finish();
	        return true;
		}
	    return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void taskFinished(TaskType task, Object result, boolean fromHistory) {
		super.taskFinished(task, result, fromHistory);
		// Dismisses the dialog shown before either request, even when the result is null or an
		// error.
		removeDialogCustom();
		if (result == null)
			return;
		if (result instanceof Error) {
			Toast.makeText(SchoolyardServiceAddActivity.this,
					((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			switch (task) {
			case TaskOrMethod_CampusListTypes:
				if (result instanceof JSONObject) {
					if (((JSONObject) result).has("items")) {
						mTabArr = ((JSONObject) result).optJSONArray("items");
					}
				}
				// With no types, mFragments stays null and the tab bar is never set up, so the
				// screen shows no tabs.
				if (mTabArr != null && mTabArr.length() > 0) {
					mFragmentManager = getSupportFragmentManager();
					mFragments = new Fragment[mTabArr.length() + 1];
					initTabBarView();
				}
				break;
			case TaskOrMethod_FavoriteApply:
					// Sends message 2 with an empty object through EventManager, then closes.
					EventManager.getInstance().sendMessage(2, new Object());
					finish();
				break;
			default:
				break;
			}
		}
	}
}
