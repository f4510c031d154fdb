/*
 * Lets a user sign in with a phone number and an SMS code. Tapping the code button checks the
 * number and opens a CodeDialog to collect a captcha. It then sends the number and captcha as a
 * VerificationSms task. A finished task reported as a JSONObject is treated as a sent SMS and
 * starts a 60-second countdown on that button. Tapping login checks both fields and asks for
 * consent if the protocol tag is unselected, then sends a Login task. A finished task reported as
 * an HttpItem is cast to LoginBean, stored, announced on the bus and ends the screen.
 */
package com.hs.zhhs.channel.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.dialog.CodeDialog;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivityCodeLoginBinding;
import com.tencent.smtt.sdk.CookieManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CodeLoginActivity extends NavbarActivity {
    ActivityCodeLoginBinding mBinding;

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void startAct(Context context) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleText("验证码登录");
        // setUserAgreement reads mBinding, so it relies on getViewBinding having assigned it
        // already.
        setUserAgreement();
    }

    @Override
    protected void initListener() {
        mBinding.loginTv.setOnClickListener(mListener);
        mBinding.psCodeTv.setOnClickListener(mListener);
        mBinding.protocolFl.setOnClickListener(mListener);
    }

    /**
     * One listener serves all three clickable views. Taps that Utils.isFastDoubleClick rejects are
     * dropped before anything else runs, and the keyboard is hidden before each action.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Utils.isFastDoubleClick()) return;
            hidSoftInput(v);
            switch (v.getId()) {
                case R.id.login_tv:
                    startLogin();
                    break;
                case R.id.ps_code_tv:
                    String phone = mBinding.accoutValueEt.getText().toString();
                    // Only the length is checked, so an 11-character string such as 1234567890a
                    // also passes, while an empty field fails both tests.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        ToastUtils.showToastS("请输入正确的手机号码");
                        return;
                    }
                    // Only onConfirm continues the flow. Dismissing through onDisagree sends
                    // nothing and leaves the button enabled.
                    CodeDialog dialog = new CodeDialog(CodeLoginActivity.this);
                    dialog.setPhone(phone);
                    dialog.setOnConfirmListener(new CodeDialog.OnConfirmListener() {
                        @Override
                        public void onDisagree() {

                        }

                        @Override
                        public void onConfirm(String captcha) {
                            sendSms(captcha);
                        }
                    });
                    dialog.show();
                    break;
                case R.id.protocol_fl:
                    // The selected state of this tag is the only consent record, and checkSelected
                    // reads it.
                    mBinding.protocolTag.setSelected(!mBinding.protocolTag.isSelected());
                    break;
            }
        }
    };

    /**
     * The phone field is read again at confirm time, so an edit made while the dialog was open is
     * the number that gets sent.
     */
    private void sendSms(String captcha){
        String phone = mBinding.accoutValueEt.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("to", phone);
        map.put("captcha", captcha);
        // This activity is passed as the task listener, so the reply comes back through the
        // taskStarted, taskError and taskFinished overrides below.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.VerificationSms, this, map);
    }

    private void startLogin() {
        String phone = mBinding.accoutValueEt.getText().toString();
        String pwd = mBinding.psValueEt.getText().toString();
        // An empty field has length 0, so it already fails here without a separate emptiness test.
        if (phone.length() != 11) {
            ToastUtils.showToastS("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToastS("请输入短信验证码");
            return;
        }
        // Login is only sent after this consent step, either at once or from the dialog's confirm
        // option.
        checkSelected();
    }

    private void smsLogin(){
        String phone = mBinding.accoutValueEt.getText().toString();
        String verification = mBinding.psValueEt.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("to", phone);
        map.put("verification", verification);
        // The grant_type sms tells the token endpoint to accept the code in verification instead
        // of a password.
        map.put("grant_type","sms");
        // Passing LoginBean.class asks HttpClient to parse the reply into that type, which the
        // HttpItem taskFinished override later casts back.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, map, LoginBean.class);
    }

    private void checkSelected() {
        if (!mBinding.protocolTag.isSelected()) {
            // Cancelling uses a null listener, so the user stays on the screen with no request
            // sent. Confirming marks the tag selected first, so a later retry skips this dialog.
            new AlertDialog.Builder(this)
                    .setContent("确定已阅读并同意用户协议和隐私政策吗？")
                    .setOption("取消", null)
                    .setOption("确定", new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog alertDialog) {
                            mBinding.protocolTag.setSelected(true);
                            smsLogin();
                        }
                    })
                    .builder()
                    .show();
        } else {
            smsLogin();
        }
    }


    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // This runs for every task type, so both the SMS and the login requests show the progress
        // dialog.
        showPleaseDialog();
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        dismissDialog();
        // The error message comes from the server or client error as-is and is shown for both task
        // types.
        ToastUtils.showToastS(error.getMessage());
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject result) {
        super.taskFinished(taskType, result);
        dismissDialog();
        // Any result that arrives in JSONObject form is treated as a successful SMS send.
        ToastUtils.showToastS("验证码已经发送,请留意手机短信！");
        startDownTimer();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem result) {
        super.taskFinished(taskType, result);
        // The cast assumes every HttpItem result here is a LoginBean.
        HttpClient.getInstance().setLoginSuccess((LoginBean) result);
        ZCRxBus.getDefault().post(new NoticeEvent(10001,null));
        ToastUtils.showToastS("登录成功");
        // The code 12341 only reaches a caller that started this activity for a result.
        setResult(12341);
        finish();
    }

    private CountDownTimer mCountDownTimer;

    private void startDownTimer() {
        // The timer runs 60000 ms with 1000 ms ticks, and each tick shows whole seconds left, so
        // 59500 ms shows 59s. The button stays disabled until onFinish restores its colour and
        // label.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.psCodeTv.setEnabled(false);
                mBinding.psCodeTv.setTextColor(getColor(R.color.gray_73));
                mBinding.psCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mBinding.psCodeTv.setEnabled(true);
                mBinding.psCodeTv.setTextColor(getColor(R.color.color_blue_4099ff));
                mBinding.psCodeTv.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void initData() {
        // 清除Api的Cookie
        com.tencent.smtt.sdk.CookieManager cookieManager = CookieManager.getInstance();
        // This runs whenever initData runs, so cookies kept by the X5 cookie store are dropped
        // before a new login. A null callback means no completion notice is wanted.
        cookieManager.removeAllCookies(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected ViewBinding getViewBinding() {
        // The binding kept here is the one every other method reads. The activity depends on this
        // assignment happening before initView and initListener.
        mBinding = ActivityCodeLoginBinding.inflate(getLayoutInflater());
        return mBinding;
    }


    /**
     * Makes valueRange clickable and coloured inside the builder. The offsets come from value,
     * which only match because value was appended to an empty builder. If valueRange is absent,
     * lastIndexOf gives -1 and setSpan rejects the range.
     */
    private void setStyle(SpannableStringBuilder spannableStringBuilder, String value, final String valueRange) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = Constants.privacyUrl;
                // Any label other than exactly 用户协议 opens the privacy URL.
                if(valueRange.equals("用户协议")){
                    url = Constants.agreementUrl;
                }
                toSettingUrl(url,valueRange);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default underline is removed, so the colour span alone marks the link.
                ds.setUnderlineText(false);
            }
        };
        int start = value.lastIndexOf(valueRange);
        spannableStringBuilder.setSpan(clickableSpan, start, start + valueRange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_main_tone)), start, start + valueRange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toSettingUrl(String url, String title) {
        // An empty configured URL shows the mine_building notice instead of opening a page.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startActivity(this, title, url,"NONE");
        } else {
            ToastUtils.toastS(R.string.mine_building);
        }
    }

    private void setUserAgreement() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String policy = Utils.getContext().getString(R.string.login_privacy_tip, "");
        spannableString.append(policy);
        // Both labels are looked up in the same policy text. Each uses its last occurrence, so a
        // label repeated earlier in the tip stays plain.
        setStyle(spannableString, policy, "用户协议");
        setStyle(spannableString, policy, "隐私政策");
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the flash on tap.
        mBinding.protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.protocolTv.setText(spannableString);
        mBinding.protocolTv.setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

    }
}
