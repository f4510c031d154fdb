/*
 * Adapts a fixed string array to a spinner, one text row per item. The array is held by reference,
 * and positions double as item ids.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * 下拉框的选项：一行一个文字。
 */
public class MSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;

    public MSpinnerAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_spinner_text is cast straight to TextView, so it must be one.
            // Recycled views are reused and only their text changes.
            convertView = View.inflate(mContext, R.layout.item_spinner_text, null);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
