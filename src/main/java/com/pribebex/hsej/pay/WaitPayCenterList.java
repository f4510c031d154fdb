/*
 * Lists unpaid orders, or refunded ones when the isRefund extra is true, in a plain ListView of
 * strings. onResume requests the list each time the screen comes back, so it reloads after a
 * payment. taskFinished keeps the raw items in mItems and rebuilds mRows, the adapter's backing
 * list, from them. Positions in mRows match mItems, which lets the click handler find the order
 * behind a tapped row and pass its number, name, amount and type to PayWebActivity.
 */
package com.pribebex.hsej.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缴费中心（"isRefund" 为真时是退款中心）：我待支付（或已退款）的订单（PayWaitPayCenterList）；点一笔待支付的去支付页缴费。
 */
public class WaitPayCenterList extends BaseActivity {
    private JSONArray mItems = new JSONArray();
    /**
     * The adapter holds this list, so it is cleared and refilled in place, never replaced.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setId(R.id.lv);
        setContentView(list);
        boolean refund = getIntent().getBooleanExtra("isRefund", false);
        setTitleText(refund ? R.string.pay_refund_center : R.string.pay_wait_pay_center);
        list.setAdapter(mAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_text, mRows));
        // Refund rows get no click handler and only display.
        if (!refund) list.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject item = mItems.optJSONObject(position);
            startActivity(new Intent(this, PayWebActivity.class).putExtra("pay_type", PayConfigs.PAY_TYPE_COST_DETAIL)
                    .putExtra("orderNum", item.optString("orderNum")).putExtra("name", item.optString("name"))
                    .putExtra("money", item.optDouble("money")).putExtra("type", item.optString("type")));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, Object> params = new HashMap<>();
        params.put("isRefund", getIntent().getBooleanExtra("isRefund", false));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_PayWaitPayCenterList, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        if (errorHandle(result) || !(result instanceof JSONObject)) return;
        mItems = ((JSONObject) result).optJSONArray("items");
        mRows.clear();
        for (int i = 0; i < mItems.length(); i++) {
            JSONObject item = mItems.optJSONObject(i);
            // Each row is the name, two spaces, a yuan sign and the amount to two decimals. For
            // example, name Fee with money 30 gives "Fee  ￥30.00".
            mRows.add(item.optString("name") + "  ￥" + new DecimalFormat("0.00").format(item.optDouble("money")));
        }
        mAdapter.notifyDataSetChanged();
    }
}
