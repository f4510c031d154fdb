/*
 * Shows a list of choices taken from a JSON array passed in the launching intent, with a header
 * row above it that sends the unlimited option. When the "layer" extra is above zero, tapping a
 * row opens another instance of this activity for that row's nested "item" array. At layer zero,
 * tapping a row reports the choice through EventManager with code 4 and the "index" extra, then
 * asks the application to remove activities of this class. Each instance registers with the
 * application in onCreate and unregisters in onDestroy.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.EventManager;
import com.util.ContentAdapter;
import com.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirendAddSettingActivity extends ListViewActivity {
	/**
	 * Parsed "array" extra; it stays null when the extra is missing or fails to parse, and
	 * getCount then returns zero.
	 */
	private JSONArray mArray = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		((BaseApplication)getApplication()).addActivity(this);
		setTitleText(this.getIntent().getStringExtra("name"));
		try {
			String arrayText = getIntent().getStringExtra("array");
			if (arrayText != null) {
				mArray = new JSONArray(arrayText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// mArray is filled after super.onCreate, so the adapter is refreshed to pick up the parsed
		// entries.
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void getAdapter() {
		View view = LayoutInflater.from(this).inflate(R.layout.header_friend_add_setting, null);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils
				.dipToPixels(this, 45)));
		((TextView) view.findViewById(R.id.name_header_setting)).setText(R.string.unlimited_setting_add_friend);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventManager.getInstance().sendMessage(
						4,
						getIntent().getIntExtra("index", 0), getResources().getString(R.string.unlimited_setting_add_friend), false);
				((BaseApplication)getApplication()).removeActivityByName(FirendAddSettingActivity.class.getName());
			}
		});
		// The header is not selectable, but it still takes list position 0, which is why item
		// clicks shift the position down by one.
		mListView.addHeaderView(view, null, false);
		mListAdapter = new ContentAdapter() {
			
			@Override
			public int getCount() {
				return (mArray != null && mArray.length() >0) ? mArray.length() : 0;
			}
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = LayoutInflater.from(FirendAddSettingActivity.this).inflate(R.layout.listcell_add_firend_setting, null);
					view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils
							.dipToPixels(FirendAddSettingActivity.this, 45)));
				}
				// Entries may be objects or plain strings. An object shows its "name", else its
				// "title", else nothing, and a non-object shows its string value; for example,
				// ["A",{"title":"B"}] shows A, then B.
				JSONObject obj = mArray.optJSONObject(position);
				String name = null;
				if (obj != null) {
					if (obj.has("name")) {
						name = obj.optString("name");
					} else if (obj.has("title")) {
						name = obj.optString("title");
					}
				} else {
					name = mArray.optString(position);
				}
				// At layer zero the rows are final choices, so the drill-down arrow is hidden.
				if (getIntent().getIntExtra("layer", 0) == 0) {
					((ImageView) view.findViewById(R.id.arrow_setting)).setVisibility(View.GONE);
				}
				((TextView) view.findViewById(R.id.name_setting)).setText(name);
				return view;
			}
		};
	}
	
	@Override
	public void OnItemClickListener(AdapterView<?> adptView, View view, int position, long id) {
		if (mArray != null && mArray.length() > 0) {
			// Skip the header row
			itemClick(position - 1);
		}
	}
	
	private void itemClick(int position) {
		if (getIntent().getIntExtra("layer", 0) > 0) {
			// Only object rows with an "item" key open a deeper level. Each level passes on layer
			// minus one, so starting at layer 2 gives two drill-downs before choices are sent.
			if (mArray.optJSONObject(position).has("item")) {
				JSONArray array = mArray.optJSONObject(position).optJSONArray("item");
				Intent mIntent = new Intent(FirendAddSettingActivity.this, FirendAddSettingActivity.class);
				if (array != null) {
					mIntent.putExtra("array", array.toString());
				}
				int layer = getIntent().getIntExtra("layer", 0) - 1;
				mIntent.putExtra("name", mArray.optJSONObject(position).optString("name"));
				mIntent.putExtra("layer", layer);
				mIntent.putExtra("index", getIntent().getIntExtra("index", 0));
				startActivity(mIntent);
			}
		} else {
			if (mArray.optJSONObject(position) != null) {
				JSONObject obj = mArray.optJSONObject(position);
				// Object choices are sent as their JSON text through the three-argument call.
				// String choices use the four-argument form with true, whereas the header passes
				// false.
				EventManager.getInstance().sendMessage(4, getIntent().getIntExtra("index", 0), obj.toString());
			} else {
				EventManager.getInstance().sendMessage(4, getIntent().getIntExtra("index", 0), mArray.optString(position), true);
			}
			((BaseApplication)getApplication()).removeActivityByName(FirendAddSettingActivity.class.getName());
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((BaseApplication)this.getApplication()).removeActivity(this);
	}
	@Override
	public void getHeaderView() {
		
	}

	@Override
	public void getFooterView() {
		
	}
}
