/*
 * A LinearLayout that inflates view_banner, which contains a ConvenientBanner carousel and a
 * placeholder view, and shows the placeholder only when there are no banner items. Every
 * constructor chains into initView, which hands the carousel a page holder factory and the shared
 * mBannerList. setBannerList refills that same list in place and then notifies the carousel, so
 * the list reference given at setup stays valid. Each page loads its item's getImage() URL with
 * the banner placeholder, and startTurning and stopTurning control automatic paging.
 */
package com.hs.zhhs.common.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.ImageHelper;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.holder.Holder;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 */
public class CommonBanner extends LinearLayout {

    private View placeholderView;
    private ConvenientBanner mConvenientBanner;
    /**
     * Final and passed once to setPages, so its contents are replaced in place and the list itself
     * never is.
     */
    private final List<IBannerImage> mBannerList = new ArrayList<>();

    public CommonBanner(Context context) {
        // The constructors chain so that initView runs once, whichever constructor is used.
        this(context, null);
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewGroup.inflate(context, R.layout.view_banner, this);
        placeholderView = view.findViewById(R.id.placeholder_v);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.banner);
        // 设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.oval_gray_point_4, R.drawable.rec_white_point_4});
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                // Each page view receives a new holder built by bannerHolder.
                return bannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.view_home_banner;
            }
        }, mBannerList);
        // The indicator dots are aligned to the right edge of the banner.
        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    private Holder bannerHolder(View view) {
        // The holder finds ivPost once in initView, and updateUI loads the bound item's image into
        // it.
        return new Holder<IBannerImage>(view) {

            private ImageView imageView;

            @Override
            protected void initView(View itemView) {
                imageView = (ImageView) itemView.findViewById(R.id.ivPost);
            }

            @Override
            public void updateUI(IBannerImage data) {
                // The image loads with the context from Utils.getContext() instead of this view's
                // own context.
                ImageHelper.loadImage(Utils.getContext(), data.getImage(),
                        imageView, ImageHelper.PlaceholderType.Banner);
            }
        };
    }

    public void setBannerList(List<? extends IBannerImage> bannerList) {
        // The list is cleared first, so a null or empty input leaves no stale pages behind.
        mBannerList.clear();
        if (Utils.isNotEmpty(bannerList)) {
            mBannerList.addAll(bannerList);
        }
        if (mConvenientBanner != null) {
            mConvenientBanner.notifyDataSetChanged();
        }
        // With 0 items the carousel is hidden and the placeholder is shown; with 1 or more items
        // it is the other way round.
        mConvenientBanner.setVisibility(mBannerList.isEmpty() ? GONE : VISIBLE);
        placeholderView.setVisibility(mBannerList.isEmpty() ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mConvenientBanner.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 开始滚动轮播
     */
    public void startTurning() {
        if (mConvenientBanner != null) {
            // 3000L milliseconds means the banner moves to the next page every 3 seconds.
            mConvenientBanner.startTurning(3000L); // 开始翻页
        }
    }

    /**
     * 停止滚动
     */
    public void stopTurning() {
        if (mConvenientBanner != null) {
            mConvenientBanner.stopTurning();
        }
    }


    /**
     * Banner items only have to supply the URL of the image to load.
     */
    public interface IBannerImage {
        String getImage();
    }
}
