/*
 * Item delegate that claims position 0 whatever the item is, and shows that item as text.
 */
package com.module.life.adapter;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;

/**
 * 店铺商品列表的第一行：所选商品类型的名称（其余行归 GoodsContentItemDelegate）
 */
public class GoodsDesCribeItemDelegate implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.life_view_item_goods_describe;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return position == 0;
    }

    @Override
    public void convert(ViewHolder holder, Object typeName, int position) {
        // String.valueOf accepts any object, so a null item would be shown as the text "null".
        holder.setText(R.id.tv_goods_type_name, String.valueOf(typeName));
    }
}
