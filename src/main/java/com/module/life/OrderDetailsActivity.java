/*
 * Shows one order handed in through the intent and drives every action on it: paying, cancelling,
 * reminding the shop, confirming receipt, evaluating, deleting, and refunding or cancelling a
 * refund for the whole order or a single item. onCreate reads the order, the cancel-reason JSON
 * and the pay-tools string, then initView fills all views from mOrderBean and initData asks
 * DataLoader for the delivery track. Each action starts a DataLoader task with this activity as
 * the callback, and taskFinished branches on the TaskType to update the local order, redraw it or
 * finish. Refunds go through RefundDetail for a result, and onActivityResult writes the returned
 * statuses back into the goods and redraws. Any change that callers should reload is reported back
 * with setResult(RESULT_OK).
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.priledor.AlertDialog;
import com.priledor.OptionsPickerPopuWindow;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.bean.ListOrderBean;
import com.module.life.bean.OrderTrackingBean;
import com.module.life.interfaces.OnGoodsRefundListener;
import com.module.life.view.CommonEditPop;
import com.module.life.view.CommonTextItem;
import com.module.life.view.OrderDetailsGoodsItem;
import com.module.life.view.OrderPathPopView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;
import com.pribebex.hsej.pay.RefundDetail;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能:订单详情页面
 */
public class OrderDetailsActivity extends BaseActivity implements OnGoodsRefundListener {
    ImageView ivStatue ;//订单状态图标
    ImageView ivStoreIcon ;//商家图标
    LinearLayout llGoodsContainer ;
    LinearLayout llService ;//联系客服
    LinearLayout llStatue ;//物流轨迹
    LinearLayout llTools ;
    CommonTextItem tiDeliveryMethods ;//送货方式  送货上门／上门自取
    CommonTextItem tiDeliveryTime ;//配送时间
    CommonTextItem tiGoodsDeliverFee ;//配送费
    CommonTextItem tiGoodsDiscount ;//满减  折扣
    CommonTextItem tiGoodsPrice ;//餐品总价
    /**
     * Whole-order refund button; setOrderRefundStatue sets whether it shows and its label, but
     * onClick works out the action again from the goods statuses.
     */
    TextView tvAllRefund ;
    TextView tvCancelOrder ;//取消订单
    TextView tvCopyOrderNum ;//复制订单编号
    TextView tvDeliverTitle ;//配送 标题
    TextView tvDeliveryAddress ;//配送地址
    TextView tvOrderConfirm ;//订单的状态  按钮   付款／确认收货／评价
    TextView tvOrderNumber ;//订单编号
    TextView tvOrderNumberTitle ;//订单编号 的标题
    /**
     * Shows every non-empty merchant refund remark from the goods, one per line; filled as a side
     * effect of getOrderGoodsStatue.
     */
    TextView tvRefundRemark;
    /**
     * Order-level refund text; left unchanged when the order is not paid online or refunds are
     * hidden for the shop.
     */
    TextView tvRefundStatue ;
    TextView tvRemark ;//用户备注
    TextView tvShopName ;
    TextView tvStatue;//状态文字
    TextView tvTotalCount ;//共几份
    TextView tvTotalPrice ;//实付金额
    View viewLine ;
    View viewLine2 ;
    View viewLine3 ;
    View viewLine4 ;
    View viewLine5 ;
    View viewLine6 ;
    /**
     * Built on the first cancel with the reason list of that moment and reused afterwards; only
     * its select listener is replaced on each cancel.
     */
    private OptionsPickerPopuWindow mOptionsPopup;
    /**
     * Parsed from the "reasonList" JSON extra; when it is null or empty, cancelOrder opens
     * nothing.
     */
    private List<String> mReasonList;//取消订单原因
    /**
     * Null until the OrderTracking task returns; the status row stays inert while it is null or
     * has no items.
     */
    private OrderTrackingBean mOrderTrackingBean;//物流信息
    private OrderPathPopView mOrderPathPopView;//物流状态展示
    /**
     * Order read from the "orderDetail" extra; every view is drawn from it, and status and remind
     * date are changed on it locally after server replies.
     */
    private ListOrderBean.Items mOrderBean;
    /**
     * Reassigned from mOrderBean on each initView; refund and cancel-refund results write item
     * statuses into it before redrawing.
     */
    private List<ListOrderBean.Items.OrderGoods> mOrderGoodsList;
    /**
     * Pay-tool codes as one string; containing "9" routes payment to PayWebActivity, and it is
     * also passed on as "pay_show".
     */
    private String mPayTools;
    /**
     * Confirm-button labels from R.array.store_pay, indexed by order status in setStatus; indices
     * up to 11 are read, so the array needs at least 12 entries.
     */
    private String[] mStatuStr;
    private int mRefundPosition;//要退货的商品的位置
    /**
     * -1 marks a whole-order refund cancel, 0 or more the index of the one item being cancelled;
     * taskFinished reads it to know which goods to update.
     */
    private int mCancelRefundGoodsPosition;
    private int refundType ;

