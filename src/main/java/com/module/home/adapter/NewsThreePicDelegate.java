/*
 * Binds three-picture news items: it fixes the height of all three picture slots, shows one
 * picture per logo URL for up to three URLs, and fills in the title, type and page-view count. The
 * visibility of each slot is recomputed on every bind, because the holder may have shown a
 * different item before.
 */
package com.module.home.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.UIUtil;
import com.module.home.HomeBean;
import com.pribebex.hsej.R;

import java.util.List;

public class NewsThreePicDelegate implements ItemViewDelegate<HomeBean.ItemsBean> {
    @Override
    public boolean isForViewType(HomeBean.ItemsBean item, int position) {
        return item.getShowType() == INewsType.STYLE_THREEPIC;
    }

    @Override
    public void convert(ViewHolder holder, HomeBean.ItemsBean newsBean, int position) {
        // Heights are reset on every bind, before the pictures are assigned.
        reSetImageView(holder);
        List<String> urls = newsBean.getLogos();
        // Only lists of exactly 1, 2 or 3 URLs set any picture; null, empty or longer lists set
        // none. Every picture is hidden first, so slots without a URL stay hidden.
        holder.getView(R.id.iv_pic_1).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_pic_2).setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_pic_3).setVisibility(View.INVISIBLE);
        // For two URLs, for example, pictures 1 and 2 are loaded and shown while picture 3 stays
        // INVISIBLE, which hides it but keeps its space in the row.
        if (urls != null && urls.size() == 1) {
            holder.setImageUrl(R.id.iv_pic_1, urls.get(0));
            holder.setVisible(R.id.iv_pic_1,true);
        }else if(urls != null && urls.size() == 2){
            holder.setImageUrl(R.id.iv_pic_1, urls.get(0));
            holder.setVisible(R.id.iv_pic_1,true);
            holder.setImageUrl(R.id.iv_pic_2, urls.get(1));
            holder.setVisible(R.id.iv_pic_2,true);
        }else if(urls != null && urls.size() == 3){
            holder.setImageUrl(R.id.iv_pic_1, urls.get(0));
            holder.setVisible(R.id.iv_pic_1,true);
            holder.setImageUrl(R.id.iv_pic_2, urls.get(1));
            holder.setVisible(R.id.iv_pic_2,true);
            holder.setImageUrl(R.id.iv_pic_3, urls.get(2));
            holder.setVisible(R.id.iv_pic_3,true);
        }

        holder.setText(R.id.tv_title, newsBean.getName());
        holder.setText(R.id.type_view, newsBean.getTypeName());
        // The page-view count from UIUtil.getPageViewNum is written back to the bean, then
        // formatted into home_news_pageview.
        newsBean.setPageView(UIUtil.getPageViewNum(newsBean.getId(),newsBean.getPageView()));
        holder.setText(R.id.tv_page_view, String.format(holder.getmContext().getString(R.string.home_news_pageview),newsBean.getPageView()));
    }

    /**
     * Applies the same height to all three slots by calling reSetPicSize on each one.
     */
    private void reSetImageView(ViewHolder holder) {
        ImageView view1Para = (ImageView) holder.getView(R.id.iv_pic_1);
        reSetPicSize(holder,view1Para);

        ImageView view2Para = (ImageView) holder.getView(R.id.iv_pic_2);
        reSetPicSize(holder,view2Para);

        ImageView view3Para = (ImageView) holder.getView(R.id.iv_pic_3);
        reSetPicSize(holder,view3Para);
    }

    /**
     * Only the height is changed; the width stays as the layout defines it. The cast requires the
     * view's parent to be a ConstraintLayout.
     */
    private void reSetPicSize(ViewHolder holder,ImageView view) {
        ConstraintLayout.LayoutParams linearLayout = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        linearLayout.height = UIUtil.getNewsPicHight(holder.getmContext());
        view.setLayoutParams(linearLayout);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_home_news_three_pic;
    }
}
