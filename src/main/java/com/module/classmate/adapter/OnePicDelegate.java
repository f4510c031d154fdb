/*
 * Renders styleCode 2 items in the item_square_one layout: the title, the first logo as a photo,
 * and the comment and read counts.
 */
package com.module.classmate.adapter;

import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.ItemViewDelegate;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.classmate.bean.StumessageGetHomePageEntity;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * 一张图
 */

public class OnePicDelegate implements ItemViewDelegate<StumessageGetHomePageEntity.Items> {
    @Override
    public boolean isForViewType(StumessageGetHomePageEntity.Items item, int position) {
        return item.getStyleCode() == 2;
    }

    @Override
    public void convert(ViewHolder holder, StumessageGetHomePageEntity.Items items, int position) {
        //文章
        holder.setText(R.id.tv_title, items.getName());
        List<String> logos = items.getLogos();
        // The image is loaded only when logos is non-empty. The visibility line after it uses the
        // same test, so rows without logos hide iv_photo.
        if (Utils.isNotEmpty(logos)) {
            ImageHelper.loadNormalImage(logos.get(0), (ImageView) holder.getView(R.id.iv_photo));
        }
        holder.setVisible(R.id.iv_photo, Utils.isNotEmpty(logos));
        holder.setText(R.id.tv_comment, String.valueOf(items.getDiscussionNum()));
        holder.setText(R.id.tv_read, String.valueOf(items.getPageView()));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_square_one;
    }
}
