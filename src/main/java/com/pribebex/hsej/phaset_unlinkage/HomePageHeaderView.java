/*
 * Builds a home page header that holds a banner and a service-module view, both inflated straight
 * into this frame from one layout. Construction sets the banner's height. After that, the owner
 * feeds data through setBannerList and setServiceList, which forward it to the two child views,
 * and can reach the banner directly through getBannerView.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageHeaderView extends FrameLayout {
    
    Context mContext;
    
    ViewGroup mGroupView;
    
    BannerView mBannerView;
    
    HomepageServiceModuleView mServiceView;

    public HomePageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        this.mGroupView = (ViewGroup) ViewGroup.inflate(context, R.layout.unlinkage_homepage_headerview, this);
        mBannerView = (BannerView) mGroupView.findViewById(R.id.banner);
        mServiceView = (HomepageServiceModuleView) mGroupView.findViewById(R.id.service);
        
        mBannerView.setType(0);
        
        // The cast assumes the banner sits inside a LinearLayout in the inflated layout, and its
        // height is replaced with the value from Utils.realUnlinkageBannerHeight.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerView.getLayoutParams();
        layoutParams.height = Utils.realUnlinkageBannerHeight(context);
        
        mBannerView.setLayoutParams(layoutParams);
        
    }
    
    public void setBannerList(JSONArray jsonArray) {
        if (mBannerView != null) {
            mBannerView.setData(jsonArray);
            
            // Data is passed on even when it is empty; the banner is then hidden for a null or
            // empty list and shown otherwise.
            if (jsonArray == null || jsonArray.length() == 0) {
                Utils.setViewStatus(mBannerView, View.GONE);
            } else {
                Utils.setViewStatus(mBannerView, View.VISIBLE);
            }
        }
    }
    
    public void setServiceList(JSONArray jsonArray, JSONObject moreObject) {
        if (mServiceView != null) {
            mServiceView.setData(jsonArray, moreObject);
        }
    }
    
    public BannerView getBannerView() {
        return mBannerView;
    }
}
