/*
 * Binds custom goods entries to an image, a name, a yen-prefixed price, a sales count and a dark
 * overlay driven by the shop status. The layout id comes from the caller, so that layout must
 * contain every view id used here.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.NewLifeBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.Utils;

import java.util.List;

/**
 * @描述 生活服务热卖的Adapter
 */
public class LifeHotGoodsAdapter extends CommonAdapter<NewLifeBean.CustomGoodsList> {
    public LifeHotGoodsAdapter(Context context, int layoutId, List<NewLifeBean.CustomGoodsList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewLifeBean.CustomGoodsList customGoodsList, int position) {
        ImageHelper.loadNormalImage(customGoodsList.getImage(), (ImageView) holder.getView(R.id.iv_goods_logo));
        holder.setText(R.id.tv_goods_name, customGoodsList.getGoodName());
        // The price is formatted by the deals Utils helper with a "¥" prefix, and the sales count
        // goes into the life_salesnums format string.
        holder.setText(R.id.tv_price, "¥" + Utils.doubleFormatOne(mContext, customGoodsList.getPrice()));
        holder.setText(R.id.tv_goods_sales, String.format(mContext.getString(R.string.life_salesnums), String.valueOf(customGoodsList.getSales())));

        //底下黑色遮罩层
        switch (customGoodsList.getShopStatus()) {
            // "7" and "8" hide the overlay and "9" shows it.
            case "7":
                holder.getView(R.id.goods_img_shadow).setVisibility(View.GONE);
                holder.getView(R.id.view_shadow).setVisibility(View.GONE);
                break;
            case "8":
                holder.getView(R.id.goods_img_shadow).setVisibility(View.GONE);
                holder.getView(R.id.view_shadow).setVisibility(View.GONE);
                break;
            case "9":
                holder.getView(R.id.goods_img_shadow).setVisibility(View.VISIBLE);
                holder.getView(R.id.view_shadow).setVisibility(View.VISIBLE);
                break;
            // Any other status leaves both overlay views as they were, unlike the shop adapters,
            // whose default branch hides them.
            default:
                break;
        }
    }
}
