/*
 * Binds one-picture news items: it sizes the picture from UIUtil, shows the first logo URL if
 * there is one, and fills in the title, type and page-view count.
 */
package com.module.home.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.module.home.HomeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class NewsOnePicDelegate implements ItemViewDelegate<HomeBean.ItemsBean> {
    @Override
    public boolean isForViewType(HomeBean.ItemsBean item, int position) {
        return item.getShowType() == INewsType.STYLE_ONEPIC;
    }

    @Override
    public void convert(ViewHolder holder, HomeBean.ItemsBean newsBean, int position) {
        RoundImageView picView = (RoundImageView) holder.getView(R.id.iv_photo);
        // The cast requires iv_photo's parent to be a ConstraintLayout. Width and height are
        // reapplied on every bind from UIUtil.getNewsPicWidth and getNewsPicHight.
        ConstraintLayout.LayoutParams linearLayout = (ConstraintLayout.LayoutParams) picView.getLayoutParams();
        linearLayout.width = UIUtil.getNewsPicWidth(holder.getmContext());
        linearLayout.height = UIUtil.getNewsPicHight(holder.getmContext());
        picView.setLayoutParams(linearLayout);

        // With a null or empty logo list, no URL is set here.
        List<String> urls = newsBean.getLogos();
        if (urls != null && urls.size() > 0) {
            holder.setImageUrl(R.id.iv_photo, urls.get(0));
        }

        holder.setText(R.id.tv_title, newsBean.getName());
        holder.setText(R.id.type_view, newsBean.getTypeName());
        // The computed page-view count is stored back into the bean before it is formatted.
        newsBean.setPageView(UIUtil.getPageViewNum(newsBean.getId(),newsBean.getPageView()));
        holder.setText(R.id.tv_page_view, String.format(holder.getmContext().getString(R.string.home_news_pageview),newsBean.getPageView()));

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_one_pic;
    }
}
