/*
 * Builds a dropdown popup of tappable rows from a JSON array, taking each row's label from the
 * element's "name" field. The constructor inflates the container, adds one 40dp row per element
 * and a 1dp line between rows, and makes each row report clicks back to this class. A click hands
 * the row index and its JSON object to the registered listener, then closes the popup. The Context
 * given at construction must be an Activity for showLocation to work.
 */
package com.hs.zhhs.common.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.zhhs.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupMenu extends PopupWindow implements View.OnClickListener {

    private JSONArray tabs;
    private LinearLayout popView;
    private Context mContext;

    /**
     * tabsArray is kept as given; clicks later read it by index, so it should not change after
     * construction.
     */
    public PopupMenu(Context context, JSONArray tabsArray) {
        super(context);

        mContext = context;
        tabs = tabsArray;

        popView = (LinearLayout) ((LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_menu, null);

        setContentView(popView);
        // A fixed 100dp width keeps every popup the same size; for example, at density 2.0 that is
        // 200px.
        setWidth(dip2px(mContext, 100));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        // Touches outside the popup can dismiss it, and the transparent background leaves only the
        // inflated layout's own look visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        LinearLayout.LayoutParams textParamFirst = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 40));
        textParamFirst.topMargin = 0;
        ViewGroup.LayoutParams lineParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(context, 1));

        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.optJSONObject(i);
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(i == 0 ? textParamFirst : textParam);
            txtView.setText(tab.optString("name"));
            txtView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            txtView.setGravity(Gravity.CENTER_VERTICAL);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            txtView.setTextColor(context.getColor(R.color.color_f0));
            txtView.setBackgroundResource(R.drawable.bg_default_button_selector);
            // The view id is set to the row index so onClick can look up the matching JSON element
            // with tabs.optJSONObject(v.getId()).
            txtView.setId(i);
            txtView.setOnClickListener(this);
            popView.addView(txtView);

            // Separators go only between rows, so three tabs produce two lines.
            if (i < tabs.length() - 1) {
                View lineView = new View(context);
                lineView.setLayoutParams(lineParam);
                lineView.setBackgroundResource(R.color.black_666666);
                popView.addView(lineView);
            }
        }
    }

    public void showLocation(int resId) {
        // resId is looked up in the Activity's view hierarchy, so the Context must be an Activity.
        View view = ((Activity)mContext).findViewById(resId);
        // The offsets shift the popup left and up from the anchor's lower-left corner; at density
        // 2.0, -62dp becomes (int)(-123.5) = -123px, because the cast truncates toward zero.
        showAsDropDown(view, dip2px(mContext, -62), dip2px(mContext, -10));
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap only closes the popup.
        if (null != onItemClickListener) {
            onItemClickListener.onClick(v.getId(), tabs.optJSONObject(v.getId()));
        }
        dismiss();
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel; for example, 40dp at density 1.5
        // gives 60.5, which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int id, JSONObject tab);
    }
}
