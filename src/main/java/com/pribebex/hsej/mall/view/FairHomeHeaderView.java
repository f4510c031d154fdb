/*
 * Composes a header from four sections: a banner, a cultural creative module, a fine-shop strip
 * and a custom cultural list. initView inflates the layout into this view, sizes the banner, and
 * hides the other three sections until data arrives. Each setter hides its section for null or
 * empty input and shows it otherwise, so only sections that received data appear.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.BannerView;

import org.json.JSONArray;

public class FairHomeHeaderView extends FrameLayout {


    ViewGroup mGroupView;
    Context mContext;


    BannerView mBannerView;
    ViewGroup mCulturalCreativeView;
    LifeCulturalCreativeModuleView mCulturalCreativeModuleView;
    FairFineShopView mFineShopView;
    LifeCustomView mCulturalView;


    public FairHomeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public FairHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout directly, and the call returns this
        // same view.
        mGroupView = (ViewGroup) inflate(context, R.layout.activity_fair_home_header_view, this);

        mBannerView = (BannerView) mGroupView.findViewById(R.id.banner);
        mBannerView.setType(3);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) mBannerView.getLayoutParams();
        // The banner height comes from Utils rather than the layout. The cast requires the
        // banner's parent to be a LinearLayout.
        bannerParams.height = Utils.realUnlinkageNewLifeBannerHeight(context);
        mBannerView.setLayoutParams(bannerParams);

        mCulturalCreativeView = (ViewGroup) mGroupView.findViewById(R.id.ll_cultural_creative);
        mCulturalCreativeModuleView = (LifeCulturalCreativeModuleView) mGroupView.findViewById(R.id.lifeCulturalCreativeModuleView);
        Utils.setViewStatus(mCulturalCreativeModuleView, GONE);
        mFineShopView = (FairFineShopView) mGroupView.findViewById(R.id.fine_shop_view);
        Utils.setViewStatus(mFineShopView, GONE);
        mCulturalView = (LifeCustomView) mGroupView.findViewById(R.id.customCulturanView);
        mCulturalView.setType(LifeCustomView.LifeCustomViewType.cultural);
        Utils.setViewStatus(mCulturalView, GONE);
    }

    /**
     * The banner is given the data even when it is empty before being hidden. As a result, it
     * holds the new list rather than an old one.
     */
    public void setBannerList(JSONArray list, JSONArray navigationType) {
        if (mBannerView != null) {
            mBannerView.setData(list, navigationType);
            if (list == null || list.length() == 0) {
                Utils.setViewStatus(mBannerView, GONE);
            } else {
                Utils.setViewStatus(mBannerView, VISIBLE);
            }
        }
    }

    /**
     * Unlike the banner, empty input returns before updating the module view, so the view keeps
     * its earlier list while hidden.
     */
    public void setModuleViewData(JSONArray moduleList) {
        if (moduleList == null || moduleList.length() == 0) {
            Utils.setViewStatus(mCulturalCreativeModuleView, GONE);
            return;
        }
        Utils.setViewStatus(mCulturalCreativeModuleView, VISIBLE);
        mCulturalCreativeModuleView.setModuleList(moduleList);
    }

    /**
     * The strip is always rebuilt, and null input clears it, before its visibility is set.
     */
    public void setFineShopViewData(JSONArray fineshopList) {
        if (mFineShopView != null) {
            mFineShopView.setImageItems(fineshopList);
            if (fineshopList == null || fineshopList.length() == 0) {
                Utils.setViewStatus(mFineShopView, GONE);
            } else {
                Utils.setViewStatus(mFineShopView, VISIBLE);
            }

        }
    }

    /**
     * As with the module view, empty input leaves the previous list in place and only hides the
     * view.
     */
    public void setCulturalViewData(JSONArray culturalList) {
        if (culturalList == null || culturalList.length() == 0) {
            Utils.setViewStatus(mCulturalView, GONE);
            return;
        }
        Utils.setViewStatus(mCulturalView, VISIBLE);
        mCulturalView.setDataList(culturalList);

    }

}
