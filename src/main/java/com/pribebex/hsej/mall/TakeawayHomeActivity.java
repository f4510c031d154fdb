/*
 * Fills the takeaway home header from one food-area reply. taskFinished skips the reply when the
 * base class reports an error. Otherwise it reveals the header, clears the section arrays and
 * refills them from the reply, then chooses which sections show a top view based on which arrays
 * are empty. Finally it passes each array to the header and notifies the list's wrapped adapter.
 */
package com.pribebex.hsej.mall;

import android.os.Bundle;
import android.view.View;

import com.model.DataLoader;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.pribebex.hsej.mall.view.TakeawayHeaderView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 外卖首页界面
 */
public class TakeawayHomeActivity extends MallPullBaseActivity implements View.OnClickListener {

    /**
     * Takeaway home. MallPullBaseActivity calls getHeaderView to build the header and refreshListener to
     * fetch the takeaway home reply.
     */
    TakeawayHeaderView headerView;
    JSONObject homeData;

    JSONArray bannerList;//banner信息
    JSONArray goodTypeList;//商品类型
    JSONArray hotShopTypeList;//热销类型
    JSONArray hotShopList;//热销单品
    JSONArray customGoodsList;//定制产品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void refreshListener() {
        // Sent with no parameters. The reply is handled in taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_MallHomeFoodArea, null, this);
    }

    @Override
    protected void getHeaderView() {
        headerView = new TakeawayHeaderView(this);
        // Kept hidden until the first accepted reply, so empty sections never show while loading.
        headerView.setVisibility(View.GONE);
        mListView.addHeaderView(headerView);
    }

    @Override
    public void taskFinished(TaskType requestMethod, Object result, boolean isLoading) {
        super.taskFinished(requestMethod, result, isLoading);
        // While the base class reports mTask_error, the reply is dropped and the header is left as it
        // was.
        if (mTask_error) {
            return;
        }
        switch (requestMethod) {
            case TaskOrderMethod_MallHomeFoodArea:
                if (headerView != null) {
                    if (headerView.getVisibility() == View.GONE) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                }
                // Clearing first means a key missing from this reply leaves its array null instead
                // of keeping the previous reply's data.
                clearData();
                if (result instanceof JSONObject) {
                    homeData = (JSONObject) result;
                    if (homeData.has("banner")) {
                        bannerList = homeData.optJSONArray("banner");
                    }
                    if (homeData.has("hotShopType")) {
                        hotShopTypeList = homeData.optJSONArray("hotShopType");
                    }

                    if (homeData.has("HotShopList")) {
                        hotShopList = homeData.optJSONArray("HotShopList");
                    }

                    if (homeData.has("CustomGoodsList")) {
                        customGoodsList = homeData.optJSONArray("CustomGoodsList");
                    }
                    if (homeData.has("goodType")) {
                        goodTypeList = homeData.optJSONArray("goodType");
                    }
                }
                if (headerView != null) {
                    // Example: no banners, no hot shop types and two hot shops, so the hot shop
                    // top view shows and the custom goods top view is hidden; with no hot shops
                    // either, both top views show.
                    if ((bannerList == null || bannerList.length() <= 0)
                            && (hotShopTypeList == null || hotShopTypeList.length() <= 0)) {
                        headerView.setHotShopViewTopViewVisible(true);
                        if (hotShopList == null || hotShopList.length() <= 0) {
                            headerView.setCustomGoodsViewTopViewVisible(true);
                        } else {
                            headerView.setCustomGoodsViewTopViewVisible(false);
                        }
                    } else {
                        // In this branch the custom goods top view is not set, so it keeps
                        // whatever an earlier reply left.
                        headerView.setHotShopViewTopViewVisible(false);
                    }
                    headerView.setBannerData(bannerList, goodTypeList);
                    headerView.setHotShopType(hotShopTypeList);
                    headerView.setHotShopList(hotShopList);
                    // optString gives "" when CustomTypeName is absent, and "" is also passed when
                    // no reply has been stored.
                    headerView.setCustomGoodsData(customGoodsList, homeData != null ? homeData.optString("CustomTypeName") : "");
                }
                try {
                    // The header makes getAdapter return a HeaderViewListAdapter, so the
                    // BaseListAdapter is unwrapped before notifying; a failed cast is only
                    // printed.
                    if (mListView != null && mListView.getAdapter() != null) {
                        ((BaseListAdapter) ((android.widget.HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Nulls the section arrays but leaves homeData as it was.
     */
    private void clearData() {
        bannerList = null;
        hotShopTypeList = null;
        hotShopList = null;
        customGoodsList = null;
        goodTypeList = null;
    }


}
