/*
 * Item delegate for a multi-type goods list that draws every position except 0 with the
 * goods-content layout. Rows backed by a ListShopGoodsBean.Items show image, name, sale price, an
 * optional struck-through original price and the sales count. The image shadow follows a business
 * type string set through setBusiness. Rows holding any other object keep their slot but are made
 * invisible.
 */
package com.module.life.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ListShopGoodsBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

public class GoodsContentItemDelegate implements ItemViewDelegate<Object> {


    /**
     * Business type code set by the owning adapter and compared against "7", "8" and "9"; any
     * other value leaves the shadow views as they were.
     */
    private String mBusiness;

    @Override
    public void convert(ViewHolder holder, Object goodsEmtity, int position) {

        // Reset to visible first, because a recycled view may have been made invisible by a
        // non-goods item.
        holder.getConvertView().setVisibility(View.VISIBLE);
        if (goodsEmtity instanceof ListShopGoodsBean.Items) {
            ListShopGoodsBean.Items listShopGoodsBean = (ListShopGoodsBean.Items) goodsEmtity;

            ImageHelper.loadNormalImage(listShopGoodsBean.getImage(), (ImageView) holder.getView(R.id.iv_goods_image));
            holder.setText(R.id.tv_goods_name, listShopGoodsBean.getName());
            holder.setText(R.id.tv_goods_price, "¥" + Utils.formatMoney(listShopGoodsBean.getPrice()));

            // The struck-through original price shows, and is filled in, only when it is higher than
            // the sale price.
            holder.setVisible(R.id.tv_goods_money, listShopGoodsBean.getMoney() > listShopGoodsBean.getPrice());
            if (listShopGoodsBean.getMoney() > listShopGoodsBean.getPrice()) {
                holder.setText(R.id.tv_goods_money, "¥" + Utils.formatMoney(listShopGoodsBean.getMoney()));
                Utils.setStrikeThrough((TextView) holder.getView(R.id.tv_goods_money));
            }
            holder.setText(R.id.tv_goods_sales, "已售出" + listShopGoodsBean.getSales());
            // business type "9" shows the image shadow, "7" and "8" hide it
            switch (mBusiness) {
                case "7":
                case "8":
                    holder.getView(R.id.goods_img_shadow).setVisibility(View.GONE);
                    holder.getView(R.id.view_shadow).setVisibility(View.GONE);
                    break;
                case "9":
                    holder.getView(R.id.goods_img_shadow).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_shadow).setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // INVISIBLE rather than GONE, so the row still takes up its space in the list.
            holder.getConvertView().setVisibility(View.INVISIBLE);
        }
    }


    public void setBusiness(String business) {
        mBusiness = business;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.life_view_item_goods_content;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Position 0 is left to another delegate. This delegate claims every other position
        // whatever the item's type, which is why convert checks the type itself.
        return position != 0;
    }
}
