/*
 * Builds a list of toggleable option rows from JSON: name is the heading, with the required marker
 * when isRequired is true. The items array gives id, name and an initial checked flag. mSelectMap
 * maps each selected row id to its name; setData rebuilds it, OnItemClick toggles it, and
 * getSelectMap returns the live map.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiSelectView extends FrameLayout {

	ViewGroup mGroupView;

	/**
	 * Key is the item id, also the row's view id; value is the item name. setData clears this same
	 * instance.
	 */
	HashMap<Integer, String> mSelectMap = new HashMap<Integer, String>();

	public MultiSelectView(Context context) {
		super(context);
	}

	public MultiSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView(Context context) {
		mGroupView = (ViewGroup) View.inflate(context,
				R.layout.group_mutil_select, this);
	}

	public void setData(Context context, JSONObject obj) {
		removeAllViews();
		if (mSelectMap != null) {
			mSelectMap.clear();
		}
		if (obj == null) {
			return;
		}
		initView(context);
		String title = obj.optString("name");
		if (obj.optBoolean("isRequired", false)) {
			title = title + context.getResources().getString(R.string.text_need_full);
		}
		((TextView) mGroupView.findViewById(R.id.tv_name)).setText(title);
		((LinearLayout) mGroupView.findViewById(R.id.group_select))
				.removeAllViews();
		// items must be a JSON array; if it is missing or empty, only the title is shown and the
		// map stays empty.
		JSONArray jsonArray = obj.optJSONArray("items");
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject cellObj = jsonArray.optJSONObject(i);
			if (cellObj == null) {
				continue;
			}
			ViewGroup item = (ViewGroup) View.inflate(context,
					R.layout.itemcell_multi_select, null);
			// Items without an id all get 0, so they share one map key and one toggle.
			item.setId(cellObj.optInt("id", 0));
			item.setOnClickListener(new OnItemClick(cellObj));
			((TextView) item.findViewById(R.id.tv_item_name)).setText(cellObj
					.optString("name"));
			((LinearLayout) mGroupView.findViewById(R.id.group_select))
					.addView(item);
			// Unlike the fee list, every row gets an explicit icon here, so the initial state
			// follows the checked flag exactly.
			if (cellObj.optBoolean("checked", false)) {
				mSelectMap.put(item.getId(), cellObj.optString("name"));
				((ImageView) item.findViewById(R.id.view_check))
						.setImageResource(R.drawable.ic_select_2);
			} else {
				((ImageView) item.findViewById(R.id.view_check))
						.setImageResource(R.drawable.ic_un_select2);
			}
		}
	}

	public HashMap<Integer, String> getSelectMap() {
		return mSelectMap;
	}

	class OnItemClick implements OnClickListener {
		JSONObject mObj;

		public OnItemClick(JSONObject obj) {
			super();
			this.mObj = obj;
		}

		@Override
		public void onClick(View v) {
			// The rows are scanned for the first one whose view id equals this item's id; that
			// row's entry and icon are toggled, and the loop stops.
			if (mGroupView == null) {
				return;
			}
			for (int i = 0; i < ((LinearLayout) mGroupView
					.findViewById(R.id.group_select)).getChildCount(); i++) {
				ViewGroup item = (ViewGroup) ((LinearLayout) mGroupView
						.findViewById(R.id.group_select)).getChildAt(i);
				if (mObj.optInt("id", 0) == item.getId()) {
					if (mSelectMap.containsKey(item.getId())) {
						mSelectMap.remove(item.getId());
						((ImageView) item.findViewById(R.id.view_check))
								.setImageResource(R.drawable.ic_un_select2);
					} else {
						mSelectMap
								.put(item.getId(), mObj.optString("name"));
						((ImageView) item.findViewById(R.id.view_check))
								.setImageResource(R.drawable.ic_select_2);
					}
					break;
				}
			}
		}
	}
}
