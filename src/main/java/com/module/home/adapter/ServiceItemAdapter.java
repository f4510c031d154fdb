/*
 * Binds service entries to view_home_service cells, each with a name, an icon and a selection
 * marker for editable entries.
 */
package com.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.home.ServiceEntity;
import com.pribebex.hsej.R;

import java.util.List;

public class ServiceItemAdapter extends CommonAdapter<ServiceEntity> {
    public ServiceItemAdapter(Context context, List<ServiceEntity> datas) {
        super(context, R.layout.view_home_service, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ServiceEntity serviceItem, int position) {
        holder.setText(R.id.tv_text, serviceItem.getName());
        // Entries typed "add" use a local drawable resource; every other type, including null,
        // loads getImage as a URL.
        if(TextUtils.equals(serviceItem.getType(), "add")){
            holder.setImageResource(R.id.iv_pic, serviceItem.getImageResId());
        } else {
            holder.setImageUrl(R.id.iv_pic, serviceItem.getImage());
        }
        holder.getView(R.id.iv_pic).layout(0, 0, 0, 0); // 重置图片视图的布局
        // iv_select shows only for editable items, so a reused holder hides it again.
        holder.setVisible(R.id.iv_select, serviceItem.isEditable());
        // The selected state is applied only to editable entries, whose marker is the only one
        // visible.
        if(serviceItem.isEditable()) {
            holder.getView(R.id.iv_select).setSelected(serviceItem.isSelected());
        }
    }

}
