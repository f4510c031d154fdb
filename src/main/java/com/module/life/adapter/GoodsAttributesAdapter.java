/*
 * Shows a list of attribute strings and marks as selected the row whose position equals a stored
 * index, which starts at 0.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;

import java.util.List;

public class GoodsAttributesAdapter extends CommonAdapter<String> {

    private int mPosition;

    public GoodsAttributesAdapter(Context context, List<String> datas) {
        super(context,R.layout.view_item_goods_attributes, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String value, int position) {
        holder.setText(R.id.tv_value, value);
        // Only the row whose position equals mPosition gets true, so any selected-state styling
        // applies to that row alone.
        holder.getView(R.id.tv_value).setSelected(mPosition == position);

    }

    /**
     * Only stores the index; rows already bound keep their look until the caller rebinds them.
     */
    public void setSelect(int position){
        mPosition=position;
    }

}
