/*
 * Binds group-buying entries to an image, a name and a minimum price in the item_life_groupbuy
 * layout.
 */
package com.module.life.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.NewLifeBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * @描述 生活服务  拼团需要使用的adapter
 */
public class LifeTeamBuyAdapter extends CommonAdapter<NewLifeBean.GroupBuying> {
    public LifeTeamBuyAdapter(Context context, List<NewLifeBean.GroupBuying> datas) {
        super(context, R.layout.item_life_groupbuy, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NewLifeBean.GroupBuying groupBuying, int position) {
        ImageHelper.loadNormalImage(groupBuying.getImage(), (ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_name, groupBuying.getName());
        // The minimum price is joined to "¥" as-is, with no decimal formatting, unlike the other
        // price views.
        holder.setText(R.id.tv_price, "¥" + groupBuying.getMinPrice());
    }
}
