/*
 * Shows one shop's detail page for a shop id passed as an intent extra. The shop data comes either
 * from a "result" extra or from a DataLoader request whose reply arrives in taskFinished.
 * initShopData parses it, fills the header, sets the favourite icon and puts a goods fragment into
 * the page. Collapsing the app bar fades in the title bar and shows an "all goods" row. Toggling
 * the favourite needs a login, and when none exists a flag makes onResume reload the data once the
 * user comes back.
 */
package com.module.life;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.hs.zhhs.common.ClientHelper;
import com.module.campus.NewSearchActivity;
import com.module.life.bean.ShopDataBean;
import com.module.life.view.StoreDetailHeader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.mall.StoreGridFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreDetailsActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    StoreDetailHeader headerShop;
    ImageView ivBack;
    TextView tvTitleShopDetail;
    RelativeLayout rlTitleShopDetail;
    Toolbar toolbarShopDetail;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarShopDetail;
    ImageView ivSearch;
    ImageView ivCollection;
    LinearLayout llOrderAll;
    TextView tvAllGoods;
    RelativeLayout rlTitleContainer;

    /**
     * Starts as the extra from startAct and is replaced by the id from the parsed shop data.
     */
    private String mShopId;
    private ShopDataBean mShopDataBean;
    /**
     * Set only when the favourite click opens the login screen, and cleared by the reload it
     * triggers in onResume.
     */
    private boolean refresh = false;

    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Goods type list from the last parsed shop data; showAllGoods refuses to open when it is null
     * or empty.
     */
    private List<ShopDataBean.GoodsType> mGoodsType;

    public static void startAct(Context context, String shopId) {
        Intent intent = new Intent(context, StoreDetailsActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavBarGone();
        statusBarStyle(Style.Transparent);
        setContentView(R.layout.life_activity_store_details);
        // Binding must come before initView and initListener, which use the bound views straight
        // away.
        ButterKnife.bind(this);
        mShopId = getIntent().getStringExtra("shopId");

        initView();
        initListener();

        initData();
        initAdvertLog();
    }

    private void initData() {
        // A non-empty "result" extra already holds the shop JSON, so the network request is
        // skipped.
        if (!Utils.isTextEmptyNull(getIntent().getStringExtra("result"))) {
            initShopData(getIntent().getStringExtra("result"));
        } else {
            getShopData();
        }
    }

    private void getShopData() {
        // The loading dialog stays up until taskFinished removes it.
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShopShopData, DataLoader.getInstance().getShopShopDataTypeParams(mShopId), this);
    }

    private void initAdvertLog() {
        // An ad record is sent only when the "advertType" extra equals that exact literal; a
        // missing "advertId" is sent as 0.
        if (getIntent().getStringExtra("advertType") != null && getIntent().getStringExtra("advertType").equals("advertType")) {
            Log.d("lklk", getIntent().getLongExtra("advertId", 0) + "");
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_AdvertRecord, DataLoader.getInstance().setAdvertLog(getIntent().getLongExtra("advertId", 0)), this);
        }
    }

    private void initListener() {
        appBarShopDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is 0 when the bar is fully open and grows more negative as it collapses, so
                // dividing by minus a third of the header height gives a positive ratio. For a 900
                // px header and i = -150, ratio is -150 / -300 = 0.5 and alpha is about 127.
                double ratio = Utils.div(i, -headerShop.getHeight() / 3, 2);
                // Past a third of the header height the ratio exceeds 1, and the background alpha
                // is capped at 255.
                int alpha = ratio <= 1 ? (int) Utils.mul(ratio, 255) : 255;
                rlTitleContainer.getBackground().mutate().setAlpha(alpha);
                tvTitleShopDetail.setAlpha((float) ratio); //由于透明度是0-1 我们需要对移动的距离进行取值

                // Past 0.3 the three icons switch to their selected drawable state, for contrast
                // against the more opaque bar.
                boolean selectable = ratio > 0.3f;
                ivBack.setSelected(selectable);
                ivSearch.setSelected(selectable);
                ivCollection.setSelected(selectable);

                // 当滑动到顶部的时候，显示全部商品
                float offsetHeight = headerShop.getTitleHeight() - rlTitleShopDetail.getHeight() - StatusBarUtil.getStatusBarHeight(mContext);
                // The all-goods row appears once the collapsed distance reaches the header's title
                // height minus the title bar and status bar heights.
                llOrderAll.setVisibility(-i >= offsetHeight ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private void initView() {
        initTitleView();
        // Both this listener and the bound onClick end in showAllGoods.
        View lOrderAll = findViewById(R.id.ll_title);
        TextView tvAllGoods = lOrderAll.findViewById(R.id.tv_all_goods);
        tvAllGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllGoods();
            }
        });
    }

    private void initTitleView() {
        // With a transparent status bar, the title bar is pushed down by the status bar height so
        // it is not drawn under it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTitleShopDetail.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;

        rlTitleShopDetail.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The header's turning is stopped in onPause and started again here, so it runs only while
        // the page is visible.
        if (headerShop != null) {
            headerShop.startTurning();
        }

        // A reload happens only after a login was opened from the favourite click.
        if (refresh) {
            refresh = false;
            getShopData();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (headerShop != null) {
            headerShop.stopTurning();
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object o, boolean isFromCache) {
        // Error handling and dialog removal run for every reply before the switch on its type.
        errorHandle(o);
        removeDialogCustom();
        switch (taskType) {
            case TaskOrMethod_ShopShopData:
                if (o instanceof JSONObject) {
                    initShopData(o);
                }
                break;
            case TaskOrMethod_FavoriteApply:
                if (o instanceof JSONObject) {
                    // A successful request flips the local status between "0" and "1" and swaps
                    // the icon to match the same mapping used in initShopData, so no reload is
                    // needed.
                    if (TextUtils.equals(mShopDataBean.getItems().getFavoriteStatus(), "0")) {
                        mShopDataBean.getItems().setFavoriteStatus("1");
                        ivCollection.setBackgroundResource(R.drawable.life_selector_collection);
                    } else {
                        mShopDataBean.getItems().setFavoriteStatus("0");
                        ivCollection.setBackgroundResource(R.drawable.life_ic_collection_select);
                    }
                }
                break;
        }
    }

    /**
     * o may be the "result" String extra or a JSONObject reply; either way its toString is parsed.
     * If parsing gives null, nothing else changes.
     */
    private void initShopData(Object o) {
        mShopDataBean = JsonUtil.GsonToBean(o.toString(), ShopDataBean.class);
        if (mShopDataBean == null) {
            return;
        }
        // 设置简单信息
        headerShop.setData(mShopDataBean);
        mShopId = String.valueOf(mShopDataBean.getItems().getId());
        ShopDataBean.Items items = mShopDataBean.getItems();

        // 设置产品列表
        mGoodsType = mShopDataBean.getGoodsType();
        // 设置关注状态
        if (TextUtils.equals(mShopDataBean.getItems().getFavoriteStatus(), "0")) {
            ivCollection.setBackgroundResource(R.drawable.life_ic_collection_select);
        } else {
            ivCollection.setBackgroundResource(R.drawable.life_selector_collection);
        }
        // Style 1 gets a single list fragment that receives the whole shop bean as JSON. Any other
        // style gets a grid fragment with the shop items and, only when present, the shop goods
        // types.
        if (items.getStyle() == 1) {
            // 不分类
            Utils.addFragmentToView(this, R.id.vp_shop_detail, StoreDetailsGoodsListFragment.newInstance(JsonUtil.toJson(mShopDataBean)));
        } else {

            List<ShopDataBean.ShopGoodsType> shopGoodsType = mShopDataBean.getShopGoodsType();
            // 分类
            StoreGridFragment fragment = new StoreGridFragment();
            Bundle bundle = new Bundle();
            bundle.putString("storeDetail", JsonUtil.toJson(items));
            if (Utils.isNotEmpty(shopGoodsType)) {
                bundle.putString("shopGoodsType", JsonUtil.toJson(shopGoodsType));
            }
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            Utils.addFragmentToView(this, R.id.vp_shop_detail, fragment);
        }
    }


    /**
     * Called from the click listeners set up by the view binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_collection:
                // Ignored until shop data has loaded, since the request needs the shop id and
                // current status.
                if (mShopDataBean == null) {
                    return;
                }
                if (!DataLoader.getInstance().isLogin()) {
                    // The reload in onResume picks up the favourite status after the user returns
                    // from login.
                    refresh = true;
                    ClientHelper.openLogin(this);
                } else {
                    // The requested status is the opposite of the current one: "0" becomes "1",
                    // and any other value becomes "0".
                    String favoriteStr = "0";
                    if (TextUtils.equals(mShopDataBean.getItems().getFavoriteStatus(), "0")) {
                        favoriteStr = "1";
                    }
                    showDialogCustom();
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, DataLoader.getInstance().setFavoriteTypeParams("16", String.valueOf(mShopDataBean.getItems().getId()), favoriteStr), this);
                }
                break;
            case R.id.tv_all_goods:
                showAllGoods();
                break;

            case R.id.iv_search:
                // Passes mShopId, which is the parsed id once data has loaded.
                NewSearchActivity.startActForShopGoods(mContext, mShopId);
                break;
        }
    }

    private void showAllGoods() {
        // The goods list screen opens on the "all" sort with index 0 and receives the type list as
        // JSON; with no types a failure toast is shown instead.
        if (Utils.isNotEmpty(mGoodsType)) {
            Intent intent = new Intent(StoreDetailsActivity.this, LifeStoreGoodsListActivity.class);
            // shopId
            intent.putExtra("shopId", mShopId);
            intent.putExtra("storeGoods", 1);
            intent.putExtra("sort", "all");
            intent.putExtra("num", 0);
            intent.putExtra("Data", JsonUtil.toJson(mGoodsType));
            startActivity(intent);
        } else {
            ToastUtils.toastS(getResources().getString(R.string.get_data_failed));
        }
    }

}
