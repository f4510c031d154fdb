/*
 * Lists the child goods categories of a popup. Each row shows the category name and its goods
 * count, which String.valueOf turns into text before it is handed to the holder.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.StoreGoodsTypeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class StoreGoodsChildrenTypeAdapter extends CommonAdapter<StoreGoodsTypeBean.Children> {

    public StoreGoodsChildrenTypeAdapter(Context context, List<StoreGoodsTypeBean.Children> datas) {
        super(context, R.layout.store_popupwindow_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, StoreGoodsTypeBean.Children storeGoodsTypeBean, int position) {
        holder.setText(R.id.store_popupwindowItem, storeGoodsTypeBean.getName());
        holder.setText(R.id.store_popupwindowItem_count, String.valueOf(storeGoodsTypeBean.getGoodsSum()));
    }
}
