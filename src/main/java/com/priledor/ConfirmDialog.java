/*
 * Dialog with a single button that cannot be cancelled by back or by touching outside; tapping the
 * button closes it and then calls confirmClick on the registered listener, if one is set.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pribebex.hsej.R;

/**
 * 只有一个确认按钮的提示框（账号激活成功后去登录）：点确认关闭并回调 confirmClick。
 */
public class ConfirmDialog extends Dialog {
    private OnClickListener mListener;

    public interface OnClickListener {
        void confirmClick();
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.view_confirm_dialog);
        // Because the dialog is not cancelable, the confirm button is the only way to close it,
        // and so the only close path the listener sees.
        setCancelable(false);
        findViewById(R.id.tv_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before confirmClick runs, so the callback can safely
                // start another screen or dialog.
                dismiss();
                if (mListener != null) {
                    mListener.confirmClick();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
