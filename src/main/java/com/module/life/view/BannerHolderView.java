/*
 * Binds one page of a banner carousel. initView finds the ImageView, and updateUI loads the path
 * of the given Image into it.
 */
package com.module.life.view;

import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.pribebex.hsej.R;
import com.util.ImageHelper;

/**
 * 商品详情轮播的一页（布局 life_view_item_goods_banner）：显示一张商品图。
 */
public class BannerHolderView extends Holder<BannerHolderView.Image> {
    private ImageView mImageView;

    /** 轮播里的一张图：它的地址 */
    public interface Image {
        /**
         * Any item type can be shown in the carousel by implementing this one method.
         */
        String getPath();
    }

    public BannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(Image data) {
        // Reads mImageView, so initView must have run on this holder before this is called.
        ImageHelper.loadNormalImage(data.getPath(), mImageView);
    }
}