    /**
     * Request code 1000 lets the calling fragment see RESULT_OK when this screen changed the
     * order; the order must be Serializable to travel as an extra.
     */
    public static void startAct(Fragment fragment, ListOrderBean.Items bean , String jsonStr , String payTools){
        Intent intent = new Intent(fragment.requireContext(), OrderDetailsActivity.class);
        intent.putExtra("orderDetail", bean);
        intent.putExtra("reasonList", jsonStr);
        intent.putExtra("payTools", payTools);
        fragment.startActivityForResult(intent,1000);
    }
    /**
     * Same launch as the fragment version, with the result going to the activity's
     * onActivityResult.
     */
    public static void startAct(Activity activity, ListOrderBean.Items bean , String jsonStr , String payTools){
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra("orderDetail", bean);
        intent.putExtra("reasonList", jsonStr);
        intent.putExtra("payTools", payTools);
        activity.startActivityForResult(intent,1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_activity_order_details);
        setTitleText(R.string.stores_my_order_detail);
        ButterKnife.bind(this);
        // Null when the extra is missing, which stops setup below.
        mOrderBean = (ListOrderBean.Items) getIntent().getSerializableExtra("orderDetail");
        String jsonStr = getIntent().getStringExtra("reasonList");
        // Cancel reasons come as a JSON string array and are turned into a List<String>.
        mReasonList = JsonUtil.fromJson(jsonStr, new TypeToken<List<String>>() {});
        mPayTools = getIntent().getStringExtra("payTools");

        // Without an order the layout stays shown but no view is filled and no tracking is
        // requested.
        if (mOrderBean == null)return;

        // Must load before initView, since setStatus indexes this array.
        mStatuStr = mContext.getResources().getStringArray(R.array.store_pay);

        initView();
        initData();

    }

    private void initData() {
        getOrderTracking();
    }

