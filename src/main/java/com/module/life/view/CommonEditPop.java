/*
 * Bottom popup with a single text field for entering a remark, with cancel and confirm buttons.
 * showPop inflates the content, wires the buttons, creates a focusable full-width PopupWindow,
 * dims the host activity and shows it at the bottom, resizing with the keyboard. Confirm with
 * non-empty trimmed text hands the text to RemindOrderLishener and closes; the dimming is undone
 * on any dismissal.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;

public class CommonEditPop {
    private PopupWindow mPopupWindow;
    private RemindOrderLishener mLishener;
    private String mHint;

    /**
     * Each call builds a new window and replaces mPopupWindow; the hint is stored first because
     * setListener reads it.
     */
    public void showPop(Activity activity, String hint) {
        mHint = hint;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.life_view_pop_remind_order, null, false);

        // The button handlers read mPopupWindow when clicked, not now, so wiring them before the
        // window exists works.
        setListener(view);
        int h = FrameLayout.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, h, true);
        // Must follow the window creation, since it registers the dismiss listener on
        // mPopupWindow.
        addBackground(activity);
        // 动画效果
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        //跟键盘交互
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //在底部显示
        View parentView = LayoutInflater.from(activity).inflate(R.layout.activity_base, null);
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void setListener(View view) {
        EditText editText = (EditText) view.findViewById(R.id.et_pop_remind_order);
        editText.setHint(mHint);
        Utils.getSoftInput(editText);
        view.findViewById(R.id.tv_pop_remind_order_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_pop_remind_order_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                // Empty or whitespace-only input toasts the hint and keeps the popup open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.toastS(mHint);
                } else {
                    if (mLishener != null) {
                        mLishener.remindOrder(content);
                    }

                    mPopupWindow.dismiss();
                }

            }
        });
    }

    private void addBackground(final Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Alpha 0.7 dims the whole activity window behind the popup; the dismiss listener resets
        // it to 1 however the popup closes.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    public void setLishener(RemindOrderLishener Lishener) {
        mLishener = Lishener;
    }

    public interface RemindOrderLishener {
        void remindOrder(String s);
    }
}
