/*
 * Binds news items in either the right-image or the left-image style to the one-picture row, so
 * both styles share a single layout.
 */
package com.hs.zhhs.channel.home.adapter;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

/**
 * 单图代理
 **/
public class NewsOnePicDelegate implements ItemViewDelegate<HomeBean.Item.News> {
    @Override
    public boolean isForViewType(HomeBean.Item.News item, int position) {
        // Either of the two style strings selects this delegate; the comparison is exact and
        // case-sensitive and needs a non-null layout value.
        return item.getLayout().equals(INewsType.STYLE_RIGHT_IMG)
                ||
                item.getLayout().equals(INewsType.STYLE_LEFT_IMG);
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeBean.Item.News item, int position) {
        List<HomeBean.Item.News.Thumbnails> thumbnails = item.getThumbnails();
        // Same rule as the big-picture row: only the first thumbnail is used, and a null or empty
        // list gives an empty URL.
        viewHolder.setImageUrl(R.id.iv_photo,
                thumbnails != null && thumbnails.size() > 0 ? thumbnails.get(0).getUrl() : "");

        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.setText(R.id.type_view, item.getCategoryName());
        viewHolder.setText(R.id.tv_time, Utils.friendlyTime(item.getPublishDate()));

        /**
         * 资讯查看
         */
        viewHolder.setText(R.id.tv_page_view, UIUtil.showNumber(item.getViews()) + "查看");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_one_pic;
    }
}
