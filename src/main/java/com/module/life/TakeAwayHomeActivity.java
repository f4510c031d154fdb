/*
 * Runs the takeaway home screen: a banner carousel, a five-column grid of hot shop types, and a
 * container holding hot shop and hot goods sections, all filled from one food-area response.
 * onCreate binds the views, wires the listeners, shows the refresh spinner and requests the data,
 * and pull-to-refresh repeats that request. taskFinished parses the response, refills the banner
 * list, keeps the goods types for banner clicks, updates the grid and rebuilds the sections. A
 * banner tap opens a screen chosen by the banner's type, and the carousel turns only between
 * onResume and onPause.
 */
package com.module.life;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.TakeAwayModuleAdapter;
import com.module.life.bean.NewLifeBean;
import com.module.life.view.LifeItemFactory;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.entity.MallHomeFoodAreaEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TakeAwayHomeActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.banner_life)
    CommonBanner bannerLife;
    @BindView(R.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R.id.ll_life_container)
    LinearLayout llLifeContainer;
    @BindView(R.id.srv_takeaway)
    SwipeRefreshLayout srvTakeaway;

    /**
     * The same list instance is handed to the banner, so a banner index from a click maps straight
     * to an entry here.
     */
    private List<NewLifeBean.Banner> mBannerList = new ArrayList<>();
    private TakeAwayModuleAdapter mTakeAwayModuleAdapter;
    /**
     * Starts empty; setDatas in taskFinished later gives the adapter the returned list.
     */
    private List<MallHomeFoodAreaEntity.HotShopType> hotShopType = new ArrayList<>();
    /**
     * Null until the first successful response; only banner type "0" reads it.
     */
    private List<NewLifeBean.GoodType> mGoodType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_away_home2);
        // Must run after setContentView so the views exist, and before initView and initListener,
        // which use them.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.take_away_home));

        setWhiteNavBar();
        initView();
        initListener();
        // Setting the spinner by hand does not fire onRefresh, so the first request is started
        // explicitly on the next line; taskFinished hides it.
        srvTakeaway.setRefreshing(true);
        getMallHomeFoodArea();
    }

    private void initView() {
        bannerLife.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                clickBanner(index);
            }
        });


        mTakeAwayModuleAdapter = new TakeAwayModuleAdapter(this, hotShopType);
        rvMenu.setAdapter(mTakeAwayModuleAdapter);
        // Five columns: for example, seven shop types lay out as five on the first row and two on
        // the second.
        rvMenu.setLayoutManager(new GridLayoutManager(this, 5));
        mTakeAwayModuleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's current data rather than hotShopType, because setDatas
                // may have given the adapter a different list.
                MallHomeFoodAreaEntity.HotShopType hotShop =
                        mTakeAwayModuleAdapter.getDatas().get(position);
                Intent intent = new Intent(mContext, StoreHotListActivity.class);
                intent.putExtra("id", String.valueOf(hotShop.getId()));
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void clickBanner(int position) {
        NewLifeBean.Banner banner = mBannerList.get(position);
        Intent intent = null;
        // Types other than "0" to "4" leave intent null, so the tap does nothing.
        switch (banner.getType()) {
            case "0"://商品分类
                intent = new Intent(this, LifeStoreGoodsListActivity.class);
                intent.putExtra("nativeCode", Integer.valueOf(banner.getNativeCode()));
                intent.putExtra("storeGoods", 1);
                // Goods types are passed as JSON only when some were loaded; otherwise the goods
                // list gets no "Data" extra.
                if (mGoodType != null && mGoodType.size() > 0) {
                    intent.putExtra("Data", JsonUtil.toJson(mGoodType));
                }
                intent.putExtra("advertType", "advertType");
                intent.putExtra("advertId", banner.getAdvertId());
                break;
            case "1"://商铺内页
                intent = new Intent(this, StoreDetailsActivity.class);
                intent.putExtra("shopId", banner.getNativeCode());
                intent.putExtra("advertType", "advertType");
                intent.putExtra("advertId", banner.getAdvertId());
                break;
            case "2"://商品详情
                // This case starts its screen itself and leaves intent null, so the check below
                // does not start a second one.
                LifeGoodsDetailsActivity.startAct(mContext, banner.getNativeCode());
                break;
            case "3"://H5
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", banner.getTargetUrl());
                intent.putExtra("advertType", "advertType");
                intent.putExtra("advertId", banner.getAdvertId());

                break;
            case "4":
                // Opens the goods list for one sub type, using the banner's native code as the sub
                // type and its target id as the shop.
                intent = new Intent(this, LifeStoreGoodsListActivity.class);
                intent.putExtra("name", "");
                intent.putExtra("parentType", "");
                intent.putExtra("sort", "all");
                intent.putExtra("subType", banner.getNativeCode());
                intent.putExtra("shopId", banner.getTargetId());
                intent.putExtra("storeGoods", 1);
                intent.putExtra("advertType", "advertType");
                intent.putExtra("advertId", banner.getAdvertId());
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }

    }

    private void initListener() {
        srvTakeaway.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMallHomeFoodArea();
            }
        });
    }

    private void getMallHomeFoodArea() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_MallHomeFoodArea,
                null, this);
    }


    @Override
    public void taskFinished(TaskType taskType, Object o, boolean isHistory) {
        super.taskFinished(taskType, o, isHistory);
        // Error handling and stopping the spinner happen for every task type and before parsing,
        // so the spinner stops even on a failed or unparsable response.
        errorHandle(o);
        srvTakeaway.setRefreshing(false);
        switch (taskType) {
            case TaskOrderMethod_MallHomeFoodArea:
                if (o instanceof JSONObject) {
                    MallHomeFoodAreaEntity mallHomeFoodAreaEntity = JsonUtil.GsonToBean(o.toString(), MallHomeFoodAreaEntity.class);
                    // A failed parse returns early, keeping the previous banners, grid and
                    // sections.
                    if (mallHomeFoodAreaEntity == null) {
                        return;
                    }
                    mBannerList.clear();
                    mBannerList.addAll(mallHomeFoodAreaEntity.getBanner());
                    bannerLife.setBannerList(mBannerList);

                    mGoodType = mallHomeFoodAreaEntity.getGoodType();
                    List<MallHomeFoodAreaEntity.HotShopType> hotShopTypes = mallHomeFoodAreaEntity.getHotShopType();
                    // A missing or empty hot shop list leaves the grid showing its previous
                    // entries.
                    if (Utils.isNotEmpty(hotShopTypes)) {
                        mTakeAwayModuleAdapter.setDatas(hotShopTypes);
                    }

                    // Clearing first makes each refresh replace the two sections instead of
                    // appending new copies below the old ones.
                    llLifeContainer.removeAllViews();
                    View hot_shop = LifeItemFactory.createView(this, "hotShop", mallHomeFoodAreaEntity);

                    llLifeContainer.addView(hot_shop);

                    View hot_goods = LifeItemFactory.createView(this, "hotGoods", mallHomeFoodAreaEntity);

                    llLifeContainer.addView(hot_goods);

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-turning runs only while the banner is visible, and onPause stops it so it does not
        // keep turning off screen.
        if (bannerLife != null && bannerLife.getVisibility() == View.VISIBLE) {
            bannerLife.startTurning();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerLife != null && bannerLife.getVisibility() == View.VISIBLE) {
            bannerLife.stopTurning();
        }
    }
}
