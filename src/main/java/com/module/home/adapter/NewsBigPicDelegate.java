/*
 * Binds big-picture news items and covers both the plain big-picture style and the team style with
 * one layout. It shows the first logo URL, the title and the type, then either a page-view line
 * or, for team items, the member count in its place.
 */
package com.module.home.adapter;

import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.module.home.HomeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class NewsBigPicDelegate implements ItemViewDelegate<HomeBean.ItemsBean> {
    @Override
    public boolean isForViewType(HomeBean.ItemsBean item, int position) {
        return item.getShowType() == INewsType.STYLE_BIGPIC || item.getShowType() == INewsType.STYLE_TEAM;
    }

    @Override
    public void convert(ViewHolder holder, HomeBean.ItemsBean newsBean, int position) {
        List<String> urls = newsBean.getLogos();
        if(Utils.isNotEmpty(urls)) {
            holder.setImageUrl(R.id.iv_photo, urls.get(0));
        }
        holder.setText(R.id.tv_title, newsBean.getName());
        holder.setText(R.id.type_view, newsBean.getTypeName());
        // The count from UIUtil.getPageViewNum is written back into the bean before it is
        // formatted, so the list item holds the displayed value.
        newsBean.setPageView(UIUtil.getPageViewNum(newsBean.getId(),newsBean.getPageView()));
        holder.setText(R.id.tv_page_view, String.format(holder.getmContext().getString(R.string.home_news_pageview),newsBean.getPageView()));

        // Both views are reset to the big-picture defaults on every bind, because holders are
        // reused between the two styles.
        holder.getView(R.id.team_id).setVisibility(View.GONE);
        holder.getView(R.id.tv_page_view).setVisibility(View.VISIBLE);
        if(newsBean.getShowType() == INewsType.STYLE_TEAM) {
            holder.getView(R.id.tv_page_view).setVisibility(View.GONE);
            holder.getView(R.id.team_id).setVisibility(View.VISIBLE);
            holder.setText(R.id.team_number, String.valueOf(newsBean.getMemberNumber()));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_big_pic;
    }
}
