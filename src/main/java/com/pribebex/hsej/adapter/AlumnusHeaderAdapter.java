/*
 * Binds each server-list entry of an AlumnusEntity to one recycler row. The entry's image URL goes
 * to the logo view and its name to the name view, while CommonAdapter supplies the holder and
 * calls convert once per bound position.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.pribebex.hsej.R;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;

import java.util.List;

public class AlumnusHeaderAdapter extends CommonAdapter<AlumnusEntity.ServerListBean> {
    public AlumnusHeaderAdapter(Context context, int layoutId, List<AlumnusEntity.ServerListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlumnusEntity.ServerListBean serverListBean, int position) {
        holder.setImageUrl(R.id.iv_service_logo,serverListBean.getImg());
        holder.setText(R.id.tv_service_name,serverListBean.getName());
    }
}
