/*
 * Bottom popup that lists the entries of a JSON array as strings in a single-choice list.
 * mPosition tracks the row tapped last and starts at 0, matching the first row, which is checked
 * in advance. The confirm button passes that position and the array's string at it to the
 * listener; the cancel button dismisses. Dismissing always resets the host window's alpha to 1,
 * while dimming is left to the caller through backgroundAlpha.
 */
package com.priledor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribebex.hsej.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 从一列选项里选一项的底部弹窗（我的订单取消订单时选原因）：点一项选中（默认第一项），"确定"把所选的位置和文字交给监听。
 */
public class OptionsPickerPopuWindow extends PopupWindow {
    private final Context mContext;
    private final JSONArray mOptions;
    /**
     * Starts at 0, matching the row checked at construction, so confirming without tapping picks
     * the first option.
     */
    private int mPosition;
    private OnOptionsSelectListener mListener;

    public OptionsPickerPopuWindow(Context context, JSONArray options) {
        super(View.inflate(context, R.layout.store_order_cancle_orders, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        mOptions = options;
        List<String> items = new ArrayList<>();
        // Each entry is turned into text by optString, so entries that are not strings are shown
        // in their string form.
        for (int i = 0; i < options.length(); i++) items.add(options.optString(i));
        ListView list = getContentView().findViewById(R.id.cancleOrderListview);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.listcell_store_cancle_orders, R.id.cancle_reason, items));
        list.setItemChecked(0, true);
        list.setOnItemClickListener((parent, view, position, id) -> mPosition = position);
        getContentView().findViewById(R.id.btnCancle).setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.btnSure).setOnClickListener(v -> {
            // Confirm does not dismiss the popup; closing it is up to the listener.
            if (mListener != null) mListener.onOptionsSelect(mPosition, mOptions.optString(mPosition));
        });
        // Restores full brightness however the popup is closed.
        setOnDismissListener(() -> backgroundAlpha(1f));
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    /** 弹窗打开时调暗所在页面（1 为不调暗） */
    public void backgroundAlpha(float alpha) {
        // A context that is not an Activity has no window to dim, so the call does nothing.
        if (!(mContext instanceof Activity)) return;
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, String item);
    }
}
