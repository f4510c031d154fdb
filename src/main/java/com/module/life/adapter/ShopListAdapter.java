/*
 * Binds each shop to a list row. The logo loads through ImageHelper, the name is set, and the
 * business-status string decides whether the two shadow overlays cover the row.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.ShopEntity;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

public class ShopListAdapter extends CommonAdapter<ShopEntity> {

    public ShopListAdapter(Context context, List<ShopEntity> datas) {
        super(context, R.layout.item_shop_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ShopEntity shop, int position) {
        ImageHelper.loadNormalImage(shop.getLogo(), (ImageView) holder.getView(R.id.iv_shop_image));
        holder.setText(R.id.tv_shop_name, shop.getName());
        // A string switch on a null status throws a NullPointerException.
        switch (shop.getIsBusiness()) {
            // "9" shows both shadow overlays. "7", "8" and any other value hide them.
            case "9": //已关闭
                holder.getView(R.id.goods_img_shadow).setVisibility(View.VISIBLE);
                holder.getView(R.id.view_shadow).setVisibility(View.VISIBLE);
                break;
            // default sits before the listed cases and falls into them, so a recycled row that
            // showed a "9" shop gets its overlays reset to GONE for every other value.
            default:
            case "7": //休息中
            case "8": //已打烊
                holder.getView(R.id.goods_img_shadow).setVisibility(View.GONE);
                holder.getView(R.id.view_shadow).setVisibility(View.GONE);
                break;
        }
    }


}
