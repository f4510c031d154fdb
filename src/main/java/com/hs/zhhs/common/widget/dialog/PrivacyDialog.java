/*
 * Shows a privacy prompt that cannot be cancelled. Its tip text holds two tappable phrases, the
 * user agreement and the privacy policy, and there are agree and disagree buttons. onCreate
 * inflates the layout, setUserAgreement lays a click span and a color span over each phrase, and
 * initListener wires the buttons. Tapping a phrase opens its URL from Constants in
 * WebViewActivity, titled with the phrase, or shows a toast if the URL is empty. The buttons
 * report through OnConfirmListener and then dismiss.
 */
package com.hs.zhhs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.web.WebViewActivity;

public class PrivacyDialog extends Dialog {

    private Context mContext;
    private TextView mTvTip;
    private TextView mTvDisagree;
    private TextView mTvAgree;
    private OnConfirmListener mOnConfirmListener;

    public static final String Setting = "Setting";

    public PrivacyDialog(Context context) {
        super(context, R.style.pop_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_pop_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTvTip = findViewById(R.id.tv_pop_privacy_tip);
        mTvDisagree = findViewById(R.id.tv_pop_privacy_disagree);
        mTvAgree = findViewById(R.id.tv_pop_privacy_agree);
        setUserAgreement();
        initListener();
    }

    /**
     * 设置部分文字点击事件
     */
    private void setUserAgreement() {
        PreferencesUtils.getString(Setting);
        String agreementTip = Utils.getContext().getString(R.string.main_privacy_tip);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(agreementTip);

        String user = Utils.getContext().getString(R.string.main_user_agreement);
        String privacy = Utils.getContext().getString(R.string.main_privacy);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toSettingUrl(Constants.agreementUrl, user);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the color span added below gives the phrase
                // its look.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toSettingUrl(Constants.privacyUrl, privacy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The agreement phrase is found at its first occurrence and the privacy phrase at its
        // last, so only that last privacy occurrence becomes a link.
        int agreementStart = agreementTip.indexOf(user);
        int privacyStart = agreementTip.lastIndexOf(privacy);

        // 链接文字固定为 6 个字符
        int agreementEnd = agreementStart + 6;
        int privacyEnd = privacyStart + 6;
        // Spans are end-exclusive. With agreementStart at 10, the link covers characters 10 to 15.
        ssb.setSpan(agreementSpan, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacySpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_main_tone)), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_main_tone)), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps would never reach the ClickableSpans.
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTip.setText(ssb);
        // A transparent highlight hides the colored flash a tapped span would otherwise show.
        mTvTip.setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
    }

    private void initListener() {
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnConfirmListener)
                    mOnConfirmListener.onConfirm();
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
        // A null or empty URL falls back to a toast instead of opening WebViewActivity.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startActivity(mContext, title, url);
        } else {
            ToastUtils.showToastS("建设中...");
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onDisagree();
    }
}
