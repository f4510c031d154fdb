/*
 * Shows the mall life home screen as a pull-to-refresh list whose only content is one header view,
 * filled from a single home request. A pull sends the request with this fragment as callback.
 * taskFinished then stops the spinner and toasts error replies; for a good reply it copies each
 * section array into fields and hands them all to the header. The cart count from the reply is
 * saved to shared preferences, and refreshCartBadge reads it back on each resume and after each
 * reply. clearHomeData runs before the fields are refilled, so a section missing from a new reply
 * shows as empty rather than stale.
 */
package com.pribebex.hsej.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.NewPhaseMessageManager;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.pribebex.hsej.BaseFragment;
import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.mall.view.LifeNewHeaderView;
import com.module.campus.NewSearchActivity;
import com.module.life.LifeCarAcitvity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNewLife extends BaseFragment {

    /**
     * Created in initListView and kept GONE until the first home reply, so empty sections never
     * show while loading.
     */
    LifeNewHeaderView headerView;
    PullToRefreshListView listView;
    /**
     * Last home reply as a whole; clearHomeData does not reset it, so a reply that is not a
     * JSONObject leaves the previous one in use for the meal-time flags and custom type name.
     */
    JSONObject homeData;

    JSONArray bannerList;//banner信息
    JSONArray goodTypeList;//商品类型
    JSONArray artModuleList;//文化产品模块
    JSONArray artGoodsList;//文化产品信息
    JSONArray hotShopList;//热销单品
    JSONArray customGoodsList;//定制产品
    JSONArray groupBuyingList;//团购活动
    JSONArray shopList;//商家列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initListView, which looks the list up in rootView.
        setContentLayout(R.layout.fragment_unlinkage_new_life);
        initListView();
    }

    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullto_listview);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The home request takes no parameters. Its reply always comes back through
                // taskFinished.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_MallHomeNewHome, null, FragmentNewLife.this);
            }
        });
        headerView = new LifeNewHeaderView(activity);
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
        // This adapter has no rows of its own; the list exists to host the header and the pull
        // gesture, and taskFinished unwraps this adapter to notify it.
        listView.setAdapter(new BaseListAdapter());
        listView.setRemoreable(false);//禁用滑动到底部后自动加载的功能
        listView.startRefresh();
    }

    /**
     * The cart click opens the cart only for a logged-in user; anyone else goes to login with a
     * slide-from-bottom transition. The search click opens search under the store history key.
     */
    public void onUnlinkLifeBarClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.group_shopcar_num:
                if (DataLoader.getInstance().isLogin()) {
                    intent = new Intent(activity, LifeCarAcitvity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                break;
            case R.id.group_shop_search:
                NewSearchActivity.startAct(activity, "SEARCH_STORE_HISTORY");
                break;
        }
    }

    /**
     * Example: logged in with a stored count of 3 shows a visible badge reading "3"; logged out,
     * or a stored count of 0, hides it. Nothing happens while rootView is null, and a failed
     * lookup or cast is only printed.
     */
    private void refreshCartBadge() {
        if (rootView != null) {
            if (DataLoader.getInstance().isLogin() && SharedPreferenceHandler.getShopcarNum(activity) != 0) {
                try {
                    rootView.findViewById(R.id.tv_shopcar_num).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_shopcar_num)).setText("" + SharedPreferenceHandler.getShopcarNum(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    rootView.findViewById(R.id.tv_shopcar_num).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCartBadge();
    }

    public void stopRefresh() {
        listView.startRefresh();
    }

    @Override
    public void taskFinished(TaskType requestMethod, Object result, boolean isLoading) {
        super.taskFinished(requestMethod, result, isLoading);
        if (listView != null) {
            // Ends the pull animation for every reply, errors included, so the list is not left in
            // its refreshing state.
            listView.complete();
        }
        removeDialogCustom();
        if (result != null) {
            try {
                // Error replies come as an Exception, Error or String; each is shown as a toast
                // and returns early, leaving the header and fields from the last good reply
                // untouched. A null result does nothing beyond ending the spinner and dialog.
                if (result instanceof Exception) {
                    Toast.makeText(activity, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                } else if (result instanceof Error) {
                    Toast.makeText(activity, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                } else if (result instanceof String) {
                    Toast.makeText(activity, (String) result, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (requestMethod) {
                case TaskOrderMethod_MallHomeNewHome:
                    if (headerView != null) {
                        if (headerView.getVisibility() == View.GONE) {
                            headerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Example: an earlier reply had shopList but this one omits it, so shopList
                    // stays null and the header is given null for that section.
                    clearHomeData();
                    if (result instanceof JSONObject) {
                        homeData = (JSONObject) result;
                        //头部的购物车
                        SharedPreferenceHandler.saveShopcarNum(activity, homeData.optInt("count", 0));
                        // The same count is also sent through NewPhaseMessageManager as message 3,
                        // boxed as an Integer.
                        NewPhaseMessageManager.getInstance().sendMessage(3, Integer.valueOf(homeData.optInt("count", 0)));
                        // Each key is checked with has before optJSONArray; a key that holds
                        // something other than an array still yields null.
                        if (homeData.has("banner")) {
                            bannerList = homeData.optJSONArray("banner");
                        }
                        if (homeData.has("artModule")) {
                            artModuleList = homeData.optJSONArray("artModule");
                        }
                        if (homeData.has("artGoodsList")) {
                            artGoodsList = homeData.optJSONArray("artGoodsList");
                        }
                        if (homeData.has("HotShopList")) {
                            hotShopList = homeData.optJSONArray("HotShopList");
                        }
                        if (homeData.has("CustomGoodsList")) {
                            customGoodsList = homeData.optJSONArray("CustomGoodsList");
                        }
                        if (homeData.has("groupBuying")) {
                            groupBuyingList = homeData.optJSONArray("groupBuying");
                        }
                        if (homeData.has("shopList")) {
                            shopList = homeData.optJSONArray("shopList");
                        }
                        if (homeData.has("goodType")) {
                            goodTypeList = homeData.optJSONArray("goodType");
                        }
                    }
                    refreshCartBadge();
                    if (headerView != null) {
                        // Both flags are false when no reply has been stored or the keys are
                        // missing.
                        headerView.setMealTime(homeData != null && homeData.optBoolean("isMealTime"), homeData != null && homeData.optBoolean("overheadPosition"));
                        headerView.setBannerList(bannerList, goodTypeList);
                        headerView.setModuleViewData(artModuleList);
                        headerView.setCulturalViewData(artGoodsList);
                        headerView.setHotShopList(hotShopList);
                        // optString gives "" when CustomTypeName is absent.
                        headerView.setCustomGoodsView(customGoodsList, homeData != null ? homeData.optString("CustomTypeName") : "");
                        headerView.setGroupBuyingList(groupBuyingList);
                        headerView.setLifeShopList(shopList);
                    }
                    try {
                        // The header added earlier makes getAdapter return a
                        // HeaderViewListAdapter, so the BaseListAdapter has to be unwrapped before
                        // notifying it; any cast failure is only printed.
                        if (listView != null && listView.getAdapter() != null) {
                            ((BaseListAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nulls every section array but leaves homeData as it was.
     */
    private void clearHomeData() {
        bannerList = null;
        artModuleList = null;
        artGoodsList = null;
        hotShopList = null;
        customGoodsList = null;
        groupBuyingList = null;
        shopList = null;
        goodTypeList = null;
    }

}
