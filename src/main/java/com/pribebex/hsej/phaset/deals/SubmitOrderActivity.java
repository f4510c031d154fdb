/*
 * Shows an order confirmation for a group-buying item and submits it. initParams parses the item
 * and the chosen option from two JSON intent extras, then initView fills the views and wires a
 * quantity control whose callback recomputes the total as unit price times count. onNowPayMoney
 * sends goods, option, time id, count and total to the save-order task. taskFinished reads the
 * returned order's paymentType, opens either a payment screen or a success screen, and then closes
 * this activity. goodCounts, unitPrice and accountPrice are state shared between the quantity
 * callback and the submit request.
 */
package com.pribebex.hsej.phaset.deals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.bean.GroupbuyingGoodsInfoBean;
import com.module.life.view.AddOrDeleteView;
import com.util.ImageHelper;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/*
 * 提交订单
 * */
public class SubmitOrderActivity extends BaseActivity {
    /**
     * Quantity sent as "count"; starts at 1 and afterwards changes only through the quantity
     * control's callback.
     */
    private int goodCounts = 1;
    /**
     * Order total, kept equal to unitPrice * goodCounts: set once in initParams and again on each
     * quantity change, and sent as "money".
     */
    private double accountPrice;
    /**
     * Upper limit handed to the quantity control, read from the item in initParams.
     */
    private int maxBuyNumber;
    RoundImageView imageLogo;
    TextView shopOrderName;
    TextView rooms;
    TextView peoples;
    TextView priceTv;
    AddOrDeleteView mAddOrDeleteView;
    TextView subtractAccount;
    TextView editInput;
    TextView addAccount;
    TextView countMoney;
    TextView subcommit;
    LinearLayout activitySubmitOrder;
    TextView tvOldPrice;

    private GroupbuyingGoodsInfoBean.Item mItem;
    private GroupbuyingGoodsInfoBean.Item.DetailList mDetailListEntity;
    /**
     * Price of the selected option, not of the item; it drives both price labels and the total.
     */
    private double unitPrice;//单价


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);

        // initParams must run before initView, because initView reads mItem, mDetailListEntity,
        // unitPrice and accountPrice, which are still null or zero until initParams has run.
        initParams();
        initView();
    }

    private void initView() {
        setTitleText(R.string.commitorder);
        ImageHelper.loadNormalImage(mItem.getImage(), imageLogo);
        shopOrderName.setText(mItem.getName());
        rooms.setText(mItem.getName());
        peoples.setText(mDetailListEntity.getDigest());
        priceTv.setText("¥ " + new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(unitPrice));

        mAddOrDeleteView.setNumber(goodCounts);
        // Passes the item's maximum purchase count to the control, which receives it through
        // setShoppingCarType.
        mAddOrDeleteView.setShoppingCarType(maxBuyNumber);
        mAddOrDeleteView.setOnResultListener(new AddOrDeleteView.OnResultListener() {
            @Override
            public void onResult(int number) {
                goodCounts = number;
                // Example: unitPrice 12.5 and number 3 give accountPrice 37.5, which is both shown
                // and later submitted.
                accountPrice = unitPrice * goodCounts;
                countMoney.setText(String.format(getString(R.string.price_avator), Utils.doubleFormatOne(SubmitOrderActivity.this, accountPrice)));
            }
        });
        // Shows the starting total before any quantity change, formatted with the same pattern as
        // the unit price.
        countMoney.setText(String.format(getString(R.string.price_avator), new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(accountPrice) + ""));

        tvOldPrice.setText("¥ " + new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(unitPrice));
        // The old-price label reuses unitPrice and is drawn struck through.
        com.hs.zhhs.common.utils.Utils.setStrikeThrough(tvOldPrice);
    }

    private void initParams() {
        // Both extras are JSON strings that JsonUtil turns into bean objects; the caller must
        // supply both, because their fields are read right away.
        String itemObject = getIntent().getStringExtra("itemObject");  //商品信息【上一步获取】
        String detaillObj = getIntent().getStringExtra("detaillObj");//当前选择项信息

        mItem = JsonUtil.GsonToBean(itemObject, GroupbuyingGoodsInfoBean.Item.class);
        mDetailListEntity = JsonUtil.GsonToBean(detaillObj, GroupbuyingGoodsInfoBean.Item.DetailList.class);
        maxBuyNumber = mItem.getMaxBuyNumber();

        unitPrice = mDetailListEntity.getPrice();
        // With goodCounts still 1, the starting total equals the unit price.
        accountPrice = unitPrice * goodCounts;
    }

    public void onNowPayMoney(View view) {
        showDialogCustom();
        // The request carries the current goodCounts and accountPrice, so it always reflects the
        // last quantity chosen.
        HashMap<String, Object> param = new HashMap<>();
        param.put("goodsId", mItem.getId());
        param.put("count", goodCounts);
        param.put("money", accountPrice);
        param.put("detailId", mDetailListEntity.getId());
        param.put("timeId", mItem.getTimeId());

        // The reply arrives in taskFinished with this same task type; the dialog shown above stays
        // up until then.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingSaveNewOrder, param, this);
    }


    @Override
    public void taskFinished(TaskType type, Object result, boolean hasError) {
        super.taskFinished(type, result, hasError);
        // The progress dialog is removed first, so it also closes when the task reports an error.
        removeDialogCustom();
        errorHandle(result);
        switch (type) {
            case TaskOrMethod_GroupBuyingSaveNewOrder:
                if (result instanceof JSONObject) {
                    JSONObject obj = (JSONObject) result;
                    if (obj.has("item")) {
                        JSONObject orderObject = obj.optJSONObject("item");
                        if (orderObject.has("paymentType")) {
                            int paymentType = orderObject.optInt("paymentType");
                            // paymentType 1 opens a payment screen and 2 opens the success screen;
                            // any other value, or a missing "item" or "paymentType", opens
                            // nothing.
                            switch (paymentType) {
                                case 1:
                                    toPay(obj, orderObject);
                                    break;
                                case 2:
                                    toSuccess(orderObject);
                                    break;
                            }
                        }
                    }

                    // Runs for any JSONObject reply, even one with no usable order, so the
                    // activity closes once a JSONObject comes back.
                    finish();
                }
                break;
        }
    }

    private void toSuccess(JSONObject orderObject) {
        // Passes the order's numeric "id" as a long extra "orderId".
        startActivity(new Intent(this, BuySuccessActivity.class).putExtra("orderId", orderObject.optLong("id")));
    }


    private void toPay(JSONObject object, JSONObject orderObject) {
        //支付
        String payTools = object.optString("payTools");//商家可接受的方式

        Intent pay_intent;
        // Chooses the screen by a plain substring test on the payTools text: if it contains the
        // character 9, PayWebActivity is used, otherwise CommodityDetails.
        if (payTools.contains("9")) {
            pay_intent = new Intent(SubmitOrderActivity.this, PayWebActivity.class);
        } else {
            pay_intent = new Intent(this, CommodityDetails.class);
        }
        pay_intent.putExtra("orderNum", orderObject.optString("orderNum"));
        pay_intent.putExtra("id_groupbuying", orderObject.optString("id"));
        pay_intent.putExtra("name", mItem.getName());
        pay_intent.putExtra("money", orderObject.optDouble("money"));
        // The raw payTools string is passed on as "pay_show" so the payment screen can read the
        // accepted methods itself.
        pay_intent.putExtra("pay_show", payTools);
        // Fixed pay_type 2 sent for every order started from this screen.
        pay_intent.putExtra("pay_type", 2);
        startActivity(pay_intent);
    }
}
