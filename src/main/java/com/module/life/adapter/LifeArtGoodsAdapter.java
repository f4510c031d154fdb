/*
 * Binds art goods entries into tiles with image, name and a single price line prefixed with "仅售¥".
 */
package com.module.life.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.NewLifeBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.Utils;

import java.util.List;

public class LifeArtGoodsAdapter extends CommonAdapter<NewLifeBean.ArtGoodsList> {

    public LifeArtGoodsAdapter(Context context, List<NewLifeBean.ArtGoodsList> datas) {
        super(context, R.layout.item_life_goodgoods, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewLifeBean.ArtGoodsList des, int position) {

        ImageHelper.loadNormalImage(des.getImage(),(ImageView)holder.getView(R.id.iv_goods_img));
        double money = des.getPrice();//优惠价

        double original = des.getMoney();//原价

        holder.setText(R.id.tv_goods_name,des.getGoodName());

        // The sale price is shown when it is above zero, and the original price otherwise; for
        // example, a price of 0 and money of 30 prints the formatted 30. Formatting uses
        // Utils.doubleFormatOne from the deals package, not the common Utils.
        holder.setText(R.id.tv_goods_price,"仅售¥"+ Utils.doubleFormatOne(mContext,money>0?Double.valueOf(money):Double.valueOf(original)));
    }
}
