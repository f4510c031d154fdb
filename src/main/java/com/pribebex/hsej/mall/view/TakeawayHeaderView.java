/*
 * Builds a header from one inflated layout holding a banner and three content sections, and looks
 * up those child views once, at construction. The module, hot shop and custom goods sections start
 * hidden. Each data setter takes a JSON array and shows its section only when the array has at
 * least one element, hiding it otherwise. The setters and the two head-view toggles use the fields
 * that initViews fills, so they need construction to have run.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.BannerView;

import org.json.JSONArray;

public class TakeawayHeaderView extends FrameLayout {
    Context context;
    ViewGroup rootView;
    BannerView bannerView;

    TakeawayModuleView moduleView;
    LifeNewHotShopView hotShopView;
    LifeCustomView customGoodsView;

    public TakeawayHeaderView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public TakeawayHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        // Inflating with this as the parent attaches the layout to this frame, and the returned
        // root is this frame, so the lookups below find the inflated children.
        rootView = (ViewGroup) ViewGroup.inflate(context, R.layout.takeaway_headerview, this);

        bannerView = (BannerView) rootView.findViewById(R.id.banner);
        bannerView.setType(3);
        // The cast needs the banner's parent in the layout to be a LinearLayout; only the height
        // is replaced, with a value computed by Utils, before the params are set back.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.height = Utils.realUnlinkageNewLifeBannerHeight(context);
        bannerView.setLayoutParams(layoutParams);


        moduleView = (TakeawayModuleView) rootView.findViewById(R.id.takeawayModuleView);
        Utils.setViewStatus(moduleView, View.GONE);

        hotShopView = (LifeNewHotShopView) rootView.findViewById(R.id.lifeShopGuideView);
        Utils.setViewStatus(hotShopView, View.GONE);

        customGoodsView = (LifeCustomView) rootView.findViewById(R.id.customGoodsView);
        customGoodsView.setType(LifeCustomView.LifeCustomViewType.takeaway);
        Utils.setViewStatus(customGoodsView, View.GONE);
    }

    public void setHotShopViewTopViewVisible(boolean isVisible) {
        hotShopView.setHeadViewStatus(isVisible);
    }

    public void setCustomGoodsViewTopViewVisible(boolean isVisible) {
        customGoodsView.setHeadViewStatus(isVisible);
    }


    /**
     * This fills moduleView, not hotShopView; a null or empty array hides the module section and
     * skips setData.
     */
    public void setHotShopType(JSONArray hot_shop){
        if (moduleView == null) {
            return;
        }

        if (hot_shop == null || hot_shop.length() == 0) {
            Utils.setViewStatus(moduleView, View.GONE);
            return;
        }
        Utils.setViewStatus(moduleView, View.VISIBLE);
        moduleView.setData(hot_shop);
    }

    //设置轮播广告位
    public void setBannerData(JSONArray bannerData, JSONArray specialData) {
        if (bannerView == null) {
            return;
        }
        // The banner gets both arrays before the visibility check, so it is updated even when it
        // is then hidden; only bannerData decides visibility, and specialData is ignored for it.
        bannerView.setData(bannerData, specialData);
        if (bannerData == null || bannerData.length() == 0) {
            Utils.setViewStatus(bannerView, View.GONE);
        } else {
            Utils.setViewStatus(bannerView, View.VISIBLE);
        }
    }

    //设置热门店铺
    public void setHotShopList(JSONArray goods_list) {
        if (hotShopView == null) {
            return;
        }

        if (goods_list == null || goods_list.length() == 0) {
            Utils.setViewStatus(hotShopView, View.GONE);
            return;
        }
        Utils.setViewStatus(hotShopView, View.VISIBLE);
        hotShopView.setData(goods_list);
    }

    public void setCustomGoodsData(JSONArray goodArr, String name) {
        // A null or empty array hides the section and leaves its previous list in place; name is
        // passed along with the list.
        if (goodArr == null || goodArr.length() == 0) {
            Utils.setViewStatus(customGoodsView, View.GONE);
            return;
        }

        Utils.setViewStatus(customGoodsView, View.VISIBLE);
        customGoodsView.setDataList(goodArr, name);
    }

}
