/*
 * Runs the order-confirmation screen for one or more shops' goods, which arrive as JSON in the
 * launching Intent. getParam parses the shops into the shared items list, and getShopConfiguration
 * builds each shop's delivery and discount choices. setShopMoney and setTotalPriceText turn the
 * checked choices into per-shop and overall totals, and the popups and adapter callbacks call them
 * again after every change. Confirming posts the JSON from envelopedData through DataLoader, and
 * taskFinished routes the reply to a payment or finish screen or fills the header address. The
 * address list request is also answered in taskFinished.
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.Helper.LifeUtil;
import com.module.life.Helper.ParamHelper;
import com.module.life.adapter.LifeCheckOrderAdapter;
import com.module.life.bean.CheckInfo;
import com.module.life.bean.DeliveryType;
import com.module.life.bean.DiscountType;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.ShopInfo;
import com.module.life.bean.SiteBean;
import com.module.life.view.CheckOrderHeaderView;
import com.module.life.view.CheckOrderPayTypeView;
import com.module.life.view.TypePopWindow;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.StorePayFinishActivity;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields below are filled by LifeCheckOrderActivity_ViewBinding when loadView calls
 * ButterKnife.bind.
 */
public class LifeCheckOrderActivity extends BaseActivity {
    SwipeRecyclerView mRecyclerView;
    CheckBox cbOrderPayOnline;
    LinearLayout llOrderPayOnline;
    CheckBox cbOrderGoodsCash;
    LinearLayout llOrderGoodsCash;
    TextView tvCheckOrderPrice;
    TextView tvCheckOrderSure;

