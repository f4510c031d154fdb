/*
 * Reads the order fields from the intent in the way the pay_type value dictates. It then builds
 * one selectable row for each recognised code in pay_show and ticks the row for the first code.
 * initPayWay creates the rows and the default choice, then calls initView, which fills the labels
 * and attaches the button listeners. Tapping a row sets payType, and onClick forwards payType and
 * the order fields to the pay page.
 */
package com.pribebex.hsej.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.PayResultEntity;

import java.text.DecimalFormat;

/**
 * Confirms a payment. Shows the item, order or deal number and amount, offers the methods listed
 * in "pay_show", and hands the choice to the pay page, PayWebActivity.
 */
public class CommodityDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Which caller flow opened the screen, taken from the "pay_type" extra. It decides where the
     * order fields are read from and is passed on unchanged.
     */
    private int mPayType;
    private String name;
    private String orderNum;
    private String dealNumber;
    private String type;
    private String wait_pay_id;
    /**
     * Code sent to the pay page for the chosen method: 6, 7, 8 or 5 for pay_show codes 1 to 4. It
     * stays 0 if no row is ever selected.
     */
    private int payType;
    private double money;
    private Intent mIntent;
    /**
     * Entries of pay_show in their original order; the first one decides the preselected method.
     */
    private String[] strarray;
    private PayResultEntity mPayResultEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        setTitleText(R.string.pay_commodity_details_title);
        if (getIntent() != null) {
            mIntent = getIntent();
            mPayType = mIntent.getIntExtra("pay_type", 0);
            // tyfw_entity is read for every flow, but only types 1, 3 and 6 use it.
            mPayResultEntity = (PayResultEntity) mIntent.getSerializableExtra("tyfw_entity");
            System.out.println("----------------------" + mPayType);
            // A pay_type outside 1 to 12, including the default 0, matches no case, so name and
            // orderNum stay null and money stays 0.
            switch (mPayType) {
                case 1:
                case 3:
                case 6:
                    // These flows take the order number, description and amount from the entity
                    // instead of from separate extras.
                    orderNum = mPayResultEntity.getItem().getOrderNum();
                    name = mPayResultEntity.getItem().getDescription();
                    money = mPayResultEntity.getItem().getMoney();
                    break;
                case 2:
                case 5:
                case 8:
                case 11:
                    orderNum = mIntent.getStringExtra("orderNum");
                    name = mIntent.getStringExtra("name");
                    money = mIntent.getDoubleExtra("money", 0.00);
                    break;
                case 4:
                case 9:
                case 10:
                    name = mIntent.getStringExtra("name");
                    orderNum = mIntent.getStringExtra("orderNum");
                    // These flows also carry a record id and a type; type is forwarded to the pay
                    // page.
                    wait_pay_id = mIntent.getStringExtra("id");
                    type = mIntent.getStringExtra("type");
                    money = mIntent.getDoubleExtra("money", 0.00);
                    break;
                case 7:
                    // Only this flow fills dealNumber; the others leave it null.
                    dealNumber = mIntent.getStringExtra("dealNumber");
                    name = mIntent.getStringExtra("name");
                    money = mIntent.getDoubleExtra("money", 0.00);
                    break;
                case 12:
                    name = mIntent.getStringExtra("name");
                    money = mIntent.getDoubleExtra("money", 0.00);
                    orderNum = mIntent.getStringExtra("orderNum");

                    break;
            }
        }


        // comma-separated list of payment methods to offer
        String pay_show = getIntent().getStringExtra("pay_show");

        // With no pay_show the method returns before initPayWay, so initView never runs: the
        // labels keep their layout text and neither button gets a listener.
        if (!Utils.isTextEmpty(pay_show)) {
            if (pay_show.contains(",")) {
                // split drops trailing empty strings, so "1,2" gives ["1","2"] while "," gives an
                // empty array; the loop in initPayWay then adds no rows and the length check skips
                // the preselection.
                strarray = pay_show.split(",");

            } else {
                strarray = new String[1];
                strarray[0] = pay_show;
            }
        } else {
            return;
        }
        initPayWay();
    }

    /**
     * Fills the labels from the fields set in onCreate and attaches the click listeners; it runs
     * only at the end of initPayWay.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tv_pay_name)).setText(name);
        // The three checks write to one label and run in order, so the last non-null value wins:
        // for pay_type 4 with both orderNum and an id, the id is shown.
        if (dealNumber != null) {
            ((TextView) findViewById(R.id.tv_pay_deal_number)).setText(dealNumber);
        }
        if (orderNum != null) {
            ((TextView) findViewById(R.id.tv_pay_deal_number)).setText(orderNum);
        }
        if (wait_pay_id != null) {
            ((TextView) findViewById(R.id.tv_pay_deal_number)).setText(wait_pay_id);
        }

        ((TextView) findViewById(R.id.tv_pay_money)).setText(getString(R.string.pay_commodity_details_yang) +
                new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(money));

        ((Button) findViewById(R.id.btn_sure_pay)).setText(getString(R.string.pay_commodity_details_btn_sure) +
                new DecimalFormat(getString(R.string.pay_commodity_details_format)).format(money) + getString(R.string.pay_commodity_details_btn_yuan));

        // Both buttons route to onClick below, which switches on the view id.
        findViewById(R.id.btn_sure_pay).setOnClickListener(this);
        findViewById(R.id.group_left).setOnClickListener(this);
    }

    /**
     * Adds one row per pay_show entry to pay_way_all, in pay_show order, then marks the first
     * entry's method as chosen.
     */
    private void initPayWay() {
        int i = -1;
        for (i = 0; i < strarray.length; i++) {
            View view = null;

            try {
                // A non-numeric entry such as "a" or " 2" throws NumberFormatException; it is
                // caught below, so only that entry is skipped. Numeric codes other than 1 to 4
                // leave view null and add nothing.
                switch (Integer.parseInt(strarray[i])) {
                    case 1://支付宝
                    {
                        view = LayoutInflater.from(this).inflate(R.layout.pay_item_zhifubao_layout, null);
                        view.findViewById(R.id.pic_3).setBackgroundResource(R.drawable.icon_zhifubao);
                        ((TextView) view.findViewById(R.id.tv_yinhangka)).setText(R.string.pay_commodity_details_zhifubao);
                        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.pay_commodity_details_zhifubao_text);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row's handler stores its own payType, clears every tick
                                // through setDefaultStatus, then ticks the tapped row.
                                payType = 6;
                                setDefaultStatus();
                                v.findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                            }
                        });
                    }
                    break;
                    case 2://微信支付
                    {
                        view = LayoutInflater.from(this).inflate(R.layout.pay_item_weixin_layout, null);
                        view.findViewById(R.id.pic_3).setBackgroundResource(R.drawable.icon_weixin);
                        ((TextView) view.findViewById(R.id.tv_yinhangka)).setText(R.string.pay_commodity_details_weixin);
                        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.pay_commodity_details_weixin_text);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payType = 7;
                                setDefaultStatus();
                                v.findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                            }
                        });
                    }
                    break;
                    case 3://银行卡
                    {
                        view = LayoutInflater.from(this).inflate(R.layout.pay_item_yinhangka_layout, null);
                        view.findViewById(R.id.pic_3).setBackgroundResource(R.drawable.icon_yinhangka);
                        ((TextView) view.findViewById(R.id.tv_yinhangka)).setText(R.string.pay_commodity_details_yinhangka);
                        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.pay_commodity_details_yinhangka_text);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payType = 8;
                                setDefaultStatus();
                                v.findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                            }
                        });
                    }
                    break;
                    case 4://农商银行
                    {
                        // Code 4 reuses the row layout of code 3 with its own icon and texts, and
                        // maps to payType 5.
                        view = LayoutInflater.from(this).inflate(R.layout.pay_item_yinhangka_layout, null);
                        view.findViewById(R.id.pic_3).setBackgroundResource(R.drawable.icon_nongshang);
                        ((TextView) view.findViewById(R.id.tv_yinhangka)).setText(R.string.nongshang_bank);
                        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.nongshang_content);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payType = 5;
                                setDefaultStatus();
                                v.findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                            }
                        });
                    }
                    break;
                }


                if (view != null) {
                    ((LinearLayout) findViewById(R.id.pay_way_all)).addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // The preselection ticks child 0 of pay_way_all for strarray[0]; the two match when the
        // first entry produced a row, because rows are added in pay_show order.
        if (strarray.length > 0) {
            // Strings are compared here, so "1" matches but "01" does not. "01" parsed to 1 in the
            // loop and got a row, yet here it selects nothing and payType stays 0.
            switch (strarray[0]) {
                case "1":
                    payType = 6;
                    ((LinearLayout) findViewById(R.id.pay_way_all)).getChildAt(0).findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                    break;
                case "2":
                    payType = 7;
                    ((LinearLayout) findViewById(R.id.pay_way_all)).getChildAt(0).findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                    break;
                case "3":
                    payType = 8;
                    ((LinearLayout) findViewById(R.id.pay_way_all)).getChildAt(0).findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                    break;
                case "4":
                    payType = 5;
                    ((LinearLayout) findViewById(R.id.pay_way_all)).getChildAt(0).findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_gou_per);
                    break;
            }
        }
        // Labels and listeners are set only after the rows exist.
        initView();
        initData();
    }

    /**
     * Resets the tick of every payment row to the unselected drawable. Each caller then ticks one
     * row, so only one row shows as chosen.
     */
    private void setDefaultStatus() {
        LinearLayout group = (LinearLayout) findViewById(R.id.pay_way_all);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).findViewById(R.id.view_yinhangka).setBackgroundResource(R.drawable.pay_icon_yuan_nor);
        }
    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_left:
                // Back from the title bar asks for confirmation. The cancel option passes no
                // listener, and only the confirm option finishes the screen.
                new AlertDialog.Builder(this)
                        .setContent(R.string.pay_commodity_details_alertdialog_message)
                        .setOption(R.string.pay_commodity_details_alertdialog_cancel, null)
                        .setOption(R.string.pay_commodity_details_alertdialog_sure, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                finish();
                            }
                        }).builder().show();
                break;
            case R.id.btn_sure_pay:
                // Passes mPayType, the chosen payType and the order fields to PayWebActivity.
                // isTybs and id_groupbuying are copied straight from the incoming intent, and null
                // fields are sent as null extras.
                startActivity(new Intent(CommodityDetails.this, PayWebActivity.class)
                        .putExtra("pay_type", mPayType)
                        .putExtra("isTybs", getIntent().getBooleanExtra("isTybs", false))
                        .putExtra("dealNumber", dealNumber)
                        .putExtra("payType", payType)
                        .putExtra("name", name)
                        .putExtra("orderNum", orderNum)
                        .putExtra("money", money)
                        .putExtra("id_groupbuying", getIntent().getStringExtra("id_groupbuying"))
                        .putExtra("type", type)
                );

                // Closes this screen, so going back from the pay page skips it.
                finish();
                break;
        }

    }


}
