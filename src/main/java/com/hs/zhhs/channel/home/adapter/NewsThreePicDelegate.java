/*
 * Binds multi-image news items to a three-picture row. Each bind first sets all three image views
 * to a height from UIUtil. It then clears the three images and fills one slot per thumbnail, up to
 * three, before setting the title, category, relative time and view count.
 */
package com.hs.zhhs.channel.home.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;

import java.util.List;

/**
 * 三图布局
 */
public class NewsThreePicDelegate implements ItemViewDelegate<HomeBean.Item.News> {
    @Override
    public boolean isForViewType(HomeBean.Item.News item, int position) {
        return item.getLayout().equals(INewsType.STYLE_MULTI_IMG);
    }

    @Override
    public void convert(ViewHolder viewHolder, HomeBean.Item.News item, int position) {
        // Resizing on every bind keeps all three views at the computed height no matter how the
        // holder was used before.
        reSetImageView(viewHolder);
        List<HomeBean.Item.News.Thumbnails> thumbnails = item.getThumbnails();


        // All three slots are cleared first so a recycled row does not keep pictures from an
        // earlier item; e.g. with two thumbnails, slot three stays empty.
        viewHolder.setImageUrl(R.id.iv_pic_1, null);
        viewHolder.setImageUrl(R.id.iv_pic_2, null);
        viewHolder.setImageUrl(R.id.iv_pic_3, null);

        if (thumbnails != null && thumbnails.size() == 1) {
            viewHolder.setImageUrl(R.id.iv_pic_1, thumbnails.get(0).getUrl());
        } else if (thumbnails != null && thumbnails.size() == 2) {
            viewHolder.setImageUrl(R.id.iv_pic_1, thumbnails.get(0).getUrl());
            viewHolder.setImageUrl(R.id.iv_pic_2, thumbnails.get(1).getUrl());
        } else if (thumbnails != null && thumbnails.size() >= 3) {
            viewHolder.setImageUrl(R.id.iv_pic_1, thumbnails.get(0).getUrl());
            viewHolder.setImageUrl(R.id.iv_pic_2, thumbnails.get(1).getUrl());
            viewHolder.setImageUrl(R.id.iv_pic_3, thumbnails.get(2).getUrl());
        }
        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.setText(R.id.type_view, item.getCategoryName());
        viewHolder.setText(R.id.tv_time, Utils.friendlyTime(item.getPublishDate()));
        viewHolder.setText(R.id.tv_page_view, UIUtil.showNumber(item.getViews()) + "查看");

    }

    /**
     * 重新设置 imageView 的大小
     */
    private void reSetImageView(ViewHolder viewHolder) {
        reSetPicSize(viewHolder, viewHolder.getView(R.id.iv_pic_1));
        reSetPicSize(viewHolder, viewHolder.getView(R.id.iv_pic_2));
        reSetPicSize(viewHolder, viewHolder.getView(R.id.iv_pic_3));
    }

    private void reSetPicSize(ViewHolder holder,ImageView view) {

        // The cast requires the image views to have ConstraintLayout parameters; only the height
        // is changed and the width stays as laid out.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        param.height = UIUtil.getNewsPicHight(holder.getmContext());
        view.setLayoutParams(param);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_three_pic;
    }
}
