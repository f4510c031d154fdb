/*
 * Draws a row of category titles. The entry whose own isSelect flag is true gets red bold text and
 * a bottom line, and the others get gray regular text. Grid mode, set through setGridLayout,
 * stretches each item's container to full width.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.StoreListTitleEntity;
import com.pribebex.hsej.R;

import java.util.List;

public class StoreListTitleAdapter extends CommonAdapter<StoreListTitleEntity> {

    /**
     * convert reads this on every bind, so setGridLayout must run before rows bind, and rows bound
     * earlier keep their width until they are rebound.
     */
    private boolean mIsGrid;

    public StoreListTitleAdapter(Context context, List<StoreListTitleEntity> datas) {
        super(context, R.layout.life_item_store_list_title, datas);
    }

    @Override
    protected void convert(ViewHolder holder, StoreListTitleEntity info, int position) {
        // Grid mode only widens the container. While it is off nothing touches the width, so a
        // holder already widened keeps MATCH_PARENT.
        if (mIsGrid) {
            ViewGroup.LayoutParams params = holder.getView(R.id.cl_container).getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.getView(R.id.cl_container).setLayoutParams(params);
        }
        holder.setText(R.id.tv_title, info.getTitle());
        if (info.isSelect()) {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.red_FFDD504F));
            Utils.setTextTypeface((TextView) holder.getView(R.id.tv_title), true);
        } else {
            holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.gray_73));
            Utils.setTextTypeface((TextView) holder.getView(R.id.tv_title), false);
        }
        holder.setVisible(R.id.view_bottom_line, info.isSelect());
    }

    public void setGridLayout(boolean isGrid) {
        this.mIsGrid = isGrid;
    }
}
