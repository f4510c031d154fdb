/*
 * Header that shows an item's name and a fee text taken from a JSON object.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 在线办理表单的头部：事项名称与办理费用（isfree 为 0 时免费，否则为 cost，未定时不显示）
 */
public class OnlineOfficeHeaderView extends LinearLayout {

    public OnlineOfficeHeaderView(Context context) {
        this(context, null);
    }

    public OnlineOfficeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_online_office_header, this);
    }

    public void setData(JSONObject obj) {
        ((TextView) findViewById(R.id.tv_name)).setText(obj.optString("name"));
        String fee = "";
        // A missing isfree counts as 0, so an object without it is shown as free.
        if (obj.optInt("isfree", 0) == 0) {
            fee = getResources().getString(R.string.unioffices_free);
        } else if (obj.optDouble("cost", 0) > 0) {
            // optString keeps the cost exactly as written in the JSON rather than reformatting the
            // parsed double.
            fee = String.format(getResources().getString(R.string.unioffices_cost), obj.optString("cost"));
        }
        ((TextView) findViewById(R.id.tv_cost)).setText(fee);
    }
}
