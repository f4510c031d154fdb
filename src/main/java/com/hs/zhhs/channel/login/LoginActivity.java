/*
 * Login screen offering account and password login, phone and SMS code login, a third-party
 * authorization login, and a separate code-login screen. mType selects the form: getContent
 * rebuilds labels, input type and agreement text for it, and other_tv flips between modes 1 and 2.
 * Login and authorization taps are blocked with a shake until the agreement box is ticked.
 * Requests report back here: a JSON result counts as a sent SMS code and starts a 60-second resend
 * countdown. A LoginBean result records the login, posts a notice event and closes with RESULT_OK.
 */
package com.hs.zhhs.channel.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.install.ActForResultCallback;
import com.hs.zhhs.common.install.ActResultRequest;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UmengUtils;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.databinding.ActivityLoginBinding;
import com.tencent.smtt.sdk.CookieManager;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    ActivityLoginBinding mBinding;
    private Animation mShake;
    private int mType = 1;//0 点击手机一键登录 1手机号+密码 2手机+验证码
    /**
     * Resend countdown, kept so onDestroy can cancel it before its callbacks touch the views of a
     * finished screen.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Display name of the carrier, set by getOperator and used only by the mode-0 agreement text.
     */
    private String mOperator;

    @Override
    protected void initView() {
        // The shake is loaded before getContent runs, and it plays on the agreement row whenever
        // login is tried without ticking the box.
        mShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        getContent();
    }

    @Override
    protected void initListener() {
        mBinding.closeIv.setOnClickListener(mListener);
        mBinding.loginTv.setOnClickListener(mListener);
        mBinding.otherTv.setOnClickListener(mListener);
        mBinding.protocolFl.setOnClickListener(mListener);
        mBinding.psCodeTv.setOnClickListener(mListener);
        mBinding.phoneIv.setOnClickListener(mListener);
        mBinding.backTv.setOnClickListener(mListener);
        mBinding.registerTv.setOnClickListener(mListener);
        mBinding.showPsIv.setOnClickListener(mListener);
        mBinding.chatIv.setOnClickListener(mListener);

    }

    /**
     * One listener for every button: it drops rapid repeat taps, hides the keyboard, then branches
     * on the tapped view.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Utils.isFastDoubleClick()) {
                hidSoftInput(v);
                if (v.getId() == R.id.close_iv) {
                    finishAnim();
                } else if (v.getId() == R.id.other_tv) {//切换手机验证码或用户
                    // Only flips between 1 and 2, so this button never reaches mode 0. getContent
                    // then clears the second field and redraws the form.
                    mType = mType == 1 ? 2 : 1;
                    getContent();
                } else if (v.getId() == R.id.show_ps_iv) {//切换密码show状态
                    mBinding.showPsIv.setSelected(!mBinding.showPsIv.isSelected());
                    // A selected eye icon means the password is visible, so the hide flag passed
                    // on is the negation of the new state.
                    showPassword(!mBinding.showPsIv.isSelected());
                } else if (v.getId() == R.id.register_tv) {//立即注册
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.kTitle, "立即注册");
                    intent.putExtra(WebViewActivity.kUrl, "https://app.portal.example/account/signup");
                    // The sign-up page can return a phone extra, which is copied into the account
                    // field. Any result code is accepted as long as data is present.
                    ActResultRequest actResultRequest = new ActResultRequest(LoginActivity.this);
                    actResultRequest.startForResult(intent, new ActForResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (data != null) {
                                String phone = data.getStringExtra("phone");
                                mBinding.accoutValueEt.setText(phone);
                            }
                        }
                    });
                } else if (v.getId() == R.id.back_tv) {//账号找回
                    gotoWeb("账号找回", "https://app.portal.example/account/retrieval");
                } else {
                    if (mBinding.protocolFl == v) {
                        // Toggles the agreement tick, whose selected state is the only gate
                        // checked before login and authorization.
                        mBinding.protocolTag.setSelected(!mBinding.protocolTag.isSelected());
                    } else if (mBinding.chatIv == v) {
                        if (mBinding.protocolTag.isSelected()) {
                            // On success the callback's message is sent as the authorization code;
                            // on failure that message is shown as a toast.
                            UmengUtils.auth(LoginActivity.this, new UmengUtils.UmengListener() {
                                @Override
                                public void onWeChatFinish(boolean isSuccess, String message) {
                                    if (isSuccess) {
                                        wechatLogin(message);
                                    } else {
                                        ToastUtils.showToastS(message);
                                    }
                                }
                            });
                        } else {
                            mBinding.protocolFl.startAnimation(mShake);
                        }
                    } else if (v.getId() == R.id.login_tv) {
                        if (mBinding.protocolTag.isSelected()) {
                            startLogin();//登录
                        } else {
                            mBinding.protocolFl.startAnimation(mShake);
                        }
                    } else if (v.getId() == R.id.ps_code_tv) {//忘记密码 or 验证码
                        if (mType == 1) {
                            gotoWeb("忘记密码", "https://app.portal.example/account/forgot");
                        } else {
                            // In mode 2 the account field holds the phone number the code is sent
                            // to. An empty number stops here before any request is made.
                            final String mobile = mBinding.accoutValueEt.getText().toString();
                            if (TextUtils.isEmpty(mobile)) {
                                ToastUtils.showToastS(R.string.login_phone_empty);
                                return;
                            }
                            HashMap<String, Object> reqParam = new HashMap<>();
                            reqParam.put("to", mobile);
                            // Unlike the login calls, no result class is passed here; the
                            // JSONObject form of taskFinished is the one that reacts to a sent
                            // code.
                            HttpClient.getInstance().startTask(HttpHelper.TaskType.VerificationSms, LoginActivity.this, reqParam);
                        }

                    } else if (v.getId() == R.id.phone_iv) {//手机验证码登录（图形验证码）
                        // 运营商一键登录（mType 0）的 SDK 不在本程序里；验证码登录成功时返回 12341，登录页随之关闭
                        new ActResultRequest(LoginActivity.this).startForResult(new Intent(LoginActivity.this, CodeLoginActivity.class), new ActForResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == 12341) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        });
                    }
                }
            }
        }
    };


    /**
     * Validates before sending. An empty phone shows the phone prompt, and an empty second field
     * shows the code prompt or the password prompt depending on mode. Mode 2 uses the sms grant;
     * otherwise username and password are sent with no grant_type.
     */
    private void startLogin() {
        String mobile = mBinding.accoutValueEt.getText().toString();
        String pass = mBinding.psValueEt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastS(R.string.login_phone_empty);
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showToastS(mType == 2 ? R.string.login_code_empty : R.string.login_ps_empty);
            return;
        }
        HashMap<String, Object> reqParam = new HashMap<>();
        if (mType == 2) {//验证码登录时密码框填的是验证码
            reqParam.put("to", mobile);
            reqParam.put("verification", pass);
            reqParam.put("grant_type", "sms");
        } else {
            reqParam.put("username", mobile);
            reqParam.put("password", pass);
        }
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, LoginActivity.this, reqParam, LoginBean.class);
    }

    /**
     * Same Login task and LoginBean result as startLogin, with the authorization code sent in
     * place of credentials.
     */
    private void wechatLogin(String message) {
        HashMap<String, Object> reqParam = new HashMap<>();
        reqParam.put("code", message);
        reqParam.put("grant_type", "wechat");
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, LoginActivity.this, reqParam, LoginBean.class);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void taskStarted(HttpHelper.TaskType taskType) {
        // Every task, SMS or login, shows the same wait dialog.
        showPleaseDialog();
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError error) {
        // Dismisses the wait dialog first. An unbound account gets a dialog that stays until
        // confirmed; any other error gets a short toast.
        dismissDialog();
        //apiError_wechat_not_bind 微信未绑定
        if (error.getType().equals(ApiError.ErrorType.ApiError_WECHAT_NOT_BIND)) {
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("提示")
                    .setContent(error.getMessage())
                    .setOption("确定", null)
                    .builder()
                    .show();

        } else {
            ToastUtils.showToastS(error.getMessage());
        }
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, JSONObject data) {
        // Ignores taskType: any completion delivered as JSON is reported as a sent code and starts
        // the resend countdown.
        super.taskFinished(taskType, data);
        dismissDialog();
        ToastUtils.showToastS("验证码发送成功");
        startDownTimer();
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem data) {
        super.taskFinished(taskType, data);
        // The cast relies on the LoginBean result class that both startLogin and wechatLogin
        // request.
        HttpClient.getInstance().setLoginSuccess((LoginBean) data);
        // 10001: login notice
        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
        ToastUtils.showToastS("登录成功");
        // 为结果打开登录页的旧版页面（请求码 10023）按 RESULT_OK 继续
        setResult(RESULT_OK);
        finish();
    }

    private void gotoWeb(String title, String url) {
        WebViewActivity.startActivity(LoginActivity.this, title, url, "NONE");
    }

    /**
     * Removes all cookies of the embedded web engine, so pages opened from this screen start
     * without an earlier session.
     */
    @Override
    protected void initData() {
        //清空 cookie 方式
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    protected ViewBinding getViewBinding() {
        // Assigns mBinding while returning it. Every other method reads mBinding, so this must run
        // before initView and initListener.
        return mBinding = ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the slide-down transition. Every key, back included, returns false,
        // so the event is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnim();
        }
        return false;
    }

    private void finishAnim() {
        finish();
        // Must come right after finish so the exit uses the bottom push animations instead of the
        // default transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void showPassword(Boolean hidePass) {
        // TYPE_CLASS_TEXT is combined with one variation: hidePass true masks the characters, and
        // false shows them.
        mBinding.psValueEt.setInputType(InputType.TYPE_CLASS_TEXT | (hidePass ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    }

    /**
     * Builds the agreement sentence from R.string.login_privacy_tip. In mode 0 the carrier clause
     * is inserted and made a link too. The user-agreement and privacy-policy phrases are then
     * styled, so each phrase must occur in the formatted text.
     */
    private void setUserAgreement() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String showPrivacyStr = Utils.getContext().getString(R.string.login_privacy_tip, "");
        if (mType == 0) {
            String operator = mOperator + "账号认证服务协议以及";
            //设置运营商
            mBinding.tagTv.setText(getString(R.string.login_perators, "中国" + mOperator));
            showPrivacyStr = Utils.getContext().getString(R.string.login_privacy_tip, operator);
            ssb.append(showPrivacyStr);
            setStyle(ssb, showPrivacyStr, operator);
        } else {
            // In modes 1 and 2 the placeholder is filled with an empty string, so only the two
            // fixed phrases become links.
            ssb.append(showPrivacyStr);
        }
        setStyle(ssb, showPrivacyStr, "用户协议");
        setStyle(ssb, showPrivacyStr, "隐私政策");
        // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
        // highlight hides the press color.
        mBinding.protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.protocolTv.setText(ssb);
        mBinding.protocolTv.setHighlightColor(Utils.getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * Adds a link span and a color span over the last occurrence of content. Indexes come from
     * showPrivacyStr and match ssb because ssb holds exactly that string: a 4-character phrase
     * ending a 30-character text spans 26 to 30. A phrase that is not found gives start -1, which
     * setSpan rejects.
     */
    private void setStyle(SpannableStringBuilder ssb, String showPrivacyStr, String content) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only the user-agreement phrase opens agreementUrl; the privacy phrase and the
                // carrier clause both open privacyUrl.
                String url = Constants.privacyUrl;
                if (content.equals("用户协议")) {
                    url = Constants.agreementUrl;
                }
                toSettingUrl(url, content);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link color but drops the default underline.
                ds.setUnderlineText(false);
            }

        };

        int start = showPrivacyStr.lastIndexOf(content);
        int end = start + content.length();
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        ssb.setSpan(new ForegroundColorSpan(Utils.getContext().getResources().getColor(R.color.color_main_tone)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    private void toSettingUrl(String url, String content) {
        // An empty URL shows the under-construction toast instead of opening the web view.
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.startActivity(LoginActivity.this, content, url, "NONE");
        } else {
            ToastUtils.toastS(R.string.mine_building);
        }
    }

    private void startDownTimer() {
        // Sixty seconds in one-second steps. Each tick keeps the button disabled and grey, and
        // only mode 2 writes the remaining seconds: 42000 ms left shows 42s.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.psCodeTv.setEnabled(false);
                mBinding.psCodeTv.setTextColor(getColor(R.color.gray_73));
                if (mType == 2) {
                    mBinding.psCodeTv.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores the label for the current mode, since the
                // user may have switched modes during the countdown.
                mBinding.psCodeTv.setEnabled(true);
                mBinding.psCodeTv.setTextColor(getColor(R.color.color_blue_4099ff));
                mBinding.psCodeTv.setText(mType == 1 ? "忘记密码" : "获取验证码");
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views after the screen is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Redraws the form for mType. Mode 0 shows the one-tap panel. Modes 1 and 2 show the input
     * panel and clear the second field, so a password is not carried over as a code.
     */
    private void getContent() {
        if (mType == 0) {
            mBinding.fastCl.setVisibility(View.VISIBLE);
            mBinding.inputCl.setVisibility(View.GONE);
            mBinding.loginTv.setText("本机号码一键登录");
            mBinding.otherTv.setText("使用其他账号登录");

            setUserAgreement();
        } else {
            //clean
            mBinding.psValueEt.setText("");

            mBinding.fastCl.setVisibility(View.GONE);
            mBinding.inputCl.setVisibility(View.VISIBLE);

            mBinding.loginTv.setText("登录");
            mBinding.otherTv.setText("账号密码登录");
            // This second setText is the one that sticks: the label names the mode the button
            // switches to.
            mBinding.otherTv.setText(mType == 1 ? "手机快捷登录" : "账号密码登录");
            mBinding.psTextTv.setText(mType == 1 ? "密码" : "验证码");
            mBinding.psValueEt.setHint(mType == 1 ? "请输入密码" : "请输入验证码");
            // Mode 1 masks the field. Mode 2 first unmasks it, then switches it to a numeric
            // keypad for the code.
            showPassword(mType == 1);
            if (mType == 2) {
                mBinding.psValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            mBinding.psCodeTv.setText(mType == 1 ? "忘记密码" : "获取验证码");
            // Only password mode needs the show-password toggle.
            mBinding.showPsIv.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
            setUserAgreement();

        }
    }

    //CT中国电信  CU中国联通 CM中国移动
    private void getOperator(String operator) {
        // Reset first, so an unknown code leaves an empty carrier name.
        mOperator = "";
        switch (operator) {
            case "CM":
                mOperator = "移动";
                break;
            case "CT":
                mOperator = "电信";
                break;
            case "CU":
                mOperator = "联通";
                break;
            default:
                break;
        }
    }

}
