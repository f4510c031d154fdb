/*
 * Shows a permission prompt that cannot be cancelled, with agree and disagree buttons, and reports
 * the choice through OnConfirmListener. onCreate inflates the layout, initView finds the text
 * views, and initListener wires the buttons. Each button calls its callback when a listener is set
 * and then dismisses.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.widget.web.WebViewActivity;

public class PermissionDialog extends Dialog {

    private Context mContext;
    private TextView mTvTip;
    private TextView mTvDisagree;
    private TextView mTvAgree;
    private OnConfirmListener mOnConfirmListener;

    public static final String Setting = "Setting";

    public PermissionDialog(Context context) {
        super(context, R.style.pop_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_pop_permission);
        setCanceledOnTouchOutside(false);
        // Back press and outside touch are both disabled, so only the two buttons close the
        // prompt.
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTvTip = findViewById(R.id.tv_pop_privacy_tip);
        mTvDisagree = findViewById(R.id.tv_pop_privacy_disagree);
        mTvAgree = findViewById(R.id.tv_pop_privacy_agree);
        initListener();
    }

    private void initListener() {
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnConfirmListener)
                    mOnConfirmListener.onConfirm();
                // Runs even without a listener, so the prompt always closes on agree.
                dismiss();
            }
        });
        mTvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnConfirmListener)
                    mOnConfirmListener.onDisagree();
                dismiss();
            }
        });
    }

    /**
     * 设置跳转链接
     */
    private void toSettingUrl(String url, String title) {
        // A null or empty URL shows a toast instead of opening WebViewActivity.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startActivity(mContext, title, url);
        } else {
            ToastUtils.showToastS("建设中...");
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    /**
     * onConfirm is called for the agree button and onDisagree for the disagree button; either is
     * followed by dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onDisagree();
    }
}
