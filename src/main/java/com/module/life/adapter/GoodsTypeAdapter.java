/*
 * Binds shop goods types into a selector list. The row at the stored selected position is bold on
 * white, and the others are normal weight on the background colour. Types with id -1 give
 * invisible rows that still take up their slot. The caller changes the selection through
 * setSelectPosition and then rebinds.
 */
package com.module.life.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ShopDataBean;
import com.pribebex.hsej.R;

import java.util.List;

public class GoodsTypeAdapter extends CommonAdapter<ShopDataBean.ShopGoodsType> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int mCurrentPosition = 0;


    public GoodsTypeAdapter(Context context, List<ShopDataBean.ShopGoodsType> datas) {
        super(context, R.layout.life_view_item_goods_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShopDataBean.ShopGoodsType shopGoodsType, int position) {
        // A type with id -1 is drawn as an invisible row that still occupies its slot; returning
        // early skips all text and styling.
        if (shopGoodsType.getId() == -1) {
            holder.getConvertView().setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a recycled view may come from an id -1 row that was made invisible.
        holder.getConvertView().setVisibility(View.VISIBLE);
        TextView textView = (TextView) holder.getView(R.id.tv_type);

        holder.setText(R.id.tv_type, shopGoodsType.getName());
        if (mCurrentPosition == position) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Both branches use the same text colour; only the typeface and the background set the
            // selected row apart.
            holder.setTextColor(R.id.tv_type, Utils.getContext().getResources().getColor(R.color.gray_333));
            holder.setBackgroundColor(R.id.tv_type, Utils.getContext().getResources().getColor(R.color.white));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.setTextColor(R.id.tv_type, Utils.getContext().getResources().getColor(R.color.gray_333));
            holder.setBackgroundColor(R.id.tv_type, Utils.getContext().getResources().getColor(R.color.color_background));
        }
    }

    public void setSelectPosition(int position) {
        mCurrentPosition = position;
    }

    public int getSelectPosition() {
        return mCurrentPosition;
    }
}
