/*
 * Lists the entries of a service classification from a JSONArray and shows each object's name
 * field. setData swaps the array and refreshes the list.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribebex.hsej.R;
import com.util.ContentAdapter;

import org.json.JSONArray;

/**
 * 一项服务下分类的事项（FindServiceByClassify 的 items），每行显示事项名称
 */
public class StudyClassifyAdapter extends ContentAdapter {
    private final Context mContext;
    private JSONArray mItems;

    public StudyClassifyAdapter(Context context, JSONArray items) {
        mContext = context;
        mItems = items;
    }

    public void setData(JSONArray items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the adapter can be built before any data arrives.
        return mItems == null ? 0 : mItems.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated once and recycled, and each bind rewrites only the name. optString
        // turns a missing name into an empty string.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listcell_study_classify, null);
        }
        ((TextView) convertView.findViewById(R.id.textview_name)).setText(mItems.optJSONObject(position).optString("name"));
        return convertView;
    }
}
