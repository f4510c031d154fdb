/*
 * Payment-method picker for order confirmation, with an online row and a pay-on-delivery row.
 * payType(String) reveals the rows whose codes appear in a comma-separated list and picks a
 * default. Tapping a row checks its box, unchecks the other and updates the value getPayType
 * returns (1 online, 2 on delivery).
 */
package com.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

/**
 * 订单支付方式View
 */
public class CheckOrderPayTypeView extends LinearLayout {
    private LinearLayout onlinePayView;
    private LinearLayout sendPayView;
    private CheckBox onlineBox;
    private CheckBox sendBox;
    /**
     * Stays 1 unless payType(String) or a tap changes it.
     */
    private int payType = 1;

    public CheckOrderPayTypeView(Context context) {
        this(context, null);
    }

    public CheckOrderPayTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckOrderPayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(context);
    }

    public int getPayType() {
        return payType;
    }

    public void payType(String payType) {
        // Codes other than "1" and "2" are ignored, and rows are only ever made visible here,
        // never hidden.
        if (!Utils.isTextEmpty(payType)) {
            java.util.List<String> split = Utils.getCommaArray(payType);
            for (String code : split) {
                if (code.equalsIgnoreCase("1")) {
                    //在线支付
                    onlinePayView.setVisibility(VISIBLE);
                    this.payType = 1;
                }
                if (code.equalsIgnoreCase("2")) {
                    //送餐支付
                    this.payType = 2;
                    sendPayView.setVisibility(VISIBLE);
                    // Online wins when both are offered: for "1,2" or "2,1" the result is 1, since
                    // online is either already visible here or its code sets 1 afterwards.
                    if (onlinePayView.getVisibility() == VISIBLE) {
                        this.payType = 1;
                        sendBox.setChecked(false);
                    }
                }
            }
        }
    }

    private void loadView(Context context) {
        View view = inflate(context, R.layout.life_check_order_pay_type, this);
        onlinePayView = (LinearLayout) view.findViewById(R.id.online_pay_ll);
        sendPayView = (LinearLayout) view.findViewById(R.id.send_pay_ll);
        onlineBox = (CheckBox) view.findViewById(R.id.online_bx);
        sendBox = (CheckBox) view.findViewById(R.id.send_bx);
        onlinePayView.setOnClickListener(viewClick);
        sendPayView.setOnClickListener(viewClick);
    }

    private OnClickListener viewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onlineBox.setChecked(v.getId() == R.id.online_pay_ll);
            sendBox.setChecked(v.getId() == R.id.send_pay_ll);
            // The value follows the online box rather than the tapped id: 1 after an online tap, 2
            // after a delivery tap.
            payType = !onlineBox.isChecked() ? 2 : 1;
        }
    };
}
