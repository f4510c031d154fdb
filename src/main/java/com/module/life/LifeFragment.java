/*
 * Shows a shopping home screen: a banner carousel, a four-column shortcut menu, a search icon, a
 * cart badge and a stack of section views built from one home-page response. onResume starts a
 * delayed refresh whenever mIsNeedRefresh is set. That flag holds at first and is set again by a
 * login-state broadcast. Home and cart requests go through DataLoader with this fragment as the
 * callback, and their results return to taskFinished. taskFinished refills mBannerList and
 * mGoodType and rebuilds the section container. Banner taps map a type string, and menu taps map a
 * position, to a target screen.
 */
package com.module.life;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.hs.zhhs.common.ClientHelper;
import com.module.campus.NewSearchActivity;
import com.module.life.adapter.LifeMenuAdapter;
import com.module.life.bean.LifeMenuBean;
import com.module.life.bean.NewLifeBean;
import com.module.life.view.LifeItemFactory;
import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.mall.FairHomeActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;
import com.module.life.StoreHotListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LifeFragment extends BaseFragment {
    @BindView(R.id.shop_all)
    LinearLayout shopAll;
    @BindView(R.id.go_toshop)
    RoundImageView gotoShopView;
    @BindView(R.id.iv_life_search)
    ImageView ivLifeSearch;
    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;
    @BindView(R.id.tv_shopping_car_num)
    TextView tvShoppingCarNum;
    @BindView(R.id.banner_life)
    CommonBanner bannerLife;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.ll_life_container)
    LinearLayout llLifeContainer;
    @BindView(R.id.srl_life)
    SwipeRefreshLayout srlLife;
    @BindView(R.id.title_life)
    ConstraintLayout titleLife;
    /**
     * Read by the banner click handler, which looks up a tapped index here, so taskFinished clears
     * and refills this same list rather than replacing it.
     */
    private List<NewLifeBean.Banner> mBannerList = new ArrayList<>();
    private List<LifeMenuBean> mLifeMenuBeans = new ArrayList<>();
    /**
     * Goods types from the latest home response; null until one arrives, and passed on as JSON by
     * type "0" banner clicks only when non-empty.
     */
    private List<NewLifeBean.GoodType> mGoodType;
    /**
     * Starts true so the first onResume loads the page; a LoginStateChange broadcast sets it
     * again, and onResume clears it before scheduling the reload so one flag raise leads to one
     * load.
     */
    private boolean mIsNeedRefresh = true;


    private LifeMenuAdapter mLifeMenuAdapter;
    Unbinder unbinder, unbinder1;


    @Override
    protected void initView(@Nullable View view) {
        setupNavbar(titleLife);
        initBanner();
        initMenu();
    }

    /**
     * Builds one entry per string in life_express_trances, pairing entry i with drawable i of the
     * icon array, so the icon array must be at least as long. The grid stays hidden until a home
     * response arrives, and the click handler in initListener maps positions 0 to 3.
     */
    private void initMenu() {
        String[] menus = getResources().getStringArray(R.array.life_express_trances);
        TypedArray menuImages = getResources().obtainTypedArray(R.array.life_express_trances_icon);
        for (int i = 0; i < menus.length; i++) {
            mLifeMenuBeans.add(new LifeMenuBean(menus[i], menuImages.getDrawable(i)));
        }
        // Returns the TypedArray to the system once every drawable has been read into the beans.
        menuImages.recycle();
        rvMenu.setVisibility(View.GONE);
        mLifeMenuAdapter = new LifeMenuAdapter(mActivity, mLifeMenuBeans);
        rvMenu.setAdapter(mLifeMenuAdapter);
        rvMenu.setLayoutManager(new GridLayoutManager(mActivity, 4));
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_life;
    }

    @Override
    protected void initListener() {
        // A pull gesture reloads the home data; taskFinished stops the spinner.
        srlLife.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNewHome();
            }
        });
        gotoShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataLoader.getInstance().isLogin()) {
                    Utils.openShop();
                } else {
                    ClientHelper.openLogin(mActivity);
                }
            }
        });
        ivLifeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewSearchActivity.startAct(mActivity, "SEARCH_STORE_HISTORY");
            }
        });
        rlShoppingCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataLoader.getInstance().isLogin()) {
                    startActivity(new Intent(mActivity, LifeCarAcitvity.class));
                } else {
                    // This login path slides in from the bottom, while the shop button's
                    // logged-out path goes through ClientHelper.openLogin instead.
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            }
        });
        mLifeMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = null;
                // Positions outside 0 to 3 leave intent null, so such a tap does nothing.
                switch (position) {
                    case 0:
                        intent = new Intent(mActivity, TakeAwayHomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(mActivity, GroupBuyListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mActivity, FairHomeActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mActivity, StoreHotListActivity.class);
                        break;
                }
                if (intent != null) {
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Only starts the request; the response arrives later in taskFinished under this task type.
     */
    private void getNewHome() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_MallHomeNewHome, null, this);
    }

    @Override
    protected void initData() {
        setShopCarNum();
    }

    @Override
    protected void onReceive(String brodecast) {
        super.onReceive(brodecast);
        // Only raises the flag; the reload itself waits for the next onResume.
        if (brodecast.equalsIgnoreCase("LoginStateChange")) {
            mIsNeedRefresh = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerLife and srlLife become null once the view bindings are cleared, hence the checks.
        if (bannerLife != null) {
            bannerLife.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLife != null) {
            bannerLife.startTurning();
        }
        // Re-reads the badge on every resume, not only when the page reloads.
        setShopCarNum();
        if (mIsNeedRefresh) {
            mIsNeedRefresh = false;
            if (srlLife != null) {
                // Shows the spinner and starts the load 200 ms later on the current thread's
                // looper rather than inside onResume itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 自动刷新
                        srlLife.setRefreshing(true);
                        getNewHome();
                    }
                }, 200);
            }
        }
    }

    /**
     * Entry point for outside callers to force a reload with the spinner; unlike onResume it
     * ignores mIsNeedRefresh and does not null-check srlLife.
     */
    public void refreshEasyBuyAndUseMarket() {
        srlLife.setRefreshing(true);
        getNewHome();
    }

    /**
     * The click index is looked up in mBannerList, which taskFinished refills with the same
     * banners it hands to the widget, so both stay in step.
     */
    private void initBanner() {
        bannerLife.setBannerList(mBannerList);
        bannerLife.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                NewLifeBean.Banner eBanner = mBannerList.get(index);
                Intent intent = null;
                // The type selects the target: "0" a goods list by native code, "1" store details,
                // "2" goods details opened directly, "3" a web page, "4" a store's goods list
                // filtered by subtype; any other value opens nothing.
                switch (eBanner.getType()) {
                    case "0":
                        intent = new Intent(mActivity, LifeStoreGoodsListActivity.class);
                        // Integer.valueOf needs nativeCode to be a decimal integer string such as
                        // "12", otherwise it throws NumberFormatException.
                        intent.putExtra("nativeCode", Integer.valueOf(eBanner.getNativeCode()));
                        intent.putExtra("storeGoods", 1);
                        if (mGoodType != null && mGoodType.size() > 0) {
                            intent.putExtra("Data", JsonUtil.toJson(mGoodType));
                        }
                        intent.putExtra("advertType", "advertType");
                        intent.putExtra("advertId", eBanner.getAdvertId());
                        break;

                    case "1":
                        intent = new Intent(mActivity, StoreDetailsActivity.class);
                        intent.putExtra("shopId", eBanner.getNativeCode());
                        intent.putExtra("advertType", "advertType");
                        intent.putExtra("advertId", eBanner.getAdvertId());
                        break;

                    case "2":
                        // Opens its own screen and leaves intent null, so the shared startActivity
                        // below is skipped.
                        LifeGoodsDetailsActivity.startAct(mActivity, eBanner.getNativeCode());
                        break;

                    case "3":
                        intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("url", eBanner.getTargetUrl());
                        intent.putExtra("advertType", "advertType");
                        intent.putExtra("advertId", eBanner.getAdvertId());
                        break;

                    case "4":
                        intent = new Intent(mActivity, LifeStoreGoodsListActivity.class);
                        intent.putExtra("name", "");
                        intent.putExtra("parentType", "");
                        intent.putExtra("sort", "all");
                        intent.putExtra("subType", eBanner.getNativeCode());
                        intent.putExtra("shopId", eBanner.getTargetId());
                        intent.putExtra("storeGoods", 1);
                        intent.putExtra("advertType", "advertType");
                        intent.putExtra("advertId", eBanner.getAdvertId());
                        break;

                }
                if (intent != null) {
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Logged out hides the badge. A stored count of zero starts a cart request, and taskFinished
     * reads the stored count again when it returns. A non-zero count such as 3 is shown as "3" at
     * once.
     */
    private void setShopCarNum() {
        if (!DataLoader.getInstance().isLogin()) {
            tvShoppingCarNum.setVisibility(View.GONE);
            return;
        }
        if (SharedPreferenceHandler.getShopcarNum(mActivity) == 0) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarListShoppingCar, null, this);
        } else {
            tvShoppingCarNum.setVisibility(View.VISIBLE);
            tvShoppingCarNum.setText(String.valueOf(SharedPreferenceHandler.getShopcarNum(mActivity)));
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isCache) {
        super.taskFinished(taskType, result, isCache);
        // Stops the spinner for every task type, including cart requests that no pull started.
        srlLife.setRefreshing(false);
        switch (taskType) {
            // A result that is not a JSONObject leaves the page as it was.
            case TaskOrderMethod_MallHomeNewHome: {
                if (result instanceof JSONObject) {
                    // Clearing before addAll keeps banners from earlier loads from piling up.
                    clearData();
                    NewLifeBean newLifeBean = JsonUtil.GsonToBean(result.toString(), NewLifeBean.class);
                    mBannerList.addAll(newLifeBean.getBanner());
                    bannerLife.setBannerList(newLifeBean.getBanner());
                    // Hidden when the response carries no banners.
                    bannerLife.setVisibility(mBannerList.size() == 0 ? View.GONE : View.VISIBLE);
                    mGoodType = newLifeBean.getGoodType();
                    refreshView(newLifeBean);
                    // The first successful load reveals the menu grid that initMenu hid.
                    rvMenu.setVisibility(View.VISIBLE);
                    // The go-to-shop block appears only when the setting show_go_shop is exactly
                    // "1".
                    shopAll.setVisibility(DataLoader.getInstance().getSettingConfigKey("show_go_shop").equals("1") ? View.VISIBLE : View.GONE);
                    setShopCarNum();
                }
            }
            // Reached directly for cart results and, since the case above has no break, also after
            // every home result, so the badge is set from the stored count either way.
            case TaskOrMethod_ShoppingCarListShoppingCar:
                int shopcarNum = SharedPreferenceHandler.getShopcarNum(mActivity);
                tvShoppingCarNum.setText(String.valueOf(shopcarNum));
                // Zero uses INVISIBLE, which keeps the badge's layout space, whereas setShopCarNum
                // uses GONE when logged out.
                tvShoppingCarNum.setVisibility(shopcarNum == 0 ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }

    //首页渲染
    private void refreshView(NewLifeBean newLifeBean) {
        // Rebuilds the container from scratch on each load. goodGoods comes first when
        // overheadPosition is set and otherwise follows CulturalCreative. In both meal-time
        // branches hotShop, hotGoods, CulturalCreative and teamBuy keep that order, and customShop
        // is always last.
        llLifeContainer.removeAllViews();
        boolean overheadPosition = newLifeBean.isOverheadPosition();
        if (overheadPosition) {
            View view = LifeItemFactory.createView(mActivity, "goodGoods", newLifeBean);
            llLifeContainer.addView(view);
        }
        if (newLifeBean.isIsMealTime()) {
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "hotShop", newLifeBean));
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "hotGoods", newLifeBean));
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "CulturalCreative", newLifeBean));
            if (!overheadPosition) {
                View view = LifeItemFactory.createView(mActivity, "goodGoods", newLifeBean);
                llLifeContainer.addView(view);
            }
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "teamBuy", newLifeBean));
        } else {
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "hotShop", newLifeBean));
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "hotGoods", newLifeBean));
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "CulturalCreative", newLifeBean));
            if (!overheadPosition) {
                View view = LifeItemFactory.createView(mActivity, "goodGoods", newLifeBean);
                llLifeContainer.addView(view);
            }
            llLifeContainer.addView(LifeItemFactory.createView(mActivity, "teamBuy", newLifeBean));

        }
        llLifeContainer.addView(LifeItemFactory.createView(mActivity, "customShop", newLifeBean));
    }


    /**
     * Only the banner list is reset here; taskFinished overwrites mGoodType and refreshView
     * replaces the container's children.
     */
    private void clearData() {
        mBannerList.clear();
    }
}
