/*
 * Binds news search results to rows showing the title with the keyword highlighted in the main
 * tone color, a relative publish time, the view count and a thumbnail.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageHelper;

import java.util.List;

public class SearchInfoAdapter extends CommonAdapter<HomeBean.Item.News> {

    private String mKey;

    public SearchInfoAdapter(Context context, List<HomeBean.Item.News> mDatas, String key) {
        super(context, R.layout.campus_search_info, mDatas);
        this.mKey = key;
    }

    @Override
    protected void convert(ViewHolder holder, HomeBean.Item.News sampleData, int position) {

        /**
         * 资讯标题
         */
        TextView textView = holder.getView(R.id.tv_info_title);
        // The key is set in the constructor and does not change for this adapter;
        // SearchGroupAdapter creates a new adapter with the current key each time it binds a row.
        textView.setText(Utils.getHighLightWords(sampleData.getTitle(), mKey, mContext.getColor(R.color.color_main_tone)));
        /**
         * 资讯时间
         */
        holder.setText(R.id.tv_create_time, Utils.friendlyTime(sampleData.getPublishDate()));
        /**
         * 资讯点击量
         */
        holder.setText(R.id.tv_view_num, sampleData.getViews() + "查看");
        /**
         * 资讯图片
         */
        if (sampleData.getThumbnails() != null && sampleData.getThumbnails().size() > 0) {

            List<HomeBean.Item.News.Thumbnails> thumbnails = sampleData.getThumbnails();
            holder.setImageUrl(R.id.iv_logo, thumbnails.get(0).getUrl());
        } else {
            // Calls the image helper's clear on this view before setting the placeholder resource,
            // so a recycled row shows the placeholder and not an earlier picture.
            ImageHelper.clearLoad(mContext, holder.getView(R.id.iv_logo));
            holder.setImageResource(R.id.iv_logo, R.mipmap.preview_goods);
        }
    }
}
