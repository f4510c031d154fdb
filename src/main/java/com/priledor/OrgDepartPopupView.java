/*
 * Keeps a list of display strings and shows them in a PopupWindow anchored below a view.
 * setDataList takes, for each JSON object, the first of name, organization, department and sex
 * that it has; setDataStrList takes strings as given. showPopup builds a new ListView and popup
 * from the current items on each call. A tap dismisses the popup before passing the position to
 * the listener.
 */
package com.priledor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证页的选择列表（机构、部门、性别、关系）：在点中的一行下面弹出，点一项把位置交给监听并收起。
 * setDataList 的每项显示其 name、organization、department 或 sex；setDataStrList 直接显示文字。
 */
public class OrgDepartPopupView {
    /**
     * The order sets priority: an object that has both name and department shows its name.
     */
    private static final String[] TEXT_KEYS = {"name", "organization", "department", "sex"};
    private final Context mContext;
    private final List<String> mItems = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;

    public OrgDepartPopupView(Context context) {
        mContext = context;
    }

    public void setDataList(JSONArray dataList) {
        mItems.clear();
        for (int i = 0; dataList != null && i < dataList.length(); i++) {
            JSONObject item = dataList.optJSONObject(i);
            // Entries that are not objects, or that have none of the keys, still add an empty row,
            // so positions stay aligned with the source array.
            String text = "";
            for (String key : TEXT_KEYS) {
                if (item != null && item.has(key)) {
                    text = item.optString(key);
                    break;
                }
            }
            mItems.add(text);
        }
    }

    public void setDataStrList(String[] dataList) {
        mItems.clear();
        // Replaces any earlier items and keeps the array's order.
        for (String s : dataList) {
            mItems.add(s);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void showPopup(View anchor) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
        // The popup matches the anchor's width; before layout that width is 0, so it falls back to
        // full width.
        final PopupWindow popup = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Touches outside the popup close it.
        popup.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, so a listener that opens another
                // popup does so after this one is gone.
                popup.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        popup.showAsDropDown(anchor);
    }
}
