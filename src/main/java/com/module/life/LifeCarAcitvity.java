/*
 * Shows the shopping cart as shops holding goods, loading it from the server at start, on every
 * resume and on pull-to-refresh. Check marks live on the ShopInfo and GoodsInfo objects in items,
 * which the adapter shares. Adapter callbacks go through checkSelectState, which derives each
 * shop's mark from its goods, updates the select-all box and recomputes the total. Edit mode swaps
 * checkout and the total for the delete and favorite buttons. Delete sends the checked cart ids
 * after a confirmation dialog and replaces items with a pruned copy. Favorite sends the checked
 * goods ids. Checkout passes the selected items as JSON, together with the pay type, to
 * LifeCheckOrderActivity.
 */
package com.module.life;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.priledor.AlertDialog;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.LifeUtil;
import com.module.life.Helper.ParamHelper;
import com.module.life.adapter.LifeCarAdapter;
import com.module.life.adapter.LifeCarGoodsAdapter;
import com.module.life.bean.CarInfo;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.ShopInfo;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class LifeCarAcitvity extends BaseActivity {

    SwipeRecyclerView refreshView;
    TextView deleteView;
    TextView collectionView;
    TextView payView;
    TextView totalPriceTV;
    LinearLayout countView;
    TextView editView;
    CheckBox allCheckBox;
    LinearLayout allCheck;

    /**
     * Toggled by changeType; decides which bottom buttons are shown.
     */
    private boolean isEditing = false;
    /**
     * The adapter is built on this same list, so it is always changed in place with clear and
     * addAll and then notified.
     */
    private List<ShopInfo> items = new ArrayList<ShopInfo>();
    private LifeCarAdapter lifeCarAdapter;
    /**
     * Taken from the latest cart response and forwarded to checkout; it stays null until a load
     * succeeds.
     */
    private String mPayType;


    @Override
    protected void loadView() {
        setContentView(R.layout.activity_life_car);
        ButterKnife.bind(this);
        // Every view field is assigned here through findViewById.
        refreshView = findViewById(R.id.car_recycler_view);
        deleteView = findViewById(R.id.store_shopping_delete);
        collectionView = findViewById(R.id.store_shopping_collection);
        payView = findViewById(R.id.but_pay);
        totalPriceTV = findViewById(R.id.tv_total_price);
        countView = findViewById(R.id.ll_total_count);
        editView = findViewById(R.id.store_shopping_edit);
        allCheckBox = findViewById(R.id.select_all);
        allCheck = findViewById(R.id.select_all_ll);
        setNavBarGone();
        lifeCarAdapter = new LifeCarAdapter(mContext,items);
        refreshView.setAdapter(lifeCarAdapter);
        // Shown by the recycler view whenever the cart has no shops.
        ListEmptyView nodataView = new ListEmptyView(this);
        nodataView.setMsg(getResources().getString(R.string.life_car_nodata));
        refreshView.setEmptyView(nodataView);
    }

    @Override
    protected void addListener() {
        refreshView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only reloads the whole cart; onLoadMore does nothing, so there
                // is no paging.
                startTask();
            }

            @Override
            public void onLoadMore() {

            }
        });
        lifeCarAdapter.setListener(new LifeCarGoodsAdapter.CarGoodsListener() {
            @Override
            public void updateData(Boolean isShopItem) {
                // The adapter reports whether a shop row (true) or a goods row (false) changed,
                // which controls whether shop marks are recomputed.
                checkSelectState(isShopItem);
            }
        });
    }

    @Override
    protected void loadData() {
        refreshView.startRefresh();
        startTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTask();
    }

    private void startTask() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarListShoppingCar, null, this);
    }

    /**
     * 根据选中状态判断
     * @param isShopItem
     */
    private void checkSelectState(Boolean isShopItem) {
        // With false, each shop's mark is set from its goods: a shop with goods [checked,
        // unchecked] becomes unchecked. With true, the shop marks are used as they stand.
        boolean allChecked = true;
        for (ShopInfo shopInfo : items) {
            if(!isShopItem){
                /**
                 * 如果子类全部选中则店铺也选中
                 */
                boolean isAllItem = true;
                for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                    if(!goodsInfo.isCheck()) isAllItem = false;
                }
                shopInfo.setCheck(isAllItem);
            }

            /**
             * 如果店铺没选中那么则全部取消选中
             */
            if(!shopInfo.isCheck() && allChecked) allChecked = false;
        }
        allCheckBox.setChecked(allChecked);
        lifeCarAdapter.notifyDataSetChanged();
        totalPrice();
    }

    /**
     * 全选
     */
    private void allChecked(){
        // The box is flipped first, and its new state is then pushed to every shop and good.
        // Passing true afterwards keeps these shop marks instead of recomputing them.
        allCheckBox.setChecked(!allCheckBox.isChecked());
        for (ShopInfo shopInfo : items) {
            shopInfo.setCheck(allCheckBox.isChecked());
            for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                goodsInfo.setCheck(shopInfo.isCheck());
            }
        }
        checkSelectState(true);
    }

    /**
     * 计算所有选中商品的价格
     */
    private void totalPrice() {
        double totalPrice = 0d;
        for (ShopInfo shopInfo : items) {
            for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                if(goodsInfo.isCheck()) {
                    // Each checked good adds number times price, using Utils.mul and Utils.add;
                    // unchecked goods add nothing.
                    totalPrice = Utils.add(Utils.mul(goodsInfo.getNumber(), goodsInfo.getPrice()), totalPrice);
                }
            }
        }

        // A zero total is shown as "0.0".
        totalPriceTV.setText(String.format(getResources().getString(R.string.life_price), totalPrice > 0.0?String.valueOf(totalPrice):"0.0"));
    }

    /**
     * 监听方法
     * @param view
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // 返回
            case R.id.left_back:
                onBackPressed();
                break;

            // 编辑状态变更
            case R.id.store_shopping_edit:
                changeType();
                break;
            // 去结算
            case R.id.but_pay:
                intoCheckOrder();
                break;
            // 删除商品
            case R.id.store_shopping_delete:
                deleteOrCollectionGoods(true);
                break;
            // 收藏商品
            case R.id.store_shopping_collection:
                deleteOrCollectionGoods(false);
                break;
            // 全选
            case R.id.select_all:
            case R.id.select_all_ll:
                allChecked();
                break;
        }
    }

    /**
     * 编辑类型切换
     */
    private void changeType() {
        // Edit mode hides checkout and the total and shows delete and favorite; the last two lines
        // copy visibility so each pair stays in step.
        isEditing = !isEditing;
        editView.setText(isEditing ? R.string.done: R.string.edit);
        payView.setVisibility(isEditing ? View.GONE: View.VISIBLE);
        collectionView.setVisibility(isEditing ? View.VISIBLE: View.GONE);
        deleteView.setVisibility(collectionView.getVisibility());
        countView.setVisibility(payView.getVisibility());
    }

    /**
     * 删除或者收藏
     * @param isDelete
     */
    private void deleteOrCollectionGoods(boolean isDelete) {
        // The remaining cart is built from clone() results; items is replaced with it only after
        // the user confirms, in deleItems.
        List<ShopInfo> delItem = new ArrayList<ShopInfo>();
        List<ShopInfo> checkItems = new ArrayList<ShopInfo>();
        for (ShopInfo shopInfo : items) {
            checkItems.add((ShopInfo) shopInfo.clone());
        }

        // 拼接商品字符串
        String goodIds = "";
        String goodType = "";
        for (ShopInfo shopInfo : checkItems) {
            // 店铺是否选中标记
            boolean isSelected = shopInfo.isCheck();

            // A checked shop is dropped as a whole from the copy, but its checked goods still add
            // their ids below.
            if(isSelected) delItem.add(shopInfo);

            List<GoodsInfo> checkGoods = new ArrayList<GoodsInfo>();
            for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                checkGoods.add((GoodsInfo) goodsInfo.clone());
            }

            List<GoodsInfo> delGoods = new ArrayList<GoodsInfo>();
            for (GoodsInfo goodsInfo : checkGoods) {

                if(goodsInfo.isCheck()) {
                    // Delete uses cart ids and favorite uses goods ids, each followed by a comma,
                    // and goodType gets one "0," per good. For example, checked cart ids 11 and 12
                    // give "11,12,", which is trimmed to "11,12".
                    goodIds += isDelete ? goodsInfo.getShoppingCarId(): goodsInfo.getGoodsId();
                    goodIds += ",";
                    goodType += "0,";
                    // In a shop that is not fully checked, only the checked goods are removed from
                    // the copy.
                    if(!isSelected) delGoods.add(goodsInfo);
                }
            }

            // For favorites the copies are left unchanged and are not used afterwards.
            if(isDelete){
                checkGoods.removeAll(delGoods);
                shopInfo.setGoods(checkGoods);
            }

        }

        checkItems.removeAll(delItem);

        // An empty id string means nothing was checked, so a toast asks the user to choose goods.
        if(goodIds.length() > 0){
            if(isDelete){
                goodIds = endsString(goodIds);
                checkDele(checkItems, goodIds);
            }else{
                // Favorites send "15" and the trimmed goods id and type lists.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FavoriteApply,
                        ParamHelper.setFavoriteTypeParams("15",
                                endsString(goodIds),
                                endsString(goodType)),
                        this);
            }
        }else {
            ToastUtils.toastS("请选择您要" + (isDelete ? "删除": "收藏" )+ "的商品");
        }
    }

    /**
     * 去掉末尾的逗号
     * @param str
     * @return
     */
    private String endsString(String str) {
        String goodIds = str;
        // Removes at most one trailing comma.
        if(goodIds.endsWith(",")) goodIds = goodIds.substring(0, goodIds.length() - 1);
        return goodIds;
    }

    /**
     * 删除确认
     */
    private void checkDele(final List<ShopInfo> items, final String goodIds) {
        new AlertDialog.Builder(mContext)
                .setContent(mContext.getResources().getString(R.string.life_car_delete_hit))
                .setOption(R.string.cancel, null)
                .setOption(mContext.getResources().getString(R.string.confirm), new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        deleItems(items, goodIds);
                    }
                })
                .builder()
                .show();
    }

    /**
     * The local list is replaced as soon as the request is sent, without waiting for the reply;
     * checkSelectState(true) then refreshes the select-all box, the adapter and the total.
     */
    private void deleItems(List<ShopInfo> items, String goodIds) {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShoppingCarDelShoppingCar,
                ParamHelper.setDelShoppingCarTypeParams(goodIds),
                this);
        this.items.clear();
        this.items.addAll(items);
        checkSelectState(true);
    }

    /**
     * 跳转到结算界面
     */
    private void intoCheckOrder() {
        // LifeUtil decides which shops and goods go to checkout; a null or empty result shows a
        // toast instead.
        List<ShopInfo> pays = LifeUtil.createPayCheckOrderList(this.items);
        if(pays != null && pays.size() > 0){
            String goodsInfo = JsonUtil.toJson(pays);
            LifeCheckOrderActivity.startAc((Activity) mContext , goodsInfo, mPayType, false);
        }else {
            ToastUtils.toastS("请选择您要结算的商品");
        }
    }

    @Override
    public void taskFinished(TaskType task, Object result, boolean isHistoryData) {
        // The refresh indicator is stopped before the error check so that it also ends when a
        // request fails.
        refreshView.finishLoad(true);
        if(errorHandle(result)) return;
        switch (task){
            case TaskOrMethod_ShoppingCarListShoppingCar:
                // Cleared before parsing, so a null response leaves an empty cart that
                // checkSelectState still refreshes.
                items.clear();
                CarInfo carInfo = JsonUtil.GsonToBean(result.toString(), CarInfo.class);
                if(carInfo != null){
                    mPayType = carInfo.getPayType();
                    if(carInfo.getItems() != null) {
                        items.addAll(carInfo.getItems());
                    }
                    lifeCarAdapter.notifyDataSetChanged();
                }
                checkSelectState(true);
                break;
            // The list was already updated in deleItems, so a successful delete only shows a
            // toast.
            case TaskOrMethod_ShoppingCarDelShoppingCar:
                ToastUtils.toastS("删除成功");
                break;
            case TaskOrMethod_FavoriteApply:
                ToastUtils.toastS("收藏成功");
                break;
        }
    }
}
