/*
 * Fetches the purchase codes of one group-buying order and lists them. onCreate sends the order id
 * to TaskOrMethod_GroupBuyingGetBuyingCode behind a progress dialog. taskFinished closes the
 * dialog, parses the JSON reply into GetBuyingCodeBean and hands its items to a CarDollarsAdapter.
 */
package com.pribebex.hsej.phaset.deals;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.JsonUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.CarDollarsAdapter;
import com.module.life.bean.GetBuyingCodeBean;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 团购购买成功：列出这笔订单（"orderId"）的消费码，每张可复制。
 */
public class BuySuccessActivity extends BaseActivity {
    RecyclerView rvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        ButterKnife.bind(this);
        setTitleText(R.string.groupbuying_buy_success);
        // The layout manager must be in place before an adapter can lay out rows.
        rvCode.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Object> params = new HashMap<>();
        // The long extra defaults to 0 when missing and is sent as a string under "id".
        params.put("id", String.valueOf(getIntent().getLongExtra("orderId", 0)));
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingGetBuyingCode, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        errorHandle(result);
        // Only a JSONObject reply is parsed; any other result leaves the list without an adapter,
        // so it stays empty.
        if (result instanceof JSONObject) {
            GetBuyingCodeBean codes = JsonUtil.GsonToBean(result.toString(), GetBuyingCodeBean.class);
            rvCode.setAdapter(new CarDollarsAdapter(this, R.layout.item_car_dollars, codes.getItems()));
        }
    }
}
