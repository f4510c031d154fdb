/*
 * Grid adapter that binds each label string to one cell's text view; the caller supplies the
 * layout id.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * 团购商品的标签（免预约、随时退……），一个标签一格。
 */
public class GroupBuyLabelAdapter extends CommonAdapter<String> {

    public GroupBuyLabelAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String label, int position) {
        // The label is shown as it is, with no trimming or formatting.
        holder.setText(R.id.lableText, label);
    }
}
