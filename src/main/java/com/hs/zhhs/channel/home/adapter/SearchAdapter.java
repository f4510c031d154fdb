/*
 * Shows a plain list of strings, each a search keyword, as one text row of the search-title
 * layout, binding only the text and adding no click handling of its own.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;

import java.util.List;

public class SearchAdapter extends CommonAdapter<String> {

    public SearchAdapter(Context context, List<String> mDatas) {
        super(context, R.layout.item_search_title, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, String sampleData, int position) {
        /**
         * 搜索关键字
         */
        holder.setText(R.id.tv_search_history, sampleData);

    }
}
