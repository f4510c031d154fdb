/*
 * Lists the top-level goods categories in a popup and highlights one of them as selected. The
 * selected index lives in mCurrentPosition, and convert paints that row with red text on a tinted
 * background and every other row gray on white. Callers change it with setSelectPosition and must
 * rebind rows to see the change.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.StoreGoodsTypeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class StoreGoodsParentsTypeAdapter extends CommonAdapter<StoreGoodsTypeBean> {

    /**
     * Starts at 0, so the first category shows as selected until a caller picks another. An index
     * outside the list leaves every row unselected.
     */
    private int mCurrentPosition = 0;

    public StoreGoodsParentsTypeAdapter(Context context, List<StoreGoodsTypeBean> datas) {
        super(context, R.layout.store_detail_popupwindow_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, StoreGoodsTypeBean storeGoodsTypeBean, int position) {
        holder.setText(R.id.item_name_text, storeGoodsTypeBean.getName());
        // Both branches set both colors, so a recycled row never keeps an earlier highlight.
        if (mCurrentPosition == position ) {
            holder.setTextColor(R.id.item_name_text, Utils.getContext().getResources().getColor(R.color.red_FFDD504F));
            holder.setBackgroundColor(R.id.item_name_text, Utils.getContext().getResources().getColor(R.color.color_f0));
        } else {
            holder.setTextColor(R.id.item_name_text, Utils.getContext().getResources().getColor(R.color.gray_333));
            holder.setBackgroundColor(R.id.item_name_text, Utils.getContext().getResources().getColor(R.color.white));
        }
    }

    public void setSelectPosition(int position) {
        this.mCurrentPosition = position;
    }

    public int getSelectPosition() {
        return mCurrentPosition;
    }
}
