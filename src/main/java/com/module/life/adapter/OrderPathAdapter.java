/*
 * Binds each step of an order's tracking history to a timeline row with its name and time. It
 * hides the connector line above the first row and the line below the last row.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.OrderTrackingBean;
import com.pribebex.hsej.R;

import java.util.List;

public class OrderPathAdapter extends CommonAdapter<OrderTrackingBean.Item> {
    /**
     * The caller sets this item count through setSize before rows bind. convert compares position
     * with mSize - 1 to find the last row, so while the count is 0 no bottom line is hidden.
     */
    private int mSize;

    public OrderPathAdapter(Context context, List<OrderTrackingBean.Item> datas) {
        super(context, R.layout.life_view_item_order_path, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderTrackingBean.Item item, int position) {
        holder.setVisible(R.id.view_line_top, position != 0);
        holder.setVisible(R.id.view_line_bottom, position != mSize - 1);
        holder.setText(R.id.tv_path, item.getTrackName());
        holder.setText(R.id.tv_time, item.getTrackTime());
    }

    public void setSize(int size) {
        mSize = size;
    }
}
