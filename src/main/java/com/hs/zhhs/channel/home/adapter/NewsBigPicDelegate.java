/*
 * Binds news items in the bottom-image style to the big-picture row, filling the image, title,
 * category, relative time and view count.
 */
package com.hs.zhhs.channel.home.adapter;

import android.view.View;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

/**
 * 大图代理
 */
public class NewsBigPicDelegate implements ItemViewDelegate<HomeBean.Item.News> {

    @Override
    public boolean isForViewType(HomeBean.Item.News item, int position) {
        // Matches only the exact bottom-image string; the check is case-sensitive and calls equals
        // on the item's layout, so that value must not be null.
        return item.getLayout().equals(INewsType.STYLE_BOTTOM_IMG);
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeBean.Item.News item, int position) {
        List<HomeBean.Item.News.Thumbnails> thumbnails = item.getThumbnails();
        // Only the first thumbnail is shown; a null or empty list passes an empty URL.
        viewHolder.setImageUrl(R.id.iv_photo,
                Utils.isNotEmpty(thumbnails) ? thumbnails.get(0).getUrl() : "");

        viewHolder.setText(R.id.tv_title, item.getTitle());
        /**
         * 新闻资讯科室
         */
        viewHolder.setText(R.id.type_view, item.getCategoryName());
        /**
         * 资讯时间
         */
        viewHolder.setText(R.id.tv_time, Utils.friendlyTime(item.getPublishDate()));

        /**
         * 资讯查看
         */
        viewHolder.setText(R.id.tv_page_view, UIUtil.showNumber(item.getViews()) + "查看");

        // The team label is hidden and the view count shown on every bind, so a recycled row
        // always ends up in this state.
        viewHolder.getView(R.id.team_id).setVisibility(View.GONE);
        viewHolder.getView(R.id.tv_page_view).setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_big_pic;
    }

}
