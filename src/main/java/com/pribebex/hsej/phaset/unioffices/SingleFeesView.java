/*
 * Turns the fee fields of a form item into the id/name/checked items that SingleSelectView
 * expects, then lets the parent draw them. mCostMap keeps each id's amount, so getCheckCost can
 * map the selected id back to money.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 费用单选（moreCostType 为 1）：标题 moreCostTitle，费用项 moreCost（id、key、value），已选的 costItems。
 * getCheckCost 为选中项的金额。
 */
public class SingleFeesView extends SingleSelectView {

    HashMap<String, Double> mCostMap = new HashMap<String, Double>();

    public SingleFeesView(Context context) {
        super(context);
    }

    @Override
    public void setData(Context context, JSONObject obj) {
        mCostMap.clear();
        JSONObject selectObj = null;
        try {
            // moreCost holds a JSON array as a string. If it cannot be parsed, JSONException
            // leaves selectObj null and the parent shows nothing.
            JSONArray fees = new JSONArray(obj.optString("moreCost"));
            JSONArray items = new JSONArray();
            for (int i = 0; i < fees.length(); i++) {
                JSONObject fee = fees.optJSONObject(i);
                mCostMap.put(fee.optString("id"), fee.optDouble("value"));
                // For example, id "7", key "Fee" and value 30 become the label "Fee \t¥30.00",
                // checked when "7" equals costItems ignoring case.
                items.put(new JSONObject().put("id", fee.optString("id"))
                        .put("name", fee.optString("key") + " \t¥" + new DecimalFormat("0.00").format(fee.optDouble("value")))
                        .put("checked", fee.optString("id").equalsIgnoreCase(obj.optString("costItems"))));
            }
            selectObj = new JSONObject().put("name", obj.optString("moreCostTitle")).put("items", items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.setData(context, selectObj);
    }

    public double getCheckCost() {
        Double cost = mCostMap.get(getCheckId());
        // The unselected "-1" or any unknown id costs 0.
        return cost == null ? 0 : cost;
    }
}
