/*
 * Draws a titled list of rows, each tagged with its item id, and keeps at most one row's check
 * icon on through check. setData picks the preselected id, and a tap replaces it. getCheckId
 * returns the id last checked, or "-1".
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单选题
 * <p/>
 * required string name; //名字
 * required bool isRequired; //是否为必填信息
 * items: id、name、checked（已选）
 * getCheckId 为选中项的 id，未选时为 "-1"。
 */
public class SingleSelectView extends FrameLayout {

    LinearLayout mGroupSelect;
    /**
     * "-1" means nothing is selected; it is reset on every setData.
     */
    String mCheckId = "-1";

    public SingleSelectView(Context context) {
        super(context);
    }

    public void setData(Context context, JSONObject obj) {
        removeAllViews();
        mCheckId = "-1";
        if (obj == null) {
            return;
        }
        View.inflate(context, R.layout.group_mutil_select, this);
        String title = obj.optString("name");
        if (obj.optBoolean("isRequired", false)) {
            title += context.getResources().getString(R.string.text_need_full);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(title);
        mGroupSelect = (LinearLayout) findViewById(R.id.group_select);
        JSONArray items = obj.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject cellObj = items.optJSONObject(i);
            if (cellObj == null) {
                continue;
            }
            View item = View.inflate(context, R.layout.itemcell_multi_select, null);
            // The id travels in the tag, so the click handler and check can match rows without an
            // index.
            item.setTag(cellObj.optString("id"));
            ((TextView) item.findViewById(R.id.tv_item_name)).setText(cellObj.optString("name"));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check((String) v.getTag());
                }
            });
            mGroupSelect.addView(item);
            if (cellObj.optBoolean("checked", false)) {
                // If several items are marked checked, the last one wins.
                mCheckId = cellObj.optString("id");
            }
        }
        // Applies the icons once, after all rows exist. With nothing preselected, every row shows
        // as unselected.
        check(mCheckId);
    }

    /**
     * 选中 id 这一项，其余各项不选
     */
    private void check(String id) {
        // Compares against each row's tag; tags are never null, since optString always returns a
        // string.
        mCheckId = id;
        for (int i = 0; i < mGroupSelect.getChildCount(); i++) {
            View item = mGroupSelect.getChildAt(i);
            ((ImageView) item.findViewById(R.id.view_check)).setImageResource(
                    id.equals(item.getTag()) ? R.drawable.ic_select_2 : R.drawable.ic_un_select2);
        }
    }

    public String getCheckId() {
        return mCheckId;
    }
}
