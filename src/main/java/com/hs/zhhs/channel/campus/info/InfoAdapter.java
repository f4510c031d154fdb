/*
 * Binds article items into single-layout list rows. Each row shows the title, a friendly publish
 * time, the view count followed by a label, and the first thumbnail image when there is one.
 */
package com.hs.zhhs.channel.campus.info;

import android.content.Context;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.channel.home.entity.InfoEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

public class InfoAdapter extends CommonAdapter<InfoEntity.Item> {

    public InfoAdapter(Context context, List<InfoEntity.Item> datas) {
        super(context, R.layout.campus_search_info, datas);
    }

    @Override
    protected void convert(ViewHolder holder, InfoEntity.Item item, int position) {
        TextView infoTitle = (TextView) holder.getView(R.id.tv_info_title);
        infoTitle.setText(item.getTitle());
        holder.setText(R.id.tv_create_time, Utils.friendlyTime(item.getPublishDate()));
        holder.setText(R.id.tv_view_num, UIUtil.showNumber(item.getViews()) + "查看");
        // Only the first thumbnail is shown; when the thumbnail list is empty, no image call is
        // made.
        if (item.getThumbnails().size() > 0)
            holder.setImageUrl(R.id.iv_logo, item.getThumbnails().get(0).getUrl());
    }
}
