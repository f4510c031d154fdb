/*
 * Binds each service entry of the alumnus header grid to one item view: its image goes into the
 * logo view through the shared image helper, and its name goes into the name text view.
 */
package com.hs.zhhs.channel.classmate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class AlumnusHeaderAdapter extends CommonAdapter<AlumnusEntity.ServerListBean> {

    public AlumnusHeaderAdapter(Context context, int layoutId, List<AlumnusEntity.ServerListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlumnusEntity.ServerListBean service, int position) {
        // The view is cast to ImageView, so the item layout must hold an ImageView under this id.
        ImageHelper.loadServerImage(service.getImg(), (ImageView) holder.getView(R.id.iv_service_logo));
        holder.setText(R.id.tv_service_name, service.getName());
    }

}
