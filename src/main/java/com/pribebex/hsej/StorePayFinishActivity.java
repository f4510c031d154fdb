/*
 * Shows the order-submitted screen and fills in the transaction number from the dealNumber extra.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 商城订单支付完成（或货到付款下单完成）：告诉用户订单已提交，有交易号时显示交易号。
 */
public class StorePayFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_pay_finish);
        setTitleText(R.string.pay_finish_title);
        String dealNumber = getIntent().getStringExtra("dealNumber");
        // A missing or empty dealNumber leaves the layout's own text in place.
        if (dealNumber != null && dealNumber.length() > 0) {
            ((TextView) findViewById(R.id.tv_pay_deal_number)).setText(dealNumber);
        }
    }
}
