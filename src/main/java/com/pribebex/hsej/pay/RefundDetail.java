/*
 * Refund request screen for one order. It rebuilds the order from the JSON in the "DataObj" extra
 * and shows one row for each of its goods. It then asks the server for the refund amount and
 * details. Only when the server returns a non-empty "info" are the info panel and submit button
 * shown. Submitting sends the amount, the typed reason and a delivery-fee flag; on success it
 * returns the new statuses to the caller, posts event 26 and closes.
 */
package com.pribebex.hsej.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.module.life.bean.ListOrderBean;
import com.module.life.view.OrderDetailsGoodsItem;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefundDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Set from the server's "isRefundDeliverFee" and sent as "1" or "0" on submit.
	 */
	private boolean mIsRefundDeliverFee;
	private ListOrderBean.Items mOrderBean;
	
	/**
	 * These views are assigned by RefundDetail_ViewBinding when ButterKnife.bind runs, so they are
	 * null before that call.
	 */
	TextView tvRefundMoney;
	EditText etRefundReason;
	TextView tvRefundInfo;
	LinearLayout llRefundInfo;
    Button btnRefundSubmit;
    LinearLayout llGoodsContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_refund_detail);
		// bind must come before initView and initData, which use the bound views.
		ButterKnife.bind(this);
		setTitleText(getString(R.string.pay_refund_detail_title));
		initParams();
		initView();
		initData();
	}

	private void initParams() {
	    getIntent().getStringExtra("goods");
		// The order parsed here is used by both initView and initData, so it must be set first.
		mOrderBean = JsonUtil.GsonToBean(getIntent().getStringExtra("DataObj"), ListOrderBean.Items.class);
    }

    private void initView() {
        for (int i = 0; i < mOrderBean.getOrderGoods().size(); i++) {
            ListOrderBean.Items.OrderGoods orderGood = mOrderBean.getOrderGoods().get(i);
            OrderDetailsGoodsItem item = new OrderDetailsGoodsItem(mContext);
            item.setData(mOrderBean, orderGood, i);
            item.showRefund(false);
            // Each row is tagged with its position in the goods list, starting at 0.
            item.setTag(i);
            llGoodsContainer.addView(item);
        }
        btnRefundSubmit.setOnClickListener(this);
    }

    private void initData() {
		showDialogCustom();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderNum", mOrderBean.getOrderNum());
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetOrderRefundMoney, map, this);
	}

	@Override
	public void taskFinished(TaskType taskType, Object o, boolean isHistory) {
		// errorHandle gets the raw result first; the switch below only acts on JSONObject results.
		errorHandle(o);
		removeDialogCustom();
		JSONObject object;
		switch (taskType) {
		case TaskOrMethod_GetOrderRefundMoney:
			if (o instanceof JSONObject) {
				object = (JSONObject) o;
				// If "info" is missing or empty, the panel and the submit button stay as the
				// layout set them, and the refund amount is never filled in.
				if (object.has("info") && !Utils.isTextEmptyNull(object.optString("info"))) {//显示退款详情
					llRefundInfo.setVisibility(View.VISIBLE);
                    btnRefundSubmit.setVisibility(View.VISIBLE);
					tvRefundInfo.setText(object.optString("info"));
					tvRefundMoney.setText(object.optString("needRefundMoney"));
					mIsRefundDeliverFee = object.optBoolean("isRefundDeliverFee");
				}
			}
			
			break;
		case TaskOrMethod_UpdateOrdersStatus:
			if (o instanceof JSONObject) {
				//退款成功后
				ToastUtils.toastS("退款操作成功");
				Intent intent = new Intent();
				object = (JSONObject) o;
				// Returned through setResult, so the screen that opened this one gets the new
				// order and goods statuses.
				intent.putExtra("OrderStatus", object.optString("orderStatus"));
				intent.putExtra("GoodStatus", object.optString("status"));
				setResult(RESULT_OK, intent);
				EventManager.getInstance().sendMessage(26);
				finish();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The amount comes from the server-filled text view, so submitting does nothing until that
		// text has been set.
		String money = tvRefundMoney.getText().toString();
		if (Utils.isTextEmpty(money)) {
			return;
		}
		String reason = etRefundReason.getText().toString();
		if (!Utils.isTextEmpty(reason)) {
			// The flag is sent as a string, for example true becomes "1" and false becomes "0".
			int mIsRefundDeliverFeeInt = mIsRefundDeliverFee?1:0;//退款邮费逻辑
			showDialogCustom();
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UpdateOrdersStatus, DataLoader.getInstance().refundCost(mOrderBean.getOrderNum(), reason, Double.valueOf(money), mIsRefundDeliverFeeInt+""),
					RefundDetail.this);
		}else {
			ToastUtils.toastS(getString(R.string.pay_refund_detail_hint2));
		}
	}

}