    /**
     * Asks for the delivery track only when the order id parses as a long. Example: "123" starts
     * the request; null or "abc" throws, is logged, and sidLong keeps -1 so nothing is sent. An id
     * of exactly "-1" is skipped too.
     */
    private void getOrderTracking() {
        long sidLong = -1;
        try{
            String string = mOrderBean.getId();
            sidLong = Long.parseLong(string);
        }catch(Exception e){
            Log.e("OrderDetailsActivity","Exception: "+e.getMessage());
        }
        if (sidLong !=-1){
            // The reply arrives in taskFinished under TaskOrMethod_OrderTracking.
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrderTracking,DataLoader.getInstance().setOrderTrackingParams(Long.parseLong(mOrderBean.getId())),this);
        }
    }

    /**
     * Rebuilds the whole screen from mOrderBean; it runs on create, after a refund cancel succeeds
     * and after RefundDetail returns, so it must stay safe to call repeatedly.
     */
    private void initView() {
        setOrderStatue();
        tvShopName.setText(mOrderBean.getShopName());

        // Clears earlier goods rows so a second pass does not add duplicates.
        llGoodsContainer.removeAllViews();
        mOrderGoodsList = mOrderBean.getOrderGoods();

        // Runs after mOrderGoodsList is assigned, because the refund state is worked out from the
        // goods.
        setOrderRefundStatue();

        int orderCount = 0;
        double orderTotalAmount = 0;

        if (Utils.isNotEmpty(mOrderGoodsList)){
            for (int i = 0; i <mOrderGoodsList.size() ; i++) {
                ListOrderBean.Items.OrderGoods orderGoods = mOrderGoodsList.get(i);
                // Goods subtotal is price times quantity summed over items. Example: 2 × 12.5 and
                // 1 × 3 give 28.0 with a count of 3. The paid total shown later comes from the
                // order, not from this sum.
                orderTotalAmount += orderGoods.getPrice() * orderGoods.getNumber();
                orderCount += orderGoods.getNumber() ;

                OrderDetailsGoodsItem orderDetailsGoodsItem = new OrderDetailsGoodsItem(mContext);
                // Rows report refund and cancel-refund taps back through refund() and
                // cancelRefund() together with their index i.
                orderDetailsGoodsItem.setOnGoodsRefundListener(this);
                orderDetailsGoodsItem.setData(mOrderBean,orderGoods,i);
                orderDetailsGoodsItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // orderGoods is a fresh local on each pass, so each row opens its own
                        // goods' details.
                        LifeGoodsDetailsActivity.startAct(OrderDetailsActivity.this,
                                String.valueOf( orderGoods.getGoodsId()));
                    }
                });
                orderDetailsGoodsItem.showRefund(true);
                // Row index kept as the tag, matching the position handed to the refund callbacks.
                orderDetailsGoodsItem.setTag(i);
                llGoodsContainer.addView(orderDetailsGoodsItem);

            }
        }

        tiGoodsPrice.setContent(getResources().getString(R.string.money_sigh)+ Utils.formatMoney(orderTotalAmount));

        // At most one discount row shows, in the order full reduction, shop discount, first-order
        // discount. When all three are zero the row's visibility is left as it was.
        if (0 != mOrderBean.getFullDiscountMoney()) {//满减
            tiGoodsDiscount.setVisibility(View.VISIBLE);
            tiGoodsDiscount.setTitle(getString(R.string.store_check_order_reduce));
            tiGoodsDiscount.setContent(getString(R.string.money_sigh_reduce)+mOrderBean.getFullDiscountMoney());

        }else if (0 != mOrderBean.getDiscountMoney()) {//店铺的折扣
            tiGoodsDiscount.setVisibility(View.VISIBLE);
            tiGoodsDiscount.setTitle(getString(R.string.store_check_order_discount));
            tiGoodsDiscount.setContent(getString(R.string.money_sigh_reduce)+
                    Utils.formatMoney(mOrderBean.getDiscountMoney()));
        } else if (0 != mOrderBean.getFirstDiscountMoney()) {//首单优惠
            tiGoodsDiscount.setVisibility(View.VISIBLE);
            tiGoodsDiscount.setTitle(getString(R.string.rl_goods_new_custom));
            tiGoodsDiscount.setContent(getString(R.string.money_sigh_reduce) +
                    Utils.formatMoney(mOrderBean.getFirstDiscountMoney()));
        }

        tiGoodsDeliverFee.setContent(getResources().getString(R.string.money_sigh)+
                                        Utils.formatMoney(mOrderBean.getDeliverFee())) ;
        // Item count is put into the sum_to_order format and followed by a suffix string.
        tvTotalCount.setText(String.format(mContext.getResources().getString(R.string.sum_to_order)
                ,orderCount+"")+ " "+mContext.getResources().getString(R.string.life_sum_to_sign));

        // Amount paid comes from the order's money field, which can differ from the subtotal
        // above.
        tvTotalPrice.setText("¥" + Utils.formatMoney(mOrderBean.getMoney()));
        tvOrderNumber.setText(mOrderBean.getOrderNum());

        String means = mOrderBean.getMeans();
        // Means "1" hides the delivery time and shows the shop address; any other value, null
        // included, takes the delivery branch, since TextUtils.equals accepts null.
        if (TextUtils.equals(means,"1")){
            tiDeliveryMethods.setContent(getResources().getString(R.string.store_buyer_way));
            tiDeliveryTime.setVisibility(View.GONE);
            tvDeliveryAddress.setText(getResources().getString(R.string.goods_consignee_shopname)
                    +mOrderBean.getAddress());
        }else {
            tiDeliveryMethods.setContent(getResources().getString(R.string.store_shopping_delivery));
            tiDeliveryTime.setVisibility(View.VISIBLE);

            // No meal time means the delivery time shows "立即配送".
            if (!TextUtils.isEmpty(mOrderBean.getMealTime())) {
                tiDeliveryTime.setContent(mOrderBean.getMealTime());
            }else {
                tiDeliveryTime.setContent("立即配送");
            }

            ListOrderBean.Items.OrderDeliver orderDeliver = mOrderBean.getOrderDeliver();
            // With no delivery record both the title and the address are hidden instead of showing
            // empty text.
            if (orderDeliver == null){
                tvDeliverTitle.setVisibility(View.GONE);
                tvDeliveryAddress.setVisibility(View.GONE);
            }else {
                String str = orderDeliver.getName()+" "+
                        orderDeliver.getPhone()+"\n"+orderDeliver.getAddress();
                tvDeliveryAddress.setText(str);
            }
        }

        tvRemark.setText(mOrderBean.getUserRemark());
    }

    /**
     * Merges the item statuses into one code ranked 4 > 2 > 1 > 0: any "4" gives 4, else any "2"
     * or "3" gives 2, else any "1" or "11" gives 1, else 0. Example: ["1","3"] gives 2, ["4","2"]
     * gives 4, ["5"] gives 0. It also refreshes the merchant remark view as a side effect.
     */
    private int getOrderGoodsStatue() {
        int flag = 0 ;
        if (Utils.isNotEmpty(mOrderGoodsList)){
            if (mOrderGoodsList.size() > 0){
                String remark1 = "";
                int flag1 = 0; //已退款
                int flag2 = 0; //退款中
                int flag3 = 0; //待退款

                for (int i = 0; i <mOrderGoodsList.size() ; i++) {
                    ListOrderBean.Items.OrderGoods orderGoods = mOrderGoodsList.get(i);
                    String status = orderGoods.getStatus();
                    String remark = orderGoods.getRefundContent();

                    // Each item's status has to be non-null, since equals is called on it
                    // directly.
                    if (status.equals("4")){//已退款
                        flag1 = 1;
                    }else if (status.equals("1") || status.equals("11")){
                        flag3 = 1;
                    }else if (status.equals("2") || status.equals("3")){
                        flag2 = 1;
                    }
                    if (!Utils.isTextEmpty(remark)){
                        // Remarks are joined with a newline after each one.
                        remark1 = remark1 + remark + "\n";
                    }
                }
                // Hidden when no item has a remark; the text is still set, with only the prefix in
                // that case.
                tvRefundRemark.setVisibility(Utils.isTextEmpty(remark1)?View.GONE:View.VISIBLE);
                tvRefundRemark.setText("商家备注：\n" + remark1);

                if (flag1 != 0) {
                    flag = 4;
                } else if (flag2 != 0) {
                    flag = 2;
                } else if (flag3 != 0) {
                    flag = 1;
                }
            }
        }
        return flag;
    }

    /**
     * The whole-order refund button is hidden first and can only appear when the order is paid
     * online (pay type "1") and the shop allows refunds (is_show).
     */
    private void setOrderRefundStatue() {

        if (mOrderBean == null)
            return;

        //确定是否显示这个 店铺 的退款
        boolean is_show = mOrderBean.isIs_show() ;

        int status = getOrderGoodsStatue();

        String btnStr = "" ;
        String orderStatus = "" ;
        tvAllRefund.setVisibility(View.GONE);
        String payType = mOrderBean.getPayType();
        if (TextUtils.equals(payType , "1")) {//在线支付才能有退款
            if (is_show) {
                //求订单总的状态

                if ("1,6,9,7,10,11".contains(String.valueOf(mOrderBean.getStatus()))) {//未付款  已完成 评价完成  退款完成   订单取消  订单删除
                    tvAllRefund.setVisibility(View.GONE);
                }else {
                    tvAllRefund.setVisibility(status == 4?View.GONE:View.VISIBLE);
                }

                // Aggregate 2 offers cancelling the refund; 4 shows the finished text; 0 and 1
                // offer applying with no status text.
                if (status == 2 || status == 3) {
                    btnStr = "取消退款";
                    orderStatus = "退款中";
                }else if (status == 4){
                    btnStr = "申请退款";
                    orderStatus = "退款已完成";
                }else {
                    btnStr = "申请退款";
                }

                tvAllRefund.setText(btnStr);
                tvRefundStatue.setText(orderStatus);
            }
        }
    }

    /**
     * Delivery progress wins over the order status: "picked" and "delivered" set their own text
     * and icon, and any other non-empty delivery status or an empty one falls back to setStatus.
     * Statuses 2 and 3 also switch the left button to reminding the shop.
     */
    private void setOrderStatue() {
        // Reset first so only the branches below can show the left button.
        tvCancelOrder.setVisibility(View.GONE);
        String deliveryStatus = mOrderBean.getDeliveryStatus();
        if (!TextUtils.isEmpty(deliveryStatus) ){
            int status=mOrderBean.getStatus();
            if(status==2 ||status==3){
                reminderTvChange();
            }
            switch (deliveryStatus){
                case "picked"://配送员已拾取
                    tvStatue.setText("已确认，正在配送中");
                    ivStatue.setBackgroundResource(R.drawable.life_ic_order_delivery);
                    tvOrderConfirm.setText("骑手已领取");
                    tvOrderConfirm.setSelected(false);
                    break;
                case "delivered"://已投递
                    tvStatue.setText("已投递，等待买家取货中");
                    ivStatue.setBackgroundResource(R.drawable.life_ic_order_pick_up);
                    tvOrderConfirm.setText("骑手已投柜");
                    tvOrderConfirm.setSelected(false);
                    break;
                default:
                    setStatus();
                    break;
            }
        }else{
            setStatus();
        }

    }

    /**
     * Sets the status icon, the text, and the confirm label from mStatuStr with its selected state
     * for each order status. Only status 1 and statuses 2–3 use the left button (cancel or
     * remind), and 5 to 9 show the customer-service entry. An unknown status hides the whole tool
     * bar.
     */
    private void setStatus() {
        switch (mOrderBean.getStatus()){
            case 1 ://待付款
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_wait_pay);
                tvStatue.setText("等待买家付款");
                // Pay type "2" shows label 1 unselected; any other pay type shows label 0
                // selected.
                if (TextUtils.equals(mOrderBean.getPayType(),"2")){
                    tvOrderConfirm.setText(mStatuStr[1]);
                    tvOrderConfirm.setSelected(false);
                }else {
                    tvOrderConfirm.setText(mStatuStr[0]);
                    tvOrderConfirm.setSelected(true);
                }
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvCancelOrder.setText(mContext.getString(R.string.store_cancle_order));
                // At status 1 the left button cancels the order; for 2 and 3, reminderTvChange
                // swaps in the remind action.
                tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder();
                    }
                });
                break;
            case 2 ://已付款
                tvStatue.setText("已付款，等待商家确认");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_mercharge_confirm);
                tvOrderConfirm.setText(mStatuStr[1]);
                tvOrderConfirm.setSelected(false);
                // Visible here, then text and click action come from reminderTvChange.
                tvCancelOrder.setVisibility(View.VISIBLE);
                reminderTvChange();
                break;
            case 3 ://已确认
                tvStatue.setText("商家已确认");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_mercharge_confirm);
                tvOrderConfirm.setText(mStatuStr[2]);
                tvOrderConfirm.setSelected(false);
                tvCancelOrder.setVisibility(View.VISIBLE);
                reminderTvChange();
                break;
            case 4:
                tvOrderConfirm.setText(mStatuStr[3]);
                tvOrderConfirm.setSelected(false);
                tvStatue.setText("已确认,正在配送中");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_delivery);
                break;
            case 5:
                tvStatue.setText("已确认,正在配送中");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_delivery);
                tvOrderConfirm.setText(mStatuStr[5]);
                tvOrderConfirm.setSelected(true);
                llService.setVisibility(View.VISIBLE);
                break;
            case 6://已完成
                tvStatue.setText("订单已完成");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_complete);
                tvOrderConfirm.setText(mContext.getResources().getString(R.string.stores_goods_to_evaluate));
                tvOrderConfirm.setSelected(true);
                llService.setVisibility(View.VISIBLE);
                break;
            case 7://退款完成
                tvStatue.setText("退款已完成");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_complete);
                // Pay type "2" reuses label 10 instead of label 7.
                if (TextUtils.equals(mOrderBean.getPayType(),"2")){
                    tvOrderConfirm.setText(mStatuStr[10]);
                }else {
                    tvOrderConfirm.setText(mStatuStr[7]);
                }
                tvOrderConfirm.setSelected(false);
                llService.setVisibility(View.VISIBLE);
                break;
            case 8://此单交易结束
                tvStatue.setText("退款完成,交易关闭");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_pick_up);
                tvOrderConfirm.setText(mStatuStr[8]);
                tvOrderConfirm.setSelected(false);
                llService.setVisibility(View.VISIBLE);
                break;
            case 9://已完成评价
                tvStatue.setText("已完成评价");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_comment);
                tvOrderConfirm.setText(mStatuStr[9]);
                tvOrderConfirm.setSelected(false);
                llService.setVisibility(View.VISIBLE);
                break;
            case 10://已取消
                tvStatue.setText("订单已取消");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_pick_up);
                tvOrderConfirm.setText(mStatuStr[10]);
                tvOrderConfirm.setSelected(false);
                break;
            case 11://订单已删除
                tvStatue.setText("订单已删除");
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_pick_up);
                tvOrderConfirm.setText(mStatuStr[11]);
                tvOrderConfirm.setSelected(false);
                break;
            default:
                tvStatue.setText("订单状态");//其他
                ivStatue.setBackgroundResource(R.drawable.life_ic_order_pick_up);
                // Unknown statuses hide the row holding the action buttons.
                llTools.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 已付款、已确认
     * 已催单则只显示已催单文字，否则显示催单按钮
     * */
    protected void reminderTvChange() {
        // The click listener is set in both branches, so the remind popup opens even when a remind
        // date is already set; only the text and selected state differ.
        tvCancelOrder.setVisibility(View.VISIBLE);
        //已催单，显示已催单
        if(!TextUtils.isEmpty(mOrderBean.getRemindDate())){
            tvCancelOrder.setText(mContext.getString(R.string.store_orders_hurryup_do));
            tvCancelOrder.setSelected(false);
        }else{
            //未催单，显示催单
            tvCancelOrder.setText(mContext.getString(R.string.store_orders_hurryup));
            tvCancelOrder.setSelected(true);
        }
        tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reminder();
            }
        });

    }

    /**
     * One handler for all tappable views, chosen by view id.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_service://联系客服
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // optString yields an empty string when the settings lack "afterSaleUrl".
                intent.putExtra("url", DataLoader.getInstance().getSettingObj().optString("afterSaleUrl"));

                startActivity(intent);
                break;
            case R.id.ll_shop://店铺页面
                intent = new Intent(mContext, StoreDetailsActivity.class);
                intent.putExtra("shopId",String.valueOf(mOrderBean.getShopId()));
                startActivity(intent);
                break;
            case R.id.ll_statue://订单状态
                // The track popup is built once and only opened when tracking data with items has
                // loaded.
                if (mOrderTrackingBean != null && Utils.isNotEmpty(mOrderTrackingBean.getItem())){
                    if (mOrderPathPopView == null){
                        mOrderPathPopView = new OrderPathPopView();
                    }
                    mOrderPathPopView.showPop(this,mOrderTrackingBean.getItem());
                }
                break;
            case R.id.refund_all://请求退款
                // The aggregate is worked out again at tap time: 1 opens a whole-order refund, and
                // every other value (0, 2, 4) opens the cancel-refund dialog.
                int status = getOrderGoodsStatue();
                if (status == 1){
                    refundOrder();
                }else{
                    cancelRefundOrder();
                }
                break;
            case R.id.store_my_order_confirm://匹配订单状态按钮
                confirm();
                break;
            case R.id.tv_copy_order_num://复制订单编号到剪切板
                Utils.copyContentToClipboard(mContext,mOrderBean.getOrderNum());
                ToastUtils.toastS("已复制到剪切板");
                break;
        }
    }

    /**
     * 确认，收货按钮
     * */
    public void confirm() {
        // With a rider holding or having dropped the order, the confirm button does nothing; only
        // statuses 1, 5, 6 and 11 act below.
        String deliveryStatus = mOrderBean.getDeliveryStatus() ;
        if(!TextUtils.isEmpty(deliveryStatus) && (deliveryStatus.equals("picked")||deliveryStatus.equals("delivered"))){
            //骑手已领取 或已投柜 ,不能点击
            return;
        }
        Intent intent;
        StringBuffer buffer;
        switch (mOrderBean.getStatus()){
            case 1:
                // Status 1 pays: a "9" in the pay tools goes to PayWebActivity, otherwise to
                // CommodityDetails.
                if (mPayTools != null && mPayTools.contains("9")) {
                    intent = new Intent(this,PayWebActivity.class);
                }else {
                    intent = new Intent(this,CommodityDetails.class);
                }
                intent.putExtra("orderNum",mOrderBean.getOrderNum());

                // Payment starts only when the order has goods. The name is the first goods name,
                // with "等" added for two or more items, e.g. "Tea" or "Tea等".
                if (Utils.isNotEmpty(mOrderBean.getOrderGoods())){
                    buffer = new StringBuffer();
                    buffer.append(mOrderBean.getOrderGoods().get(0).getGoodsName());
                    if (mOrderBean.getOrderGoods().size() >=2){
                        buffer.append("等");
                    }
                    intent.putExtra("name",buffer.toString());
                    intent.putExtra("money",mOrderBean.getMoney());
                    intent.putExtra("pay_show", mPayTools);
                    // The pay type sent is always 8 here.
                    intent.putExtra("pay_type", 8);
                    startActivity(intent);
                }

                break;
            case 6://已完成
                GoodsListEvaluateActivity.startAct(this,mOrderBean.getOrderNum());
                break;
            case 5://确定收货
                // Any item with status "2" picks the alternative confirm text; the request sent is
                // the same either way.
                boolean needWriteCode = false;
                if (Utils.isNotEmpty(mOrderBean.getOrderGoods())){
                    List<ListOrderBean.Items.OrderGoods> orderGoodsList = mOrderBean.getOrderGoods();
                    for (int i = 0; i < orderGoodsList.size(); i++) {
                        if (TextUtils.equals(orderGoodsList.get(i).getStatus(),"2")){
                            needWriteCode = true;
                            break;
                        }
                    }
                }
                new AlertDialog.Builder(this)
                        .setContent(needWriteCode?getResources().getString(R.string.stores_confirm_isReception):
                                getResources().getString(R.string.stores_confirm_receipt))
                        .setOption(R.string.store_shopping_car_cancle,null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                showDialogCustom();
                                String means=mOrderBean.getMeans();
                                // Asks the server to move the order to status "6" with its
                                // delivery means; taskFinished closes the screen when the reply is
                                // a JSON object.
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersUpdateOrderStatus,
                                        DataLoader.getInstance().setUpdateOrderStatusTypeParams(means,mOrderBean.getOrderNum(),
                                                "6"),
                                        OrderDetailsActivity.this);
                            }
                        }).builder().show();

                break;
            case 11://删除订单
                new AlertDialog.Builder(this)
                        .setContent(getString(R.string.waring_delect_order))
                        .setOption(R.string.store_shopping_car_cancle,null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                // Deletion runs only after the user confirms, and the reply makes
                                // taskFinished toast and finish.
                                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_DeleteOrders,
                                        DataLoader.getInstance().
                                                shopAndOrdersDeleteOrders(mOrderBean.getOrderNum()), OrderDetailsActivity.this);
                            }
                        }).builder().show();

                break;
        }
    }

    /**
     * 催单
     * 弹出输入框输入催单信息，确定后提交催单请求
     */
    private void reminder() {
        // The popup hands back the typed text, which is sent as the remind message; on success
        // taskFinished stamps a remind date so the button shows the reminded state.
        CommonEditPop commonEditPop = new CommonEditPop();
        commonEditPop.showPop(this,"请输入催单信息");
        commonEditPop.setLishener(new CommonEditPop.RemindOrderLishener() {
            @Override
            public void remindOrder(String s) {
                showDialogCustom();
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShopAndOrdersRemindOrders,
                        DataLoader.getInstance().ShopAndOrdersRemindOrders(mOrderBean.getOrderNum(), s), OrderDetailsActivity.this);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        //显示取消原因选择器
        if (Utils.isNotEmpty(mReasonList)){
            // Built only once, so later changes to mReasonList do not reach the picker.
            if (mOptionsPopup == null) {
                mOptionsPopup = new OptionsPickerPopuWindow(this, new JSONArray(mReasonList));
            }
            mOptionsPopup.setOnoptionsSelectListener(new OptionsPickerPopuWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, String item) {
                    showDialogCustom();
                    // The chosen reason text is sent as the cancel reason; the reply is handled in
                    // taskFinished.
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CancelOrders,
                            DataLoader.getInstance().shopAndOrdersCancelOrders(mOrderBean.getOrderNum(), item), OrderDetailsActivity.this);
                    mOptionsPopup.dismiss();
                }
            });

            mOptionsPopup.backgroundAlpha(0.5f);
            // Anchored at the bottom of the activity's main layout.
            mOptionsPopup.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, final Object data, boolean isLoadMore) {
        // Error handling and closing the progress dialog run for every task before the branch, so
        // the spinner is cleared even on failed replies.
        super.taskFinished(taskType, data, isLoadMore);
        errorHandle(data);
        removeDialogCustom();
        switch (taskType) {
            case TaskOrMethod_ShopAndOrdersRemindOrders:
                if (data instanceof JSONObject) {
                    String msg = ((JSONObject) data).optString("msg");
                    ToastUtils.toastS(msg);
                    // Only whether the remind date is non-empty matters to reminderTvChange, so
                    // the current time as text is enough.
                    mOrderBean.setRemindDate(new Date().toString());
                    reminderTvChange();
                    // Lets the caller know the order changed, even though this screen stays open.
                    setResult(RESULT_OK);
                }
                break;
            case TaskOrMethod_OrdersUpdateOrderStatus://更改订单状态
                if(data instanceof JSONObject){
                    // RESULT_OK is set only when result is 1, but the screen closes on any JSON
                    // reply.
                    int result = ((JSONObject) data).optInt("result");
                    if(1==result){
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            case TaskOrMethod_CancelOrders://取消
            case TaskOrMethod_DeleteOrders://删除订单
                if (data instanceof JSONObject) {
                    // Cancel and delete share this path: toast the server message, report a change
                    // and close.
                    String msg = ((JSONObject) data).optString("msg");
                    ToastUtils.toastS(msg);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case TaskOrMethod_CancelUpdateOrderGoods://取消商品退款
                if (data instanceof JSONObject) {
                    ToastUtils.toastS(getString(R.string.cancle_success));
                    // Both the whole-order and the single-item refund cancel end here. The
                    // single-item cancel sets only that item to "11" locally, the whole-order
                    // cancel sets every item, and the view is rebuilt.
                    if (mCancelRefundGoodsPosition >= 0) {
                        mOrderGoodsList.get(mCancelRefundGoodsPosition).setStatus("11");
                    } else {
                        for (ListOrderBean.Items.OrderGoods bean:mOrderGoodsList) {
                            bean.setStatus("11");
                        }
                    }
                    // Items set to "11" count as refundable, so the aggregate becomes 1 and the
                    // whole-order button reads "申请退款" again.
                    initView();
                }
                break;

            case TaskOrMethod_OrderTracking://物流轨迹
                if (data instanceof JSONObject){
                    // Parsed from the JSON text; non-JSON replies leave any earlier tracking
                    // untouched.
                    mOrderTrackingBean = JsonUtil.GsonToBean(
                            data.toString(),OrderTrackingBean.class) ;
                }
                break;
        }
    }

    
    /**
     * 取消整单的退款申请
     */
    private void cancelRefundOrder() {//取消退款
        // Set before the dialog so the reply in taskFinished updates every item; the request body
        // here is just the order number, built without a DataLoader helper.
        mCancelRefundGoodsPosition = -1;
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.notify))
                .setContent("你确定要取消退款申请吗，取消后不能再次申请").setOption(getString(R.string.cancel), null)
                .setOption(getString(R.string.yes), new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        showDialogCustom();
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("orderNum",mOrderBean.getOrderNum());
                        DataLoader.getInstance().startTaskForResult(
                                TaskType.TaskOrMethod_CancelUpdateOrderGoods, map, OrderDetailsActivity.this);
                    }
                }).builder().show();
    }

    //全部退款
    private void refundOrder() {
        // Reached only when the aggregate is 1, which needs a non-empty goods list, so size() is
        // called without a null check.
        List<ListOrderBean.Items.OrderGoods> orderGoods = mOrderBean.getOrderGoods();

        Intent intent = new Intent(mContext, RefundDetail.class);
        intent.putExtra("goods",JsonUtil.toJson(orderGoods));
        intent.putExtra("DataObj",JsonUtil.toJson(mOrderBean));
        // The whole order is sent, so all items count as refundable here.
        intent.putExtra("orderGoodsCanRefundCount", orderGoods.size());//可以退款的商品数量
        // Delivery fee goes as two-decimal text, e.g. 5 becomes "5.00".
        intent.putExtra("deliverFee",new DecimalFormat("0.00").format(mOrderBean.getDeliverFee()));//配送费

        startActivityForResult(intent,Configs.REFUND_SUCCESS);
    }

    @Override
    public void refund(int position, ListOrderBean.Items.OrderGoods orderGoods) {
        mRefundPosition = position;
        //可以退款的商品数量(有可能商品状态为 已经在退货中等）
        List<ListOrderBean.Items.OrderGoods> goodsList = mOrderBean.getOrderGoods();
        int count = 0 ;
        for (int i = 0; i < goodsList.size() ; i++) {
            String status = goodsList.get(i).getStatus() ;
            String orderStatus = "1" ;
            if (TextUtils.equals(status,orderStatus )) {//只有待退款的状态才能退款
                count ++ ;
            }
        }

        Intent intent = new Intent(mContext, RefundDetail.class);
        intent.putExtra("goods",JsonUtil.toJson(orderGoods));
        intent.putExtra("DataObj",JsonUtil.toJson(mOrderBean));
        intent.putExtra("orderGoodsCanRefundCount", count);//可以退款的商品数量
        intent.putExtra("deliverFee",new DecimalFormat("0.00").format(mOrderBean.getDeliverFee()));//配送费

        startActivityForResult(intent,Configs.REFUND_SUCCESS);
    }

    @Override
    public void cancelRefund(int position, ListOrderBean.Items.OrderGoods goods) {
        // Saved so that a successful reply updates just this item's status.
        mCancelRefundGoodsPosition = position;
        new AlertDialog.Builder(mContext).setTitle(getString(R.string.notify))
                .setContent("你确定要取消退款申请吗，取消后不能再次申请").setOption(getString(R.string.cancel), null)
                .setOption(getString(R.string.yes), new AlertDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        showDialogCustom();
                        DataLoader.getInstance().startTaskForResult(
                                TaskType.TaskOrMethod_CancelUpdateOrderGoods,
                                DataLoader.getInstance().cancleUpDataOrderGoods(Integer.valueOf(goods.getId())), OrderDetailsActivity.this);
                    }
                }).builder().show();
    }

    /**
     * 退款页面返回后更新订单商品状态和订单状态，并回传给上个页面
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the refund screen is handled; data must then carry "GoodStatus"
        // and an integer "OrderStatus".
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Configs.REFUND_SUCCESS && resultCode == RESULT_OK){
            // RefundDetail refunds the whole order, so the returned goods status is applied to
            // every item.
            String orderStatus = data.getStringExtra("GoodStatus");
            for (ListOrderBean.Items.OrderGoods goods:mOrderGoodsList) {
                goods.setStatus(orderStatus);
            }
            // OrderStatus comes back as a string and must parse as an integer.
            mOrderBean.setStatus(Integer.valueOf(data.getStringExtra("OrderStatus")));
            initView();
            // Passes the refund on to whoever opened this screen.
            setResult(RESULT_OK);
        }
    }
}
