/*
 * Shows one product's details page. After the storage permission is granted, it reads the product
 * id passed in by startAct, requests the product data through DataLoader, and fills the banner,
 * price, attribute, shop and delivery rows from the reply in updateView. Every server call reports
 * back to one callback, taskFinished, which dispatches on the task type to update the cart badge
 * or the favorite state, or to open the order check page. Add-to-cart and buy-now both need a
 * loaded product and a login, and go through the attribute popup first when the product has
 * selectable attributes and none were chosen yet. Scrolling fades the title bar in over the
 * banner.
 */
package com.module.life;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.StatusBarUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ShareHander;
import com.model.ShareItem;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.hs.zhhs.common.ClientHelper;
import com.module.life.Helper.LifeUtil;
import com.module.life.Helper.ParamHelper;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.GoodsTypeBean;
import com.module.life.bean.ShopEntity;
import com.module.life.bean.ShopInfo;
import com.module.life.interfaces.OnGoodsAttributesConfirmListener;
import com.module.life.view.BannerHolderView;
import com.module.life.view.GoodsAttributesSelectPopView;
import com.module.life.view.MultiPhotoPopView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.util.ImageHelper;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.ContactListActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * FileName: LifeGoodsDetailsActivity
 * Description: 商品详情界面
 */
public class LifeGoodsDetailsActivity extends BaseActivity {
    /**
     * Values passed to showGoosdAttributesSelectPop that tell the confirm callback what to do once
     * attributes are picked: nothing, save to the cart, or buy at once.
     */
    private static final int TYPE_ONLY_SHOW = 0;//仅选择属性
    private static final int TYPE_SHOW_AFTER_ADD_CAR = 1;//加入购物车
    private static final int TYPE_SHOW_AFTER_BUY = 2;//立即购买
    @BindView(R.id.sv)
    NestedScrollView sv;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_goods_info_back)
    FrameLayout flBack;
    @BindView(R.id.fl_share)
    FrameLayout flShare;
    @BindView(R.id.ll_goods_info_collection)
    LinearLayout llCollection;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_goods_info_collection)
    TextView tvGoodsInfoCollection;
    @BindView(R.id.tv_shopping_car_count)
    TextView tvShoppingCarCount;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_shopping_car)
    ImageView ivShoppingCar;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.cb_goods_infomation)
    ConvenientBanner cbGoodsInfomation;
    @BindView(R.id.iv_store_logo)
    RoundImageView ivStoreLogo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.rl_shopping_car)
    RelativeLayout rlShoppingCar;
    /**
     * Product id from the launching intent. It stays null if no extras were given, and is sent as
     * it is to the goods data request and to the share resource.
     */
    private String mGoodsId;
    /**
     * Created on the first share and reused afterwards. It also receives activity results and is
     * released in onDestroy.
     */
    private ShareHander shareHander;
    @BindView(R.id.tv_goods_info_add_shopping_car)
    TextView tvAddShoppingCar;
    @BindView(R.id.tv_sale_number)
    TextView tvSaleNumber;
    @BindView(R.id.ll_deliver_package)
    LinearLayout llDeliverPackage;
    @BindView(R.id.ll_group_deliver)
    LinearLayout llGroupDeliver;
    @BindView(R.id.ll_deliver_by_self)
    LinearLayout llDeliverBySelf;
    @BindView(R.id.ll_goods_info_select)
    LinearLayout llGoodsInfoSelect;
    @BindView(R.id.ll_goods_info_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.webView)
    CustomWebview webView;
    @BindView(R.id.tv_evaluation_count)
    TextView tvEvaluationCount;
    @BindView(R.id.ll_goods_info_into_shop)
    LinearLayout llHomepage;
    @BindView(R.id.ll_goods_info_into_store)
    LinearLayout llIntoStore;
    @BindView(R.id.iv_goods_info_back)
    ImageView ivGoodsInfoBack;

    /**
     * Filled by initGoodsAttributes with only the attribute groups that have a non-empty value,
     * and cleared on each product load.
     */
    private List<GoodsTypeBean.NewClassItem> mGoodsTypeBeanList = new ArrayList<>();//用于生产属性选择弹窗的数据
    private GoodsAttributesSelectPopView mGoodsAttributesSelectPopView;//选择属性
    private MultiPhotoPopView mMultiPhotoPopView;
    /**
     * Stays empty until the attribute popup confirms. Once set, later add-to-cart or buy clicks
     * skip the popup and send this value.
     */
    private String mNewClasses = "";//上送的商品属性
    /**
     * Starts with one blank placeholder added in initBanner, which updateView replaces with the
     * server images.
     */
    private List<GoodsTypeBean.ImageList> bannerList = new ArrayList<>();
    /**
     * Null until the product data arrives, and most click handlers return early while it is null.
     * It also holds the favorite status that favoriteApply and taskFinished flip.
     */
    private GoodsTypeBean.Items mGoodsItem;
    /**
     * Initial title bar opacity as a 0 to 1 fraction; 0 keeps the bar background fully transparent
     * until the user scrolls.
     */
    private float minAlpha = 0.0f;
    @BindView(R.id.tv_select_attributes)
    TextView mTvAttributesSelect;

    /**
     * Entry point for other screens. The id is stored under "goodsId", the same key initParam
     * reads back.
     */
    public static void startAct(Context context, String goodsId) {
        Intent intent = new Intent(context, LifeGoodsDetailsActivity.class);
        Bundle b = new Bundle();
        b.putString("goodsId", goodsId);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_goods_details);
        ButterKnife.bind(this);
        // All setup waits for the permission result; if the user refuses, the page closes without
        // loading anything.
        chenkPermissions();
    }

    private void chenkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The order of the init calls matters: initParam must set mGoodsId before initData sends
        // the request that uses it.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                initParam();
                initView();
                initListener();
                initData();
            } else {
                finish();
            }
        });
    }

    protected void initParam() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mGoodsId = b.getString("goodsId");
        }
    }

    protected void initView() {
        // The page draws its own title bar (rlTitle) over the banner, so the base navigation bar
        // is hidden and the status bar made transparent.
        getNavibar().setVisibility(View.GONE);
        statusBarStyle(BaseActivity.Style.Transparent);
        initTitleView();
        initBanner();
    }

    private void initBanner() {
        // A blank placeholder gives the banner one page before the product data arrives;
        // updateView clears it.
        bannerList.add(new GoodsTypeBean.ImageList());
        cbGoodsInfomation.setPageIndicator(new int[]{R.drawable.oval_gray_point_4, R.drawable.rec_white_point_4});
        cbGoodsInfomation.setPages(new CBViewHolderCreator() {
            @Override
            public BannerHolderView createHolder(View itemView) {
                return new BannerHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.life_view_item_goods_banner;
            }
        }, bannerList);
        cbGoodsInfomation.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsTypeBean.ImageList imageList = bannerList.get(position);
                // All banner paths are collected so the photo viewer can page through every image,
                // opening at the tapped position.
                List<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    imageUrls.add(bannerList.get(i).getPath());
                }
                // The viewer is created once and reused on later taps.
                if (mMultiPhotoPopView == null) {
                    mMultiPhotoPopView = new MultiPhotoPopView();
                }
                mMultiPhotoPopView.showPop(LifeGoodsDetailsActivity.this, imageUrls, position);
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // Top padding equal to the status bar height keeps the title content below the transparent
        // status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        rlTitle.setPadding(0, statusBarHeight, 0, 0);
        // With minAlpha at 0 this starts the bar fully transparent. mutate() keeps the alpha
        // change from reaching other views that share the same background drawable.
        rlTitle.getBackground().mutate().setAlpha((int) (Utils.mul(minAlpha, 255)));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    protected void initListener() {
        sv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //按滚动距离占轮播图半高的比例计算标题栏透明度,最大为1
                double alpha = Utils.div(scrollY, cbGoodsInfomation.getHeight() / 2, 2);
                // Past half the banner height the bar stays fully opaque. Example: with a 600px
                // banner, scrollY 150 gives 0.5 and an alpha of about 127, while scrollY 400 gives
                // more than 1 and is clamped to 255.
                if (alpha > 1) {
                    alpha = 1;
                }
                int i = (int) (Utils.mul(alpha, 255));
                rlTitle.getBackground().mutate().setAlpha(i);
                // Past 0.3 opacity the back, cart and share icons switch to their selected state
                // and the title turns dark gray; below it the title stays white.
                boolean b = alpha > 0.3f;
                ivGoodsInfoBack.setSelected(b);
                ivShoppingCar.setSelected(b);
                ivShare.setSelected(b);
                tvTitle.setTextColor(getResources().getColor(b ? R.color.gray_333 : R.color.white));
            }
        });
    }

    protected void initData() {
        getGoodsData();
    }

    private void getGoodsData() {
        // The reply comes back through taskFinished under TaskOrMethod_GoodsGoodsData.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsGoodsData, DataLoader.getInstance().getGoodsDataTypeParams(mGoodsId), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on every resume, so the badge is refreshed whenever the page returns to the
        // foreground.
        getShoppingCarNumber();
        // Auto-scroll every 3000 ms runs only with more than one image. Before the data loads, the
        // list holds at most the placeholder, so nothing turns.
        if (cbGoodsInfomation != null && bannerList.size() > 1) {
            cbGoodsInfomation.startTurning(3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cbGoodsInfomation != null) {
            // Stopped while paused and restarted in onResume.
            cbGoodsInfomation.stopTurning();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share handler, which exists only after the first share.
        if (shareHander != null) {
            shareHander.shareResultWithActivity(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler from EventManager and the activity from the application's store,
        // then frees the share handler.
        EventManager.getInstance().removeHandlerListenner(mHandler);
        ((BaseApplication) getApplication()).removeActivityStore(this);
        if (shareHander != null) {
            shareHander.releaseHander();
        }
    }

    private void getShoppingCarNumber() {
        // Skipped for guests, so the badge keeps its layout state until the user logs in.
        if (DataLoader.getInstance().isLogin()) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarListShoppingCar, null, this);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isdbCallBackAsyncTask) {
        // errorHandle and hiding the loading dialog run for every task type before the switch.
        errorHandle(result);
        removeDialogCustom();
        switch (taskType) {
            case TaskOrMethod_GoodsGoodsData://获取商品详情
                if (result instanceof JSONObject) {
                    // If parsing yields null, the page stays as it is; a non-JSON result closes
                    // the page instead.
                    GoodsTypeBean mGoodsTypeBean = JsonUtil.GsonToBean(result.toString(), GoodsTypeBean.class);
                    if (mGoodsTypeBean == null) {
                        return;
                    }
                    updateView(mGoodsTypeBean);
                } else {
                    finish();
                }
                break;
            case TaskOrMethod_ShoppingCarListShoppingCar: {
                // The badge uses the count stored in shared preferences rather than the reply, and
                // hides itself at zero.
                int num = SharedPreferenceHandler.getShopcarNum(this);
                tvShoppingCarCount.setText(String.valueOf(num));
                tvShoppingCarCount.setVisibility(num == 0 ? View.INVISIBLE : View.VISIBLE);
            }
            break;
            case TaskOrMethod_FavoriteApply:
                if (result instanceof JSONObject) {
                    // The code treats status "0" as favorited. The stored status flips only after
                    // the server replies with a JSON object, so any other result leaves the icon
                    // unchanged.
                    boolean isFavorited = TextUtils.equals(mGoodsItem.getFavoriteStatus(), "0");
                    mGoodsItem.setFavoriteStatus(isFavorited ? "1" : "0");
                    ivCollection.setSelected(!isFavorited);
                    tvGoodsInfoCollection.setText(isFavorited ? "收藏" : "已收藏");
                }
                break;
            case TaskOrMethod_ShoppingCarSaveShoppingCar:
                if (result instanceof JSONObject) {
                    // Shows the count from the reply at once, then re-queries the cart list, which
                    // sets the badge again from the stored count.
                    String count = ((JSONObject) result).optString("count");
                    tvShoppingCarCount.setText(count);
                    getShoppingCarNumber();
                    ToastUtils.toastS("商品已添加成功");
                }
                break;
            case TaskOrMethod_ImmediatePay:
                // The reply opens the order check page.
                toCheckOrder(result);
                break;
        }
    }

    private void toCheckOrder(Object result) {
        if (result instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) result;
            //单商品时
            if (jsonObject.has("items")) {
                String items = jsonObject.optString("items");
                ShopInfo shopInfo = JsonUtil.GsonToBean(items, ShopInfo.class);
                // An empty shop name ends the flow without any message.
                if (Utils.isTextEmptyNull(shopInfo.getShopName())) {
                    return;
                }
                List<ShopInfo> list = new ArrayList<>();
                // Each product in the shop is marked as checked with quantity 1 so LifeUtil builds
                // the order from it. The single shop is wrapped in a list because that helper
                // takes a list.
                for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                    goodsInfo.setCheck(true);
                    goodsInfo.setNumber(1);
                }
                list.add(shopInfo);
                List<ShopInfo> checkOrderList = LifeUtil.createPayCheckOrderList(list);
                // Only a non-empty result opens the check order page, which receives it as JSON.
                if (checkOrderList != null && checkOrderList.size() > 0) {
                    String shopList = JsonUtil.toJson(checkOrderList);
                    LifeCheckOrderActivity.startAc((Activity) mContext, shopList, "1", true);
                }
            }
        }
    }


    private void updateView(GoodsTypeBean goodsTypeBean) {
        // mGoodsItem and the later items local come from the same getter. If it is null, only the
        // banner updates, and the method returns before touching the price or shop rows.
        mGoodsItem = goodsTypeBean.getItems();
        if (mGoodsItem != null) {
            tvTitle.setText(mGoodsItem.getName());
        }
        List<GoodsTypeBean.ImageList> imageLists = goodsTypeBean.getImageList();
        // Clearing first removes the placeholder; with no server images the banner becomes empty.
        bannerList.clear();
        if (Utils.isNotEmpty(imageLists)) {
            bannerList.addAll(imageLists);
        }
        cbGoodsInfomation.notifyDataSetChanged();
        if (bannerList.size() > 1) {
            cbGoodsInfomation.startTurning(3000);
        }
        GoodsTypeBean.Items items = goodsTypeBean.getItems();
        if (items == null) {
            return;
        }
        //商品信息
        tvGoodsName.setText(items.getName());
        tvPrice.setText("¥" + items.getPrice());
        // The struck-through original price shows only when it differs from the price and is
        // positive. For example, price 59 and money 79 shows ¥79 struck through, while money 0
        // leaves the old price view untouched.
        if (items.getPrice() != items.getMoney() && items.getMoney() > 0) {
            tvOldPrice.setText("¥" + items.getMoney());
            Utils.setStrikeThrough(tvOldPrice);
        }
        tvSaleNumber.setText(String.format(getString(R.string.salesNums), String.valueOf(items.getSales())));
        initGoodsAttributes(items);
        // Three separate conditions grey out both buttons: no stock, status "0" (which also
        // relabels the button as sold out), or the shop flags below.
        if (items.getInventory() <= 0) {
            setBuyDisable();
        }
        if (TextUtils.equals(items.getStatus(), "0")) {
            tvAddShoppingCar.setText(R.string.goods_soldout);
            setBuyDisable();
        }
        //配送方式
        ShopEntity shop = items.getShop();
        if (shop != null) {
            ImageHelper.loadNormalImage(shop.getLogo(), ivStoreLogo);
            tvStoreName.setText(shop.getName());
            // A deliver value other than "0" or "1", including null, shows both delivery rows.
            String deliver = shop.getDeliver();
            if (TextUtils.equals(deliver, "0")) {//统一配送
                llDeliverPackage.setVisibility(View.VISIBLE);
                llDeliverBySelf.setVisibility(View.GONE);
            } else if (TextUtils.equals(deliver, "1")) {//提货
                llDeliverPackage.setVisibility(View.GONE);
                llDeliverBySelf.setVisibility(View.VISIBLE);
            } else {//两者皆可
                llDeliverPackage.setVisibility(View.VISIBLE);
                llDeliverBySelf.setVisibility(View.VISIBLE);
            }
            // The review count is set only when the shop object is present.
            tvEvaluationCount.setText(goodsTypeBean.getTotal() + "条");
            if (TextUtils.equals(shop.getIsBusiness(), "9") && TextUtils.equals(shop.getReserveStatus(), "1")) {
                setBuyDisable();
            }
        }

        // Same rule as in taskFinished: "0" means favorited.
        boolean isFavorited = TextUtils.equals(mGoodsItem.getFavoriteStatus(), "0");
        ivCollection.setSelected(isFavorited);
        tvGoodsInfoCollection.setText(isFavorited ? "已收藏" : "收藏");
        //商品详情
        webView.loadUrlHtml(mContext, items.getContent());
    }

    /**
     * 处理属性，隐藏展示
     */
    private void initGoodsAttributes(GoodsTypeBean.Items goodsItems) {
        // Cleared each time so a reload does not duplicate groups.
        mGoodsTypeBeanList.clear();
        String attributesStr = goodsItems.getNewClasses();
        // With no attribute string, the select row keeps whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(attributesStr)) {
            List<GoodsTypeBean.NewClassItem> list = JsonUtil.fromJson(attributesStr, new TypeToken<List<GoodsTypeBean.NewClassItem>>() {
            });
            StringBuilder attributesSb = new StringBuilder();
            if (Utils.isNotEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    GoodsTypeBean.NewClassItem item = list.get(i);
                    // Groups with an empty value are dropped from both the hint and the popup
                    // data. Example: keys 颜色 and 尺寸, both with values, give the hint "颜色 尺寸 ".
                    if (!TextUtils.isEmpty(item.getValue())) {
                        attributesSb.append(item.getKey() + " ");
                        mGoodsTypeBeanList.add(item);
                    }
                }
            }
            // The add and buy handlers check this row's visibility to decide whether a selection
            // is required.
            if (TextUtils.isEmpty(attributesSb.toString())) {
                llGoodsInfoSelect.setVisibility(View.GONE);
            } else {
                llGoodsInfoSelect.setVisibility(View.VISIBLE);
                mTvAttributesSelect.setHint(attributesSb.toString());
            }
        }
    }

    @OnClick({R.id.rl_shopping_car, R.id.fl_goods_info_back, R.id.fl_share, R.id.tv_goods_info_add_shopping_car,
            R.id.ll_goods_info_collection, R.id.tv_buy_now, R.id.ll_goods_info_into_shop, R.id.ll_goods_info_into_store, R.id.ll_goods_info_select, R.id.ll_goods_info_evaluation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_goods_info_back:
                finish();
                break;
            case R.id.fl_share:
                share();
                break;
            case R.id.rl_shopping_car:
                // Guests are sent to the login screen instead of the cart.
                if (DataLoader.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, LifeCarAcitvity.class));
                } else {
                    ClientHelper.openLogin(mContext);
                }
                break;
            case R.id.tv_goods_info_add_shopping_car:
                if (mGoodsItem == null) {
                    return;
                }
                // If logined() returns false, the click stops here.
                if (!logined()) {
                    return;
                }
                // When attributes must be chosen and none are yet, the popup opens and the save
                // happens in its confirm callback; otherwise the save is sent directly.
                if (llGoodsInfoSelect.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(mNewClasses)) {
                        saveShoppingCar();
                    } else {
                        showGoosdAttributesSelectPop(TYPE_SHOW_AFTER_ADD_CAR);
                    }
                } else {
                    saveShoppingCar();
                }
                break;
            case R.id.ll_goods_info_collection:
                // Passing false lets this button both add and remove the favorite.
                favoriteApply(false);
                break;
            case R.id.tv_buy_now:
                if (mGoodsItem == null) {
                    return;
                }
                if (!logined()) {
                    return;
                }
                // Same gate as add-to-cart, but it ends in immediatePay.
                if (llGoodsInfoSelect.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(mNewClasses)) {
                        immediatePay();
                    } else {
                        showGoosdAttributesSelectPop(TYPE_SHOW_AFTER_BUY);
                    }
                } else {
                    immediatePay();
                }
                break;
            case R.id.ll_goods_info_into_store:
            case R.id.ll_goods_info_into_shop:
                intoShopDetials();
                break;
            case R.id.ll_goods_info_select:
                // Opens the popup with no follow-up action; the choice is still stored and used by
                // later add or buy clicks.
                showGoosdAttributesSelectPop(TYPE_ONLY_SHOW);
                break;
            case R.id.ll_goods_info_evaluation:
                if (mGoodsItem != null) {
                    GoodsCommentListActivity.startAct(mContext, String.valueOf(mGoodsItem.getId()));
                }
                break;
        }
    }

    private void showGoosdAttributesSelectPop(int showType) {
        // Built once, with the product and attribute list as they are at that moment, and reused
        // on later calls.
        if (mGoodsAttributesSelectPopView == null) {
            mGoodsAttributesSelectPopView = new GoodsAttributesSelectPopView(this, mGoodsItem, mGoodsTypeBeanList);
        }
        // The listener is replaced on every call, so the showType of the latest call decides the
        // follow-up.
        mGoodsAttributesSelectPopView.setOnGoodsAttributesConfirmListener(new OnGoodsAttributesConfirmListener() {
            @Override
            public void confirm(String newClasses, String attributes) {
                LifeGoodsDetailsActivity.this.mNewClasses = newClasses;
                mTvAttributesSelect.setText(attributes);
                switch (showType) {
                    case TYPE_ONLY_SHOW:
                        break;
                    case TYPE_SHOW_AFTER_ADD_CAR:
                        saveShoppingCar();
                        break;
                    case TYPE_SHOW_AFTER_BUY:
                        immediatePay();
                        break;
                }
            }
        });
        // A background is added before the popup is shown at the bottom of the main layout.
        Utils.addBackground(this, mGoodsAttributesSelectPopView);
        mGoodsAttributesSelectPopView.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 保存到购物车
     */
    private void saveShoppingCar() {
        // Quantity is fixed at 1 and the current mNewClasses is sent, which can be empty when the
        // product has no attributes.
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarSaveShoppingCar,
                ParamHelper.saveShoppingCarTypeParams(1, "", "", String.valueOf(mGoodsItem.getPrice()), String.valueOf(mGoodsItem.getId()), false, mNewClasses), this);
    }

    /**
     * 立即购买
     */
    private void immediatePay() {
        showDialogCustom();
        // Same parameters as saveShoppingCar; only the task type differs, and toCheckOrder handles
        // the reply.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ImmediatePay,
                ParamHelper.saveShoppingCarTypeParams(1, "", "", String.valueOf(mGoodsItem.getPrice()), String.valueOf(mGoodsItem.getId()), false, mNewClasses), this);
    }

    private void intoShopDetials() {
        if (mGoodsItem == null) {
            return;
        }
        Intent intent = new Intent(mContext, StoreDetailsActivity.class);
        // The shop id is passed as a string extra named "shopId".
        intent.putExtra("shopId", String.valueOf(mGoodsItem.getShopId()));
        startActivity(intent);
    }

    private void share() {
        if (mGoodsItem == null) {
            return;
        }
        // The share item is built once from the product loaded at that time and reused.
        if (shareHander == null) {
            ShareItem shareItem = new ShareItem(ShareItem.ShareType.Share_Infomation, mGoodsItem.getName(), null, mGoodsItem.getImage());
            shareItem.setResource("15", mGoodsId);
            shareHander = ShareHander.openShare(this, shareItem, new ShareHander.ShareListener() {
                @Override
                public void onResult(ShareHander.CustomMedia customMedia) {
                    // The favorite entry on the share board calls favoriteApply(true), which only
                    // adds. The friend entry opens the contact list when the user is logged in.
                    if (customMedia == ShareHander.CustomMedia.FAVORITE) {
                        favoriteApply(true);
                    } else if (customMedia == ShareHander.CustomMedia.FRIEND && logined()) {
                        ContactListActivity.startupActivity(LifeGoodsDetailsActivity.this, "15", String.valueOf(mGoodsItem.getId()));
                    }
                }
            });
        }
        shareHander.openSharboard();
    }

    private void favoriteApply(boolean justCollect) {
        if (mGoodsItem == null) {
            return;
        }
        if (!logined()) {
            return;
        }
        String favoriteStatus = mGoodsItem.getFavoriteStatus();
        // With justCollect true the call only adds, and it shows a toast when the product is
        // already favorited.
        boolean isFavorited = TextUtils.equals(favoriteStatus, "0");
        if (justCollect) {
            if (isFavorited) {
                Toast.makeText(this, getResources().getString(R.string.favorite_already), Toast.LENGTH_SHORT).show();
                return;
            }

        }
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put("resourceType", "15");//资源类型	15,商品
        params.put("resourceIds", mGoodsItem.getId());//资源ID
        // Sends the target state: a favorited item sends "1" and an unfavorited one sends "0". The
        // local state changes only when the reply arrives.
        params.put("statuses", isFavorited ? "1" : "0");
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply, params, this);
    }

    /**
     * Nothing in this class enables the buttons again, so a disabled state lasts for the life of
     * the page.
     */
    private void setBuyDisable() {
        tvAddShoppingCar.setBackgroundColor(mContext.getResources().getColor(R.color.gray_9f9f9f));
        tvAddShoppingCar.setEnabled(false);
        mTvBuyNow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_9f9f9f));
        mTvBuyNow.setEnabled(false);
    }
}
