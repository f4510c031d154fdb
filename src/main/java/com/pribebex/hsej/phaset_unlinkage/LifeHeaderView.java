/*
 * Builds a vertical stack of home-life sections: a banner at the height from
 * Utils.realUnlinkageBannerHeight, then a module view, four HSStreetEasybuyView instances, a
 * hot-shop view, a shop list and a goods view. All sections except the banner start hidden. Each
 * public setter passes its array through show, which makes the section visible only when the array
 * holds at least one entry, and only then hands the data to that section. The order of the addView
 * calls fixes the order on screen; the order in which setters are called does not matter.
 * setModuleViewTypeData is the one setter that never changes visibility.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.mall.view.LifeNewHotShopView;
import com.pribebex.hsej.phaset.widget.HSStreetLikeView;
import com.pribebex.hsej.phaset.widget.HSStreetModuleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 居家生活的头部（FragmentLife 的列表头）。In no file: written from its caller FragmentLife, over the
 * built section views: banner, recommended type, group buying (我要易买), the shop's own goods, hot
 * shops, second-hand market, the shops, the modules and the goods. A section shows only while its
 * data holds rows.
 */
public class LifeHeaderView extends LinearLayout {

    BannerView mBannerView;
    /**
     * Four sections share one view class; what each one shows is decided by the init method its
     * setter calls.
     */
    HSStreetEasybuyView mRecommendTypeView, mEasybuyView, mCustomGoodsView, mSecondHandView;
    LifeNewHotShopView mHotShopView;
    LifeShopListView mLifeShopListView;
    HSStreetModuleView mModuleView;
    HSStreetLikeView mGoodsView;

    public LifeHeaderView(Context context) {
        this(context, null);
    }

    public LifeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBannerView = new BannerView(context);
        mBannerView.setType(BannerView.Type_Life);
        // The banner gets a fixed height and is added without add(), so it is visible from the
        // start even before any data arrives.
        addView(mBannerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.realUnlinkageBannerHeight(context)));
        // The order of these add calls is the top-to-bottom order on screen, so the module view
        // sits directly under the banner even though its field is declared later.
        mModuleView = add(new HSStreetModuleView(context));
        mRecommendTypeView = add(new HSStreetEasybuyView(context));
        mEasybuyView = add(new HSStreetEasybuyView(context));
        mCustomGoodsView = add(new HSStreetEasybuyView(context));
        mHotShopView = add(new LifeNewHotShopView(context));
        mSecondHandView = add(new HSStreetEasybuyView(context));
        mLifeShopListView = add(new LifeShopListView(context));
        mGoodsView = add(new HSStreetLikeView(context));
    }

    /**
     * Every section starts GONE so nothing shows until its setter receives rows; each section is
     * full width and its height wraps its content.
     */
    private <T extends View> T add(T view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Returns whether list has at least one entry and sets visibility to match, so a later call
     * with null or an empty array hides a section shown earlier. Callers push data only when this
     * returns true, so a section that is hidden again keeps its old content.
     */
    private static boolean show(View view, JSONArray list) {
        boolean has = list != null && list.length() > 0;
        view.setVisibility(has ? VISIBLE : GONE);
        return has;
    }

    public void setBannerData(JSONArray bannerList, JSONArray goodsTypeList) {
        if (show(mBannerView, bannerList)) mBannerView.setData(bannerList, goodsTypeList);
    }

    public void setRecommendTypeData(JSONObject recommendType, JSONArray goodsTypeList) {
        // Visibility depends on the goods array inside recommendType; an object without a goods
        // key hides the section, while the whole object is what gets passed on.
        if (show(mRecommendTypeView, recommendType == null ? null : recommendType.optJSONArray("goods")))
            mRecommendTypeView.initRecommendTypeAndMoreType("recommendType", recommendType, goodsTypeList);
    }

    public void setGroupBuyingList(JSONArray list) {
        if (show(mEasybuyView, list)) mEasybuyView.initEasyBuyData("easybuy", list);
    }

    public void setCustomGoodsList(JSONArray list, String title) {
        if (show(mCustomGoodsView, list)) mCustomGoodsView.initCustomGoods(list, title);
    }

    public void setHotShopList(JSONArray list) {
        if (show(mHotShopView, list)) mHotShopView.setData(list);
    }

    public void setSecondHandList(JSONArray list) {
        if (show(mSecondHandView, list)) mSecondHandView.initSecondaryMarketData("secondaryMarket", list);
    }

    public void setLifeShopList(JSONArray list) {
        if (show(mLifeShopListView, list)) mLifeShopListView.setData(list);
    }

    public void setModuleViewTypeData(JSONArray goodsTypeList) {
        // Leaves visibility alone, because the module view is shown only through
        // setModuleViewData; null is ignored, so it does not clear types stored earlier.
        if (goodsTypeList != null) mModuleView.setGoodsTypeList(goodsTypeList);
    }

    public void setModuleViewData(JSONArray moduleList) {
        if (show(mModuleView, moduleList)) mModuleView.setModuleList(moduleList);
    }

    public void setGoodsList(JSONArray goodsList) {
        if (show(mGoodsView, goodsList)) mGoodsView.setGoodsList(goodsList);
    }
}
