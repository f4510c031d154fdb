/*
 * Binds hot shop entries to a logo, a name, an intro and a dark overlay driven by the shop's
 * business status.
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
 * @描述 生活服务热卖小店的adapter
 */
public class LifeHotShopAdapter extends CommonAdapter<NewLifeBean.HotShopList> {
    public LifeHotShopAdapter(Context context, List<NewLifeBean.HotShopList> datas) {
        super(context, R.layout.item_life_shop, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewLifeBean.HotShopList hotShopList, int position) {
        // The display fields are read from the nested ShopId object, not from the list entry
        // itself.
        NewLifeBean.HotShopList.ShopId shopId = hotShopList.getShopId();
        ImageHelper.loadNormalImage(shopId.getLogo(), (ImageView) holder.getView(R.id.iv_shop_image));
        holder.setText(R.id.tv_shop_name, shopId.getName());
        holder.setText(R.id.tv_shop_intro, shopId.getIntro());
        //底下黑色遮罩层
        switch (shopId.getIsBusiness()) {
            // Status "9" shows the overlay views; "7", "8" and all other values hide them.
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
