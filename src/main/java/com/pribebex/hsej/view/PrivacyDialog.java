/*
 * Shows a privacy prompt that the user cannot cancel, whose tip text has two clickable links that
 * open the privacy page. onCreate inflates the layout, builds the linked text and wires the
 * buttons, in that order. Agree calls the listener's onConfirm and then closes the dialog.
 * Disagree only calls onDisagree and leaves the dialog open, so closing or leaving is up to the
 * caller. A listener set with setOnConfirmListener before the user taps receives both events;
 * without one, agree still closes the dialog.
 */
package com.pribebex.hsej.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.model.Configs;
import com.model.DataLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

public class PrivacyDialog extends Dialog {

    private Context mContext;
    private TextView mTvTip;
    private TextView mTvAgree;
    private TextView mTvDisagree;
    private OnConfirmListener mOnConfirmListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_pop_privacy);
        // Outside touches and the back key are both disabled, so the agree button is the only path
        // inside this class that closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mTvTip = findViewById(R.id.tv_pop_privacy_tip);
        mTvAgree = findViewById(R.id.tv_pop_privacy_agree);
        mTvDisagree = findViewById(R.id.tv_pop_privacy_disagree);
        setUserAgreement();
        initListener();
    }

    private void setUserAgreement() {
        String privacyUrl = Configs.PrivacyUrl;
        String tip =mContext.getString(R.string.privacy_tip);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(mContext.getString(R.string.privacy_tip));
        // Two span objects are needed because calling setSpan again with the same span only moves
        // it, which would leave a single link.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The underline is turned off; the link is marked by the foreground color span
                // added below instead.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                toSettingUrl(privacyUrl);
            }
        };
        ClickableSpan lastPrivacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                toSettingUrl(privacyUrl);
            }
        };
        // The first and last occurrences of the privacy term get the links. When the term appears
        // only once, both indices are equal and the two spans cover the same range.
        int start1 = tip.indexOf(mContext.getString(R.string.privacy));
        int start2 = tip.lastIndexOf(mContext.getString(R.string.privacy));
        // Each span covers six characters from its match. For example, with matches at 10 and 40,
        // the ranges are 10 to 16 and 40 to 46.
        spannable.setSpan(privacySpan, start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(lastPrivacySpan, start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_main_tone)),
                start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_main_tone)),
                start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpans; without it
        // the links would not respond.
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTip.setText(spannable);
        // A transparent highlight stops the tapped link from flashing a background color.
        mTvTip.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    private void initListener() {
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
        mTvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnConfirmListener != null) {
                    mOnConfirmListener.onDisagree();
                }
            }
        });
    }

    private void toSettingUrl(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The client code sent to the page is "hsej" or "hzej", depending on
            // DataLoader.isHSEJ.
            String clientCode = DataLoader.getInstance().isHSEJ() ? "hsej" : "hzej";
            // The parameters go after "#?", so they sit in the URL fragment, e.g.
            // PrivacyUrl#?XPS-ClientCode=hsej&type=1.
            intent.putExtra("url", targetUrl + "#?XPS-ClientCode=" + clientCode + "&type=1");
            intent.putExtra("title", mContext.getString(R.string.privacy));
            mContext.startActivity(intent);
        } else {
            // An empty privacy URL shows a short toast instead of opening the web page.
            Toast.makeText(mContext, mContext.getString(R.string.credit_building), Toast.LENGTH_SHORT).show();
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
