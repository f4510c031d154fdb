/*
 * Builds its single TextView in code on each setData, showing the item's opinion through the
 * unioffices_opinion format string in a fixed colour with 14sp text.
 */
package com.pribebex.hsej.phaset.unioffices;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 审核意见（审核不通过时显示）：事项的 opinion
 */
public class OpinionView extends FrameLayout {

    public OpinionView(Context context) {
        super(context);
    }

    public void setData(Context context, JSONObject obj) {
        // Clears the previous text first, so repeated calls keep a single view and a null object
        // leaves the view empty.
        removeAllViews();
        if (obj == null) {
            return;
        }
        TextView tvOpinion = new TextView(context);
        // A missing opinion key fills the format with an empty string.
        tvOpinion.setText(String.format(context.getResources().getString(R.string.unioffices_opinion), obj.optString("opinion")));
        tvOpinion.setTextColor(Color.parseColor("#de504f"));
        tvOpinion.setTextSize(14);
        tvOpinion.setBackgroundColor(Color.WHITE);
        // 12dp padding and a 10dp top margin, converted to pixels for the current screen density.
        int padding = Utils.dipToPixels(context, 12);
        tvOpinion.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dipToPixels(context, 10);
        addView(tvOpinion, params);
    }
}
