/*
 * Fills each recycler row with one headline entry from an AlumnusEntity: its title, a creation
 * time formatted by Utils.getQualityCreditTime, a page-view count inserted into the
 * page_view_format string resource, and the first logo as the row image.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;

import java.util.List;

public class AlumnusInfoAdapter extends CommonAdapter<AlumnusEntity.InformationHeadlineVoBean> {
    public AlumnusInfoAdapter(Context context, int layoutId, List<AlumnusEntity.InformationHeadlineVoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlumnusEntity.InformationHeadlineVoBean itemsBean, int position) {
        holder.setText(R.id.tv_info_title,itemsBean.getName());
        holder.setText(R.id.tv_create_time,Utils.getQualityCreditTime(mContext,itemsBean.getCreateDate()));
        holder.setText(R.id.tv_view_num,String.format(mContext.getString(R.string.page_view_format),itemsBean.getPageView()));
        // get(0) is only reached when Utils.isNotEmpty accepts the logo list; otherwise an empty
        // URL string is handed to setImageUrl instead of indexing the list.
        holder.setImageUrl(R.id.iv_info_logo,Utils.isNotEmpty(itemsBean.getLogos())?itemsBean.getLogos().get(0):"");
    }
}
