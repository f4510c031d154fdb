/*
 * Binds shop entries to a logo, a name and a dark overlay over the image whose visibility follows
 * the shop's business status string.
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

import java.util.List;

/**
 * @描述 生活服务定制相关的
 */
public class LifeCustomShopAdapter extends CommonAdapter<NewLifeBean.ShopList> {
    public LifeCustomShopAdapter(Context context, List<NewLifeBean.ShopList> datas) {
        super(context, R.layout.item_life_customshop, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewLifeBean.ShopList shopList, int position) {
        ImageHelper.loadNormalImage(shopList.getShop().getLogo(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, shopList.getShop().getName());
        //底下黑色遮罩层
        switch (shopList.getShop().getIsBusiness()) {
            // Only status "9" shows the overlay; "7", "8" and any other value hide both overlay
            // views.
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
