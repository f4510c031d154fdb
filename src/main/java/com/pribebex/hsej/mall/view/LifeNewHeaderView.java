/*
 * Builds the life-page header as a vertical stack of section views inside the inflated view_group
 * container, and shows or hides each section based on the data it receives. setMealTime stores the
 * two layout flags and calls addContentView, which clears the container and creates fresh child
 * views in an order chosen by those flags. It must run before the data setters, because they act
 * on the views it creates. Each data setter takes a JSON array and shows its section with that
 * data when the array is non-empty, hiding it otherwise. Calling setMealTime again replaces every
 * section with a new, empty one, so all data has to be set again afterwards.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.BannerView;

import org.json.JSONArray;

public class LifeNewHeaderView extends FrameLayout {
    Context mContext;
    ViewGroup mRootView;
    LinearLayout mGroupView;

    BannerView mBannerView;
    LifeExpressEntranceView mExpressEntranceView;
    ViewGroup mCulturalCreativeView;
    ViewGroup mOrderView;

    LifeCustomView mCulturalView;
    LifeNewHotShopView mHotShopView;
    LifeCustomView mCustomGoodsView;
    LifeCulturalCreativeModuleView mCulturalCreativeModuleView;
    LifeCustomView mEasybuyView;
    LifeNewShopListView mLifeShopListView;

    //是否是饭点
    private boolean isMealTime = false;
    //文创是否置顶
    private boolean isOverheadPosition = false;

    public LifeNewHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public LifeNewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout to this FrameLayout and returns this, so
        // mRootView is the header view itself.
        mRootView = (ViewGroup) ViewGroup.inflate(context, R.layout.unlinkage_life_new_headerview, this);
        mGroupView = mRootView.findViewById(R.id.view_group);
    }

    private void addContentView() {
        // Clearing first keeps repeated setMealTime calls from stacking duplicate sections; every
        // field below is then pointed at a new instance, and data given to the old ones is lost.
        mGroupView.removeAllViews();

        //banner
        mBannerView = new BannerView(mContext);
        mBannerView.setType(3);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed pixel height from Utils replaces WRAP_CONTENT; the banner and the express
        // entrance are the only sections that start visible.
        bannerParams.height = Utils.realUnlinkageBannerHeight(mContext);
        mGroupView.addView(mBannerView, bannerParams);

        //快捷入口
        mExpressEntranceView = new LifeExpressEntranceView(mContext);
        mGroupView.addView(mExpressEntranceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //文创置顶
        if (isOverheadPosition) {
            mCulturalView = new LifeCustomView(mContext);
            mCulturalView.setType(LifeCustomView.LifeCustomViewType.cultural);
            // Sections start GONE, so until data arrives the header shows only the banner and the
            // entrance.
            Utils.setViewStatus(mCulturalView, View.GONE);
            mGroupView.addView(mCulturalView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Both branches build the same four sections and differ only in where easybuy goes.
        // Example: isMealTime=true, isOverheadPosition=false gives banner, entrance, hot shops,
        // takeaway, module, easybuy, cultural, nearby shops. With isMealTime=false, easybuy moves
        // ahead of hot shops.
        if (isMealTime) {
            //饭点
            //热门店铺
            mHotShopView = new LifeNewHotShopView(mContext);
            Utils.setViewStatus(mHotShopView, View.GONE);
            mGroupView.addView(mHotShopView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //外卖商品
            mCustomGoodsView = new LifeCustomView(mContext);
            mCustomGoodsView.setType(LifeCustomView.LifeCustomViewType.takeaway);
            Utils.setViewStatus(mCustomGoodsView, View.GONE);
            mGroupView.addView(mCustomGoodsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //文创模块
            mCulturalCreativeModuleView = new LifeCulturalCreativeModuleView(mContext);
            Utils.setViewStatus(mCulturalCreativeModuleView, View.GONE);
            mGroupView.addView(mCulturalCreativeModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //我要易买
            mEasybuyView = new LifeCustomView(mContext);
            mEasybuyView.setType(LifeCustomView.LifeCustomViewType.easy);
            Utils.setViewStatus(mEasybuyView, View.GONE);
            mGroupView.addView(mEasybuyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //文创
            if (!isOverheadPosition) {
                mCulturalView = new LifeCustomView(mContext);
                mCulturalView.setType(LifeCustomView.LifeCustomViewType.cultural);
                Utils.setViewStatus(mCulturalView, View.GONE);
                mGroupView.addView(mCulturalView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            //非饭点
            //我要易买
            mEasybuyView = new LifeCustomView(mContext);
            mEasybuyView.setType(LifeCustomView.LifeCustomViewType.easy);
            Utils.setViewStatus(mEasybuyView, View.GONE);
            mGroupView.addView(mEasybuyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //热门店铺
            mHotShopView = new LifeNewHotShopView(mContext);
            Utils.setViewStatus(mHotShopView, View.GONE);
            mGroupView.addView(mHotShopView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //外卖商品
            mCustomGoodsView = new LifeCustomView(mContext);
            mCustomGoodsView.setType(LifeCustomView.LifeCustomViewType.takeaway);
            Utils.setViewStatus(mCustomGoodsView, View.GONE);
            mGroupView.addView(mCustomGoodsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //文创模块
            mCulturalCreativeModuleView = new LifeCulturalCreativeModuleView(mContext);
            Utils.setViewStatus(mCulturalCreativeModuleView, View.GONE);
            mGroupView.addView(mCulturalCreativeModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //文创
            if (!isOverheadPosition) {
                mCulturalView = new LifeCustomView(mContext);
                mCulturalView.setType(LifeCustomView.LifeCustomViewType.cultural);
                Utils.setViewStatus(mCulturalView, View.GONE);
                mGroupView.addView(mCulturalView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        //附近商铺
        mLifeShopListView = new LifeNewShopListView(mContext);
        Utils.setViewStatus(mLifeShopListView, View.GONE);
        mGroupView.addView(mLifeShopListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before the other setters. Without it mBannerView, mHotShopView and
     * mLifeShopListView stay null, and their setters then do nothing.
     */
    public void setMealTime(boolean isMealTime, boolean isOverheadPosition) {
        this.isMealTime = isMealTime;
        this.isOverheadPosition = isOverheadPosition;
        addContentView();
    }

    /**
     * Both arrays reach the banner, but visibility depends only on lJsonList. An empty left list
     * with a non-empty right list still hides the banner.
     */
    public void setBannerList(JSONArray lJsonList, JSONArray rJsonList) {
        if (mBannerView != null) {
            mBannerView.setData(lJsonList, rJsonList);
            if (lJsonList == null || lJsonList.length() == 0) {
                Utils.setViewStatus(mBannerView, View.GONE);
            } else {
                Utils.setViewStatus(mBannerView, View.VISIBLE);
            }
        }
    }

    public void setModuleViewData(JSONArray jsonModuleList) {
        if (jsonModuleList != null && jsonModuleList.length() != 0) {
            // The section is made visible before the list is handed over; a null or empty array
            // only hides it.
            Utils.setViewStatus(mCulturalCreativeModuleView, View.VISIBLE);
            mCulturalCreativeModuleView.setModuleList(jsonModuleList);
        } else {
            Utils.setViewStatus(mCulturalCreativeModuleView, View.GONE);
        }
    }

    //文创
    public void setCulturalViewData(JSONArray jsoncCulturalList) {
        // mCulturalView exists in both positions, above the meal-time group or inside it, so this
        // reaches it wherever addContentView placed it.
        if (jsoncCulturalList == null || jsoncCulturalList.length() == 0) {
            Utils.setViewStatus(mCulturalView, View.GONE);
        } else {
            Utils.setViewStatus(mCulturalView, View.VISIBLE);
            mCulturalView.setDataList(jsoncCulturalList);
        }
    }

    //热门店铺
    public void setHotShopList(JSONArray jsonHotShopList) {
        // Returns quietly when setMealTime has not yet created the hot-shop view.
        if (mHotShopView == null) {
            return;
        }
        if (jsonHotShopList != null && jsonHotShopList.length() != 0) {
            Utils.setViewStatus(mHotShopView, View.VISIBLE);
            mHotShopView.setData(jsonHotShopList);
        } else {
            Utils.setViewStatus(mHotShopView, View.GONE);
        }
    }

    //外卖商品
    public void setCustomGoodsView(JSONArray jsonGoodsList, String name) {
        // The name is forwarded together with the list, and only when the list is non-empty.
        if (jsonGoodsList == null || jsonGoodsList.length() == 0) {
            Utils.setViewStatus(mCustomGoodsView, View.GONE);
        } else {
            Utils.setViewStatus(mCustomGoodsView, View.VISIBLE);
            mCustomGoodsView.setDataList(jsonGoodsList, name);
        }
    }

    //我要易买
    public void setGroupBuyingList(JSONArray jsoncList) {
        if (jsoncList == null || jsoncList.length() == 0) {
            Utils.setViewStatus(mEasybuyView, View.GONE);
        } else {
            Utils.setViewStatus(mEasybuyView, View.VISIBLE);
            mEasybuyView.setDataList(jsoncList);
        }
    }

    //附近商铺
    public void setLifeShopList(JSONArray jsonShopList) {
        // Same early return as the hot-shop setter, for a header whose sections were never built.
        if (mLifeShopListView == null) {
            return;
        }
        if (jsonShopList != null && jsonShopList.length() != 0) {
            Utils.setViewStatus(mLifeShopListView, View.VISIBLE);
            mLifeShopListView.setData(jsonShopList);
        } else {
            Utils.setViewStatus(mLifeShopListView, View.GONE);

        }
    }
}
