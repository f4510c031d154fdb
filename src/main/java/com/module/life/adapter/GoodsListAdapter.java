/*
 * Binds ListGoodsBean.Items into goods rows, choosing one of two layouts once, at construction,
 * from the linearLay flag. Each row shows image, name, a sales line built from two resource
 * strings, and the price with two decimals. It also shows an optional struck-through original
 * price and image shadows driven by the shop's business type.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ListGoodsBean;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsListAdapter extends CommonAdapter<ListGoodsBean.Items> {
    private boolean mLinearLay;

    public GoodsListAdapter(Context context, List<ListGoodsBean.Items> datas, boolean linearLay) {
        // The layout is fixed for the adapter's lifetime, so switching layouts needs a new adapter
        // instance.
        super(context, linearLay ? R.layout.life_item_goods_list : R.layout.life_item_goods_recommendation, datas);
        mLinearLay = linearLay;
    }

    @Override
    protected void convert(ViewHolder holder, ListGoodsBean.Items items, int position) {
        holder.setImageUrl(R.id.iv_goods_logo, items.getImage());
        holder.setText(R.id.tv_goods_name, items.getName());
        holder.setText(R.id.tv_goods_sales, mContext.getResources().getString(R.string.goods_already_sold) + items.getSales() + mContext.getResources().getString(R.string.goods_inventory2));
        // DecimalFormat("0.00") always prints two decimals, so 5 becomes "5.00" and 3.5 becomes
        // "3.50".
        holder.setText(R.id.tv_price, mContext.getResources().getString(R.string.money_sigh) + new DecimalFormat("0.00").format(items.getPrice()));

        // Any non-zero original price is shown here, even one that is not higher than the sale
        // price.
        if (items.getMoney() != 0) {
            holder.setVisible(R.id.tv_old_price, true);
            holder.setText(R.id.tv_old_price, mContext.getResources().getString(R.string.money_sigh) + new DecimalFormat("0.00").format(items.getMoney()));
            Utils.setStrikeThrough((TextView) holder.getView(R.id.tv_old_price));
        } else {
            holder.setVisible(R.id.tv_old_price, false);
        }
        // business type "9" shows the image shadow, "7", "8" and any other value hide it
        if (items.getShop() != null) {
            switch (items.getShop().getIsBusiness()) {
                case "7":
                case "8":
                default:
                    holder.getView(R.id.goods_img_shadow).setVisibility(View.GONE);
                    holder.getView(R.id.view_shadow).setVisibility(View.GONE);
                    break;
                case "9":
                    holder.getView(R.id.goods_img_shadow).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_shadow).setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
