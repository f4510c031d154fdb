/*
 * Fills each headline item with its title, a creation time from the credit-time helper, a view
 * count put through a format string resource, and the first logo as its image.
 */
package com.hs.zhhs.channel.classmate.adapter;

import android.content.Context;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

public class AlumnusInfoAdapter extends CommonAdapter<AlumnusEntity.InformationHeadlineVoBean> {

    public AlumnusInfoAdapter(Context context, int layoutId, List<AlumnusEntity.InformationHeadlineVoBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AlumnusEntity.InformationHeadlineVoBean news, int position) {
        holder.setText(R.id.tv_info_title, news.getName());
        holder.setText(R.id.tv_create_time, Utils.getQualityCreditTime(mContext, news.getCreateDate()));
        holder.setText(R.id.tv_view_num, String.format(mContext.getString(R.string.page_view_format), news.getPageView()));
        // Index 0 is read only when the logo list has entries; otherwise an empty string is
        // passed, so an empty list never throws here.
        holder.setImageUrl(R.id.iv_info_logo, Utils.isNotEmpty(news.getLogos()) ? news.getLogos().get(0) : "");
    }

}
