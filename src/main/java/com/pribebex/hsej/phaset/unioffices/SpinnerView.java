/*
 * Inflates a titled Spinner whose rows come from the items array in order, so adapter row i is
 * mItems entry i. getSelectId relies on that order to map the selected position back to an id.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 下拉选择题：name、isRequired、items（id、name、checked）；默认选中 checked 的一项，否则第一项。
 */
public class SpinnerView extends FrameLayout {

    Spinner mSpinner;
    JSONArray mItems;

    public SpinnerView(Context context) {
        super(context);
    }

    public void setData(Context context, JSONObject obj) {
        removeAllViews();
        // Cleared first so getSelectId reports empty after a null object.
        mItems = null;
        if (obj == null) {
            return;
        }
        View.inflate(context, R.layout.group_transact_spinner, this);
        String title = obj.optString("name");
        if (obj.optBoolean("isRequired", false)) {
            title += context.getResources().getString(R.string.text_need_full);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(title);
        mItems = obj.optJSONArray("items");
        ArrayList<String> names = new ArrayList<String>();
        // Defaults to the first row; if several items are checked, the last one wins.
        int checked = 0;
        for (int i = 0; mItems != null && i < mItems.length(); i++) {
            names.add(mItems.optJSONObject(i).optString("name"));
            if (mItems.optJSONObject(i).optBoolean("checked", false)) {
                checked = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(checked);
    }

    /**
     * 选中项的 id，没有选项时为空
     */
    public String getSelectId() {
        // With no items the spinner has no valid position, so the lookup is skipped.
        if (mItems == null || mItems.length() == 0) {
            return "";
        }
        return mItems.optJSONObject(mSpinner.getSelectedItemPosition()).optString("id");
    }
}