    /**
     * Holds the shops being ordered; this same list is handed to the adapter, and every price
     * method reads and updates its ShopInfo objects in place.
     */
    private List<ShopInfo> items = new ArrayList<>();
    private LifeCheckOrderAdapter mCheckOrderAdapter;
    private CheckOrderHeaderView headerView;
    private CheckOrderPayTypeView payTypeView;
    /**
     * Sum of every shop's realMoney, rebuilt by setTotalPriceText and later sent as the amount to
     * the payment screen.
     */
    private double totalMoney = 0;
    private int addressId = -1;
    private TypePopWindow mPopWindow;
    private OptionsPopupWindow optionsPopupWindow;
    private boolean isBuy;
    /**
     *
     * @param activity 发起页面
     * @param items  数据源
     * @param isImmediateUse  支付方式
     * @param buyClickType 传给列表的购买标记
     */
    public static void startAc(Activity activity, String items, String isImmediateUse, boolean buyClickType) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECT_SHOP_LIST", items);
        bundle.putString("PAY_TOOLS", isImmediateUse);
        bundle.putBoolean("OPEN_CHECK_ORDER_Type", buyClickType);
        Intent intent = new Intent(activity, LifeCheckOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 20001);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getParam();
        getDefaultAddress();
    }

    @Override
    protected void loadView() {
        setContentView(R.layout.life_activity_check_order);
        ButterKnife.bind(this);

        setNavBarGone();
        // Creates mCheckOrderAdapter, which addListener and getParam then use, so it must come
        // before both.
        setSwipeRecyclerView();
        setHeaderFootView();
    }

    @Override
    protected void addListener() {
        super.addListener();

        mCheckOrderAdapter.setListener(new LifeCheckOrderAdapter.CheckOrderListener() {

            @Override
            public void openSelectedType(ShopInfo shopInfo, boolean deliver) {
                popSelectedView(shopInfo,deliver);
            }

            @Override
            public void openSendTime(View view ,ShopInfo shopInfo) {
                popPickChooseTimeView(view,shopInfo);
            }

            // Runs only when exactly one shop is ordered: it rebuilds that shop's goods total and
            // its discount-type entry, then refreshes the totals.
            @Override
            public void chengNumber() {
                if (items.size()==1) {
                    ShopInfo shopInfo = items.get(0);
                    double money = 0;
                    // Goods total is the sum of price times number, e.g. 2 × 12.5 plus 1 × 5 gives
                    // 30.
                    for (GoodsInfo goodsInfo:shopInfo.getGoods()){
                        double itemMoney = Utils.mul(goodsInfo.getPrice(), goodsInfo.getNumber());
                        money = Utils.add(money, itemMoney);
                    }
                    shopInfo.setMoney(money);
                    double discount = shopInfo.getDiscount();
                    List<CheckInfo> discountTypes = shopInfo.getDiscountTypes();
                    // The discount-type entry is replaced by a new one with an amount based on the
                    // new total, and it keeps the old entry's checked state so the user's choice
                    // survives.
                    for (int i = 0; i < discountTypes.size(); i++){
                        DiscountType oldType = (DiscountType) discountTypes.get(i);
                        if (oldType.getType() == LifeUtil.DISCOUNTTYPE_DISCOUNT){
                            DiscountType newType = new DiscountType("折扣优惠",LifeUtil.DISCOUNTTYPE_DISCOUNT,discountMoney(money, discount));
                            newType.setCheck(oldType.isCheck());
                            discountTypes.set(i, newType);
                        }
                    }

                    setShopMoney(shopInfo);
                    setTotalPriceText();
                    mCheckOrderAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void getDefaultAddress() {
        // The reply arrives in taskFinished under TaskOrMethod_UserAddressListUserAddress, where a
        // default address is chosen.
        DataLoader.getInstance().startTaskForResult(
                TaskType.TaskOrMethod_UserAddressListUserAddress, null, this);
    }

    private void setSwipeRecyclerView() {
        mCheckOrderAdapter = new LifeCheckOrderAdapter(this, items);
        mRecyclerView.setAdapter(mCheckOrderAdapter);
        mRecyclerView.getSwipeRefreshLayout().setEnabled(false);//禁用下拉刷新
        Utils.setRecyclerViewAnimationFalse(mRecyclerView.getRecyclerView());
    }


    //获取参数
    protected void getParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String payTools = bundle.getString("PAY_TOOLS");
            payTypeView.payType(payTools);
            mCheckOrderAdapter.setBuy(bundle.getBoolean("OPEN_CHECK_ORDER_Type", false));
            List<ShopInfo> shopList = JsonUtil.fromJson(bundle.getString("SELECT_SHOP_LIST"),new TypeToken<List<ShopInfo>>() {
            });
            items.addAll(shopList);

            getShopConfiguration();

            mCheckOrderAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.toastS("下单数据错误，请重新下单！");
            finish();
        }
    }

    //获取配送 优惠类型
    private void getShopConfiguration() {
        for (ShopInfo shopInfo:items){
            List<String> deliverStr = Utils.getCommaArray(shopInfo.getDeliver());

            List<CheckInfo> checkInfoList = new ArrayList<>();
            for (String typeStr:deliverStr){
                DeliveryType deliveryType = new DeliveryType(shopInfo, typeStr);
                // Delivery type "1" gets a subtitle built from the shop's address.
                if (typeStr.equals("1")){
                    deliveryType.setSubTitle(String.format(getString(R.string.life_deliver_address), shopInfo.getAddress()));
                }
                checkInfoList.add(deliveryType);
            }

            // The first delivery choice starts checked, so setShopMoney finds a delivery type and
            // onViewClicked's check passes unless the deliver string gave none.
            if (checkInfoList.size() > 0) {
                CheckInfo checkInfo = checkInfoList.get(0);
                checkInfo.setCheck(true);
            }
            shopInfo.setDeliveryTypes(checkInfoList);
            //优惠类型
            double discount = shopInfo.getDiscount();//折扣
            double money = shopInfo.getMoney();
            List<CheckInfo> discountTypeList = new ArrayList<>();
            // A discount applies only strictly between 0 and 10 on the 10-point scale; e.g. 8 on a
            // total of 100 gives 20 off, and a zero result adds no entry.
            if (discount < 10 && discount > 0){
                double discountMoney = discountMoney(money, discount);
                if (discountMoney>0){
                    DiscountType discountType = new DiscountType("折扣优惠",LifeUtil.DISCOUNTTYPE_DISCOUNT,discountMoney);
                    discountType.setCheck(true);
                    discountTypeList.add(discountType);
                }
            }

            double newCustomerLimit = shopInfo.getNewCustomerLimit();//新用户  最低消费
            boolean isFirst = TextUtils.equals(shopInfo.getIsFirst(),"1");
            // The new-customer discount needs isFirst equal to "1" and a total at least the shop's
            // limit, e.g. limit 50 and total 60 qualifies.
            if (isFirst && money >= newCustomerLimit){
                double newCustomerDiscount = shopInfo.getNewCustomerDiscount();//新用户 优惠金额
                if (newCustomerDiscount>0){
                    DiscountType discountType = new DiscountType("新用户优惠",LifeUtil.DISCOUNTTYPE_NEWCOUSTOMER,newCustomerDiscount);
                    // It starts checked only when no discount entry exists, so at most one
                    // discount entry begins checked.
                    if (discountTypeList.size() == 0){
                        discountType.setCheck(true);
                    }
                    discountTypeList.add(discountType);
                }
            }

            shopInfo.setDiscountTypes(discountTypeList);

            setShopMoney(shopInfo);
        }
        
        //总金额
        setTotalPriceText();
    }

    /** The money a discount on the 10-point scale takes off. */
    private static double discountMoney(double money, double discount) {
        return Utils.mul(money, Utils.subtract(1,Utils.mul(discount,0.1)));
    }

    /**
     * Takes the first checked discount and the first checked delivery type, stores them on the
     * shop, and sets realMoney to goods total minus discount plus delivery fee, e.g. 100 − 20 + 5
     * = 85. With nothing checked, that amount counts as 0.
     */
    private void setShopMoney(ShopInfo shopInfo) {
        //商铺应付金额
        double discountMoney = 0;
        double deliverFee = 0;
        for (CheckInfo checkInfo: shopInfo.getDiscountTypes()){
            if (checkInfo.isCheck()){
                DiscountType discountType = (DiscountType) checkInfo;
                discountMoney = discountType.getMoney();
                shopInfo.setDiscountType(discountType);
                break;
            }
        }

        for (CheckInfo checkInfo: shopInfo.getDeliveryTypes()){
            if (checkInfo.isCheck()){
                DeliveryType deliveryType = (DeliveryType) checkInfo;
                deliverFee = deliveryType.getMoney();
                shopInfo.setDeliveryType(deliveryType);
                break;
            }
        }

        double cashMoney = Utils.subtract(shopInfo.getMoney(),discountMoney);
        cashMoney = Utils.add(cashMoney,deliverFee);
        shopInfo.setRealMoney(cashMoney);
    }

    //获取总价
    private void setTotalPriceText() {
        totalMoney = 0;
        for (ShopInfo shopInfo :items){
            totalMoney = Utils.add(shopInfo.getRealMoney(),totalMoney);
        }
        tvCheckOrderPrice.setText(ParamHelper.lifePrice(totalMoney));
    }

    //设置头尾布局
    private void setHeaderFootView() {
        headerView = new CheckOrderHeaderView(this);
        mRecyclerView.addHeaderView(headerView);

        payTypeView = new CheckOrderPayTypeView(this);
        mRecyclerView.addFootView(payTypeView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.tv_check_order_sure:
                // An order needs an address in the header and a delivery type on every shop;
                // envelopedData reads both without null checks.
                if (headerView.getAddressBean() == null){
                    popAddressDialog();
                    return;
                }
                for (ShopInfo shopInfo : items){
                    if (shopInfo.getDeliveryType() == null){
                        ToastUtils.toastS("请选择配送方式");
                        return;
                    }
                }
                // The progress dialog opened here is closed in taskFinished when the save task
                // reports back.
                showDialogCustom();
                DataLoader.getInstance().startTaskForResult(
                        TaskType.TaskOrMethod_OrdersSaveNewOrders, ParamHelper.setsaveOrders(envelopedData()), this);
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, final Object result, boolean isLoadHistoryData) {
        super.taskFinished(taskType, result, isLoadHistoryData);
        // The dialog is removed before the null and Error checks, so it also closes when saving
        // fails.
        if (taskType == TaskType.TaskOrMethod_OrdersSaveNewOrders){
            removeDialogCustom();
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            ToastUtils.toastS(Utils.emptyString(((Error) result).getMessage()));
            return;
        }
        switch (taskType) {
            case TaskOrMethod_OrdersSaveNewOrders: //保存新订单
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    // A result of "1" means the order was saved; any other value shows the
                    // submit-error toast.
                    if (json.optString("result").equals("1")) {
                        // Pay type 2 goes straight to the finish screen without a payment step.
                        if (payTypeView.getPayType() == 2) {//货到付款
                            startActivity(new Intent(mContext, StorePayFinishActivity.class));
                            finish();
                            return;
                        }
                        if (json.optString("dealNumber") != null) {
                            Intent intent;
                            String payTools = json.optString("payTools");
                            // A payTools string containing "9" opens PayWebActivity; any other
                            // value opens CommodityDetails with the same extras.
                            if (payTools.contains("9"))
                                intent = new Intent(mContext, PayWebActivity.class);
                            else
                                intent = new Intent(mContext, CommodityDetails.class);
                            intent.putExtra("name", orderGoodsName());
                            intent.putExtra("money", totalMoney);
                            intent.putExtra("dealNumber", json.optString("dealNumber"));
                            intent.putExtra("pay_show", json.optString("payTools"));
                            intent.putExtra("pay_type", 7);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.store_commint_order_err), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case TaskOrMethod_UserAddressListUserAddress: //获取地址列表
                // The address marked 1 is used first; if none has that mark, the first address in
                // the list is used.
                SiteBean addressBean = JsonUtil.GsonToBean(result.toString(), SiteBean.class);
                if (addressBean != null) {
                    for (int i = 0; i < addressBean.getItems().size(); i++) {
                        SiteBean.AddressBean itemBean = addressBean.getItems().get(i);
                        if (itemBean.getMark() == 1){
                            headerView.setAddressBean(itemBean);
                            break;
                        }
                    }
                    if (headerView.getAddressBean() ==null && addressBean.getItems().size() > 0){
                        headerView.setAddressBean(addressBean.getItems().get(0));
                    }
                }
                break;
        }
    }

    /**
     * Builds a title from the first shop's first goods name, adding "等" when that shop has more
     * than one item; with no shops or goods it stays the placeholder.
     */
    private String orderGoodsName(){
        String tittle = "商品名称";
        if (items.size() > 0){
            ShopInfo shopInfo = items.get(0);
            if (shopInfo.getGoods().size() > 0){
                GoodsInfo goodsInfo = shopInfo.getGoods().get(0);
                String name  = goodsInfo.getGoodsName();
                tittle = name + (shopInfo.getGoods().size() > 1 ? "等" : "");
            }
        }
        return tittle;
    }

    private void popAddressDialog() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The address picker returns the chosen address as JSON under "selectData", which
            // replaces the header's address.
            if (requestCode == LifeUtil.REQUESTCODE_AddressSelect) {
                String selectData = data.getStringExtra("selectData");
                SiteBean.AddressBean addressBean = JsonUtil.GsonToBean(selectData, SiteBean.AddressBean.class);
                headerView.setAddressBean(addressBean);
            }
        }
    }

    /**
     * 组装订单数据
     */
    public String envelopedData() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        double money = 0;
        SiteBean.AddressBean addressBean = headerView.getAddressBean();
        for (ShopInfo shopInfo :items){
            JSONObject jsonData = new JSONObject();
            JSONObject joDeliver = new JSONObject();
            try {
                //deliver参数
                joDeliver.put("address", addressBean.getAddress() +" ("+ addressBean.getBuilding() +")");
                joDeliver.put("name", addressBean.getName());
                joDeliver.put("building", addressBean.getBuilding());
                joDeliver.put("phone", addressBean.getPhone());
                //商铺参数
                jsonData.put("shopId", shopInfo.getShopId());
                jsonData.put("shopName", shopInfo.getShopName());
                jsonData.put("deliver", joDeliver);
                jsonData.put("means", shopInfo.getDeliveryType().getType());//配送方式
                jsonData.put("payType", payTypeView.getPayType());//支付方式
                jsonData.put("userRemark", shopInfo.getRemark());//备注

                if (shopInfo.getDiscountType()!=null){
                    DiscountType checkInfo = shopInfo.getDiscountType();
                    // The discount amount goes under "discountMoney" for the discount type and
                    // "firstDiscountMoney" for any other type, with the type sent beside it.
                    jsonData.put( checkInfo.getType()==LifeUtil.DISCOUNTTYPE_DISCOUNT ? "discountMoney" : "firstDiscountMoney",checkInfo.getMoney());
                    jsonData.put("discountType",checkInfo.getType());
                }
                jsonData.put("firstDiscountLimit", shopInfo.getNewCustomerLimit());//新用户满额
                jsonData.put("deliverFee", shopInfo.getDeliverFee());//配送费
                jsonData.put("discount", shopInfo.getDiscount());//折扣
                jsonData.put("money", shopInfo.getRealMoney());//单个商铺总价
                // Delivery type 0 sends the chosen day and time, from the time picker, as
                // reserveType and mealTime; other types send the explain value as the address.
                if (shopInfo.getDeliveryType().getType() == 0 ){
                    jsonData.put("reserveType", shopInfo.getReserveType());//是否是明天
                    jsonData.put("mealTime", shopInfo.getDeliveryType().getExplainValue());
                }else {
                    jsonData.put("address", shopInfo.getDeliveryType().getExplainValue());
                }

                JSONArray goodsData = new JSONArray();
                for (GoodsInfo itemInfo : shopInfo.getGoods()) {
                    JSONObject commodity = new JSONObject();
//                  商品规格或商品属性     goodsName     价格      id     图片      数量     商品名称
                    if (!Utils.isTextEmptyNull(itemInfo.getNewClasses())){
                        commodity.put("newClasses", itemInfo.getNewClasses());
                    }else {
                        commodity.put("colour", itemInfo.getColor());
                        commodity.put("spec", itemInfo.getSize());
                    }

                    commodity.put("goodsId", itemInfo.getGoodsId());
                    commodity.put("price", itemInfo.getPrice());
                    commodity.put("shoppingCarId", itemInfo.getShoppingCarId());
                    commodity.put("image", itemInfo.getImage());
                    commodity.put("number", itemInfo.getNumber());
                    commodity.put("goodsName", itemInfo.getGoodsName());
                    goodsData.put(commodity);
                }
                jsonData.put("goods", goodsData);

                money = Utils.add(shopInfo.getRealMoney(),money);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonData);
        }
        try {
            jsonObject.put("money", money);
            jsonObject.put("payType", payTypeView.getPayType());
            jsonObject.put("data", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    //选择配送方式或优惠方式
    private void popSelectedView(ShopInfo item, boolean deliver) {

        if (mPopWindow==null){
            mPopWindow = new TypePopWindow(this);
        }
        mPopWindow.setShopInfo(item);
        mPopWindow.popShow(R.id.tv_check_order_sure,deliver ? "配送方式" : "优惠方式",deliver ? item.getDeliveryTypes() : item.getDiscountTypes());

        // The listener is set again on every open so that a selection reprices the shop passed in
        // that call and refreshes the totals and list.
        mPopWindow.setOnDeliverSelectListener(new TypePopWindow.OnDeliverSelectListener() {
            @Override
            public void typeSelect(ShopInfo shopInfo) {
                setShopMoney(shopInfo);
                setTotalPriceText();
                mCheckOrderAdapter.notifyDataSetChanged();
            }
        });
    }

    //配送时间
    private void popPickChooseTimeView(View bottomView, ShopInfo shopInfo) {
        // Returns with no picker when currentTimes is null, even if tomorrow's times exist.
        if (shopInfo.getCurrentTimes() == null) return;
        final List<String> dates = new ArrayList<>();
        final List<String> todayTimes = new ArrayList<>();
        final List<String> tomorrowTimes = new ArrayList<>();
        final List<List<String>> timeList = new ArrayList<>();

        Date date = new Date();
        if (shopInfo.getCurrentTimes()!=null && shopInfo.getCurrentTimes().size()>0){
            dates.add("今天 ("+ new SimpleDateFormat("EEEE", Locale.CHINA).format(date) +")");
            for (String itemStr : shopInfo.getCurrentTimes()){
                todayTimes.add(itemStr);
            }
            timeList .add(todayTimes);
        }

        if (shopInfo.getReserveStatus() == 1){

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // 让日期加1
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            dates.add("明天 ("+ new SimpleDateFormat("EEEE", Locale.CHINA).format(calendar.getTime()) +")");
            for (String itemStr : shopInfo.getReserveTimes()){
                tomorrowTimes.add(itemStr);
            }
            timeList .add(tomorrowTimes);
        }


        //条件选择器
        if (optionsPopupWindow == null) {
            optionsPopupWindow = new OptionsPopupWindow(mContext);
        }

        // timeList is indexed like dates, so the first picker column picks a day and the second
        // picks a time within it.
        optionsPopupWindow.setPicker(dates, timeList,true);
        optionsPopupWindow.setSelectOptions(0);

        optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picked day (0 today, 1 tomorrow) is stored as reserveType, and envelopedData
                // sends it for delivery type 0.
                int day = todayTimes.isEmpty() ? options1 + 1 : options1;
                shopInfo.setReserveType(day);
                // The tomorrow column is shown with the "tomorrow" prefix.
                String tomStr = day > 0 ? getString(R.string.life_check_order_tomorrow) : "";
                String time = tomStr + timeList.get(options1).get(option2);
                // The picked text is written onto the shop's current delivery type, which
                // envelopedData later sends as mealTime.
                shopInfo.getDeliveryType().setExplainValue(time);
                mCheckOrderAdapter.notifyDataSetChanged();
                optionsPopupWindow.dismiss();
            }
        });
        optionsPopupWindow.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                optionsPopupWindow.dismiss();
            }
        });
        // The picker is shown at the bottom of the activity's root content view.
        optionsPopupWindow.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);
    }

}
