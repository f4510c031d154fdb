/*
 * Builds a list of toggleable fee rows from JSON: moreCostTitle becomes the heading, moreCost is a
 * JSON array string of id/key/value objects, and costItems names the preselected ids. setData
 * rebuilds the rows and mSelectMap together. Each row's OnItemClick then toggles its entry and
 * check icon. getSelectMap returns the live map, so callers read the current selection at submit
 * time.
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

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiFeesView extends FrameLayout {

	ViewGroup mGroupView;

	/**
	 * Maps the fee id, also used as the row's view id, to its amount for selected rows; setData
	 * clears this same instance.
	 */
	HashMap<Integer, Double> mSelectMap = new HashMap<Integer, Double>();

	public MultiFeesView(Context context) {
		super(context);
	}

	public MultiFeesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiFeesView(Context context, AttributeSet attrs) {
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
		((TextView) mGroupView.findViewById(R.id.tv_name)).setText(obj
				.optString("moreCostTitle"));
		((LinearLayout) mGroupView.findViewById(R.id.group_select))
				.removeAllViews();
		JSONArray jsonArray = null;
		if (obj.has("moreCost")) {
			try {
				// moreCost is read as a string and parsed; a parse failure is printed and leaves
				// jsonArray null, so only the heading is shown.
				jsonArray = new JSONArray(obj.optString("moreCost"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}
		String[] everyId = null;
		String costItem = obj.optString("costItems");
		// A comma list is split into ids, e.g. "3,7" preselects rows 3 and 7; a value without a
		// comma is matched whole below, so "3" preselects row 3 only.
		if (!Utils.isTextEmpty(costItem) && costItem.contains(",")) {
			everyId = costItem.split(",");

		}

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject cellObj = jsonArray.optJSONObject(i);
			if (cellObj == null) {
				continue;
			}
			// Each row shows key, a tab, ¥ and the value formatted with "0.00", so value 12.5
			// reads "¥12.50".
			ViewGroup item = (ViewGroup) View.inflate(context,
					R.layout.itemcell_multi_select, null);
			// The view id carries the fee id so OnItemClick can find its row; a missing id becomes
			// 0.
			item.setId(cellObj.optInt("id", 0));
			item.setOnClickListener(new OnItemClick(cellObj));
			((TextView) item.findViewById(R.id.tv_item_name)).setText(cellObj
					.optString("key")
					+ " \t¥"
					+ new DecimalFormat("0.00").format(cellObj
							.optDouble("value")));
			((LinearLayout) mGroupView.findViewById(R.id.group_select))
					.addView(item);

			if (everyId != null && everyId.length > 0) {
				for (int j = 0; j < everyId.length; j++) {
					// Ids are compared as strings ignoring case; matching rows enter the map and
					// get the checked icon, while other rows keep the icon the row layout starts
					// with.
					if (cellObj.optString("id").equalsIgnoreCase(everyId[j])) {
						mSelectMap.put(cellObj.optInt("id", 0),
								cellObj.optDouble("value"));
						((ImageView) item.findViewById(R.id.view_check))
								.setImageResource(R.drawable.ic_select_2);
					}
				}

			} else {
				if (!Utils.isTextEmpty(costItem) && cellObj.optString("id").equalsIgnoreCase(costItem)) {

					mSelectMap.put(cellObj.optInt("id", 0),
							cellObj.optDouble("value"));
					((ImageView) item.findViewById(R.id.view_check))
							.setImageResource(R.drawable.ic_select_2);
				}
			}
		}
	}

	public HashMap<Integer, Double> getSelectMap() {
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
			// Before any setData there are no rows, so the click is ignored. Otherwise the rows
			// are scanned for the first id match, which toggles membership and icon; with
			// duplicate ids only the first row changes.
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
								.put(mObj.optInt("id", 0), mObj.optDouble("value"));
						((ImageView) item.findViewById(R.id.view_check))
								.setImageResource(R.drawable.ic_select_2);
					}
					break;
				}
			}
		}
	}
}
