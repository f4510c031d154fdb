/*
 * Shows each search history string as the only text of one row, using the search row layout.
 */
package com.module.campus.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;

import java.util.List;

public class CampusSearchAdapter extends CommonAdapter<String> {


    public CampusSearchAdapter(Context context, List<String> datas) {
        super(context, R.layout.view_search, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.tv_search_history, s);

    }
}
