/*
 * Binds each hot shop type to a cell, setting its name text and loading its image from the
 * entity's image URL through the holder's setImageUrl.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.MallHomeFoodAreaEntity;

import java.util.List;

public class TakeAwayModuleAdapter extends CommonAdapter<MallHomeFoodAreaEntity.HotShopType> {

    public TakeAwayModuleAdapter(Context context, List<MallHomeFoodAreaEntity.HotShopType> datas) {
        super(context, R.layout.itemcell_takeaway_module, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MallHomeFoodAreaEntity.HotShopType data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setImageUrl(R.id.img, data.getImage());
    }
}
