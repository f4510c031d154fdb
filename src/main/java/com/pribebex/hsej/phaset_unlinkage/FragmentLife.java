/*
 * Shows a pull-to-refresh home page whose content is drawn by a header view rather than by list
 * rows. Each refresh requests TaskOrMethod_MallHomeHome through DataLoader, and the result comes
 * back to taskFinished. taskFinished stores each JSON section in a field and passes the sections
 * to LifeHeaderView. The cart badge reads a count that the response saves through
 * SharedPreferenceHandler, and it is redrawn both after each response and on every resume.
 * onUnlinkLifeBarClick sends the cart view to the cart or to login, and the search view to search.
 */
package com.pribebex.hsej.phaset_unlinkage;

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
import com.module.campus.NewSearchActivity;
import com.module.life.LifeCarAcitvity;

import org.json.JSONArray;
import org.json.JSONObject;

/********
 * 居家生活
 */
public class FragmentLife extends BaseFragment {
    /**
     * Last JSON object response; it stays null until the first one arrives, which the
     * CustomTypeName lookup in taskFinished guards against.
     */
    JSONObject homeData;
    PullToRefreshListView pullToRefreshListView;
    LifeHeaderView headerView;
    /**
     * These section fields are kept across refreshes and are assigned only when the response has
     * the key, so a section missing from a later response keeps its previous value.
     */
    private JSONArray hotShopList, customGoodsList;
    private JSONObject recommendTypeData;
    JSONArray bannerList;
    JSONArray secondHandList;
    JSONArray groupBuyingList;
    JSONArray goodsTypeList;
    JSONArray moduleList;
    JSONArray shopList;
    JSONArray goodsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.fragment_unlinkage_life);

        this.initListView();
    }

    private void initListView() {
        pullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.pullto_listview);

        // Every pull sends a new home request, and its result is delivered to this fragment's
        // taskFinished.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_MallHomeHome, null, FragmentLife.this);

            }
        });

        headerView = new LifeHeaderView(activity);
        // Kept hidden until a MallHomeHome result arrives in taskFinished, which makes it visible.
        headerView.setVisibility(View.GONE);

        pullToRefreshListView.addHeaderView(headerView);
        // The list's own adapter is a plain BaseListAdapter; taskFinished notifies it after
        // filling the header.
        pullToRefreshListView.setAdapter(new BaseListAdapter());

        // Load-more paging is off, so each refresh reloads the whole home data in one request.
        pullToRefreshListView.setRemoreable(false);

        // The first load starts at creation instead of waiting for the user to pull.
        pullToRefreshListView.startRefresh();
    }

    /**
     * The cart view opens the cart when the user is logged in, otherwise login with a bottom slide
     * animation. The search view opens search with its history key, and any other id does nothing.
     */
    public void onUnlinkLifeBarClick(View v) {
        switch (v.getId()) {
            case R.id.group_shopcar_num:
                // 用户登录
                if (DataLoader.getInstance().isLogin()) {
                    startActivity(new Intent(activity, LifeCarAcitvity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                break;
            case R.id.group_shop_search:
                NewSearchActivity.startAct(activity, "SEARCH_STORE_HISTORY");
                break;
            default:
                break;
        }

    }

    /**
     * 更新购物车数量
     */
    private void updateShopCarBadge() {
        // Skipped while there is no root view. The badge is shown only when the user is logged in
        // and the stored count is nonzero: a count of 3 shows "3", while 0 or a logged-out user
        // hides it.
        if (rootView != null) {
            if (DataLoader.getInstance().isLogin() && SharedPreferenceHandler.getShopcarNum(activity)!=0) {
                try {
                    rootView.findViewById(R.id.tv_shopcar_num).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_shopcar_num)).setText(SharedPreferenceHandler.getShopcarNum(activity)+ "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    rootView.findViewById(R.id.tv_shopcar_num).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Public way to reload, taking the same path as a manual pull.
     */
    public void refreshData() {
        pullToRefreshListView.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is read from the stored count on every resume, so a count stored by other
        // screens is picked up when returning here.
        updateShopCarBadge();
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj, boolean success) {

        super.taskFinished(taskType, obj, success);

        // The refresh indicator is stopped before the early returns below, so a failed request
        // does not leave it spinning.
        if (pullToRefreshListView != null)
            pullToRefreshListView.complete();
        removeDialogCustom();
        if (obj != null) {
            try {
                // Exception, Error and String results count as failures: the message is shown as a
                // toast and handling ends, so the header keeps its earlier state.
                if (obj instanceof Exception) {
                    Toast.makeText(activity, ((Exception) obj).getMessage(),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else if (obj instanceof Error) {
                    Toast.makeText(activity, ((Error) obj).getMessage(),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else if (obj instanceof String) {
                    Toast.makeText(activity, ((String) obj), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (taskType) {
                case TaskOrMethod_MallHomeHome:

                    // Shown for any non-null, non-failure result of this task, even one that is
                    // not a JSONObject.
                    if (headerView != null)
                        headerView.setVisibility(View.VISIBLE);

                    if (obj instanceof JSONObject) {
                        homeData = (JSONObject) obj;

                        // A missing count is saved as 0, which makes updateShopCarBadge below hide
                        // the badge. The same count is also sent through NewPhaseMessageManager.
                        SharedPreferenceHandler.saveShopcarNum(activity, homeData.optInt("count", 0));
                        NewPhaseMessageManager.getInstance().sendMessage(3, homeData.optInt("count", 0));

                        if (homeData.has("banner")) {
                            bannerList = homeData.optJSONArray("banner");
                        }

                        if (homeData.has("recommendType")) {
                            recommendTypeData = homeData.optJSONObject("recommendType");
                        }

                        if (homeData.has("HotShopList")) {
                            hotShopList = homeData.optJSONArray("HotShopList");
                        }

                        if (homeData.has("groupBuying")) {
                            groupBuyingList = homeData.optJSONArray("groupBuying");
                        }

                        if (homeData.has("secondHand")) {
                            secondHandList = homeData.optJSONArray("secondHand");
                        }
                        if (homeData.has("module")) {
                            moduleList = homeData.optJSONArray("module");
                        }

                        if (homeData.has("shopList")) {
                            shopList = homeData.optJSONArray("shopList");
                        }

                        if (homeData.has("goodsList")) {
                            goodsList = homeData.optJSONArray("goodsList");
                        }

                        if (homeData.has("goodsType")) {
                            goodsTypeList = homeData.optJSONArray("goodsType");
                        }

                        if (homeData.has("CustomGoodsList")) {
                            customGoodsList = homeData.optJSONArray("CustomGoodsList");
                        }

                    }

                    // Runs after the count is saved, so the badge matches this response.
                    updateShopCarBadge();

                    if (headerView != null) {
                        // goodsTypeList is shared by the banner, recommend-type and module
                        // sections.
                        headerView.setBannerData(bannerList, goodsTypeList);
                        headerView.setRecommendTypeData(recommendTypeData, goodsTypeList);
                        headerView.setGroupBuyingList(groupBuyingList);
                        // Passes "" when no response has been stored yet. optString also gives ""
                        // when the key is missing.
                        headerView.setCustomGoodsList(customGoodsList, homeData != null ? homeData.optString("CustomTypeName") : "");
                        headerView.setHotShopList(hotShopList);
                        headerView.setSecondHandList(secondHandList);

                        headerView.setLifeShopList(shopList);

                        headerView.setModuleViewTypeData(goodsTypeList);
                        headerView.setModuleViewData(moduleList);

                        headerView.setGoodsList(goodsList);
                    }

                    // getAdapter here returns a HeaderViewListAdapter that wraps the
                    // BaseListAdapter set in initListView, so it is unwrapped before notifying. A
                    // failed cast is caught and logged.
                    try {
                        if (pullToRefreshListView != null && pullToRefreshListView.getAdapter() != null)
                            ((BaseListAdapter) ((android.widget.HeaderViewListAdapter) pullToRefreshListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
