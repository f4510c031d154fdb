/*
 * Lets a signed-in user close their account in two checked stages. First, a picture captcha gates
 * the request for an SMS code. Then the SMS code plus the password gate the close request.
 * onCreate binds the views, fetches the first captcha image and routes three clicks through one
 * shared listener. The send-code tap validates the phone and captcha text, then calls senSms, and
 * a successful send starts a 60-second lockout on that button. The next button checks the password
 * and SMS code and asks for confirmation; only confirming calls clearAccount, which on success
 * signals logout and closes the screen.
 */
package com.module.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.CasHttpUtil;
import com.model.EventManager;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class ClearAccountActivity extends BaseActivity {
    private EditText mEtPhoneNum, mEtImgAuthCode, mEtAuthCode, mEtPassword;
    private ImageView mIvAuthCode;
    private TextView mTvSeconds;
    private CountDownTimer mCountDownTimer;

    /**
     * One listener serves the send-code text, the captcha image and the next button; it picks the
     * action by switching on the view id.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_seconds:
                    String kaptcha = mEtImgAuthCode.getText().toString();
                    String phoneNum = mEtPhoneNum.getText().toString();
                    // The checks run in the order empty phone, phone format, empty captcha, so
                    // only the first failing one is shown, and the SMS request is sent only when
                    // all three pass.
                    if (Utils.isTextEmpty(phoneNum)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint9), Toast.LENGTH_SHORT).show();
                    } else if (!Utils.isMobileNO(phoneNum)) {
                        //发验证码时候判断手机号是否合法
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint10), Toast.LENGTH_SHORT).show();
                    } else if (Utils.isTextEmpty(kaptcha)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog opened here is closed in both the succeed and fail
                        // callbacks of senSms.
                        showDialogCustom();
                        senSms(phoneNum, kaptcha);
                    }
                    break;
                case R.id.iv_auth_code:
                    loadImageCode();
                    break;
                case R.id.tv_next:
                    String password = mEtPassword.getText().toString();
                    String smsCode = mEtAuthCode.getText().toString();

                    // The password is checked before the SMS code; each empty case shows a toast
                    // and returns from onClick without opening the confirm dialog.
                    if (Utils.isTextEmpty(password)) {
                        Toast.makeText(mContext, "请输入账号注销密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isTextEmpty(smsCode)) {
                        Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The cancel option passes a null listener, so only the confirm option reaches
                    // clearAccount and nothing is sent to the server until the user confirms.
                    new AlertDialog.Builder(ClearAccountActivity.this).setContent("确定要注销您在示例校园的相关账号信息吗？")
                            .setOption(R.string.cancel, null)
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            clearAccount();
                        }
                    }).builder().show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("账号注销");
        setContentView(R.layout.activity_clear_account);
        mEtPhoneNum = findViewById(R.id.et_phone_num);
        mEtImgAuthCode = findViewById(R.id.et_img_auth_code);
        mIvAuthCode = findViewById(R.id.iv_auth_code);
        mEtAuthCode = findViewById(R.id.et_auth_code);
        mTvSeconds = findViewById(R.id.tv_seconds);
        mEtPassword = findViewById(R.id.et_password);

        // The captcha is fetched once on create so an image is shown before any tap; each tap on
        // the image fetches a new one.
        loadImageCode();
        findViewById(R.id.tv_next).setOnClickListener(mListener);
        mTvSeconds.setOnClickListener(mListener);
        mIvAuthCode.setOnClickListener(mListener);
    }

    private void loadImageCode(){
        // A null body is passed, and succeed reads the raw response bytes as an image instead of
        // using the parsed JSON; an exception while reading leaves the old image, and fail does
        // nothing.
        CasHttpUtil.startTask(this, "kaptcha/render", null, new CasHttpUtil.CasHttpListener() {
            @Override
            public void succeed(okhttp3.Response response, JSONObject jObj) {
                try {
                    byte[] bytes = response.body().bytes();
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    mIvAuthCode.setImageBitmap(bmp);
                }catch (Exception e){

                }
            }

            @Override
            public void fail(Error error) {
            }
        });
    }

    /**
     * 注销账号
     */
    private void clearAccount() {
        // The password and SMS code are read from the fields again at send time and sent under the
        // keys password and verification.
        try {
            String password = mEtPassword.getText().toString();
            String smsCode = mEtAuthCode.getText().toString();
            JSONObject jObj = new JSONObject();
            jObj.put("password", password);
            jObj.put("verification", smsCode);
            // The dialog is shown only after the JSON is built, so if building it throws, the
            // empty catch skips both the dialog and the request.
            showDialogCustom();
            CasHttpUtil.startTask(this, "account/writtenoff", jObj, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(okhttp3.Response response, JSONObject jObj) {
                    removeDialogCustom();
                    ToastUtils.toastS("注销成功!");

                    // After the success toast, a 200 ms delayed post sends event 1 through
                    // EventManager, logs out of customer service and then finishes the activity,
                    // in that order.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            EventManager.getInstance().sendMessage(1);
                            UIUtil.logoutCustomerService();
                            finish();

                        }
                    }, 200);
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 发送短信验证码
     */
    private void senSms(String phoneNum, String kaptcha) {
        try {
            // The request body carries the typed captcha as kaptcha and the phone number as phone.
            JSONObject jObj = new JSONObject();
            jObj.put("kaptcha", kaptcha);
            jObj.put("phone", phoneNum);
            CasHttpUtil.startTask(this, "notification/verification/sms", jObj, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(okhttp3.Response response, JSONObject jObj) {
                    removeDialogCustom();
                    // The server's message field is shown, and the countdown starts only after the
                    // server accepts the request.
                    ToastUtils.toastS(jObj.optString("message"));
                    startDownTimer();
                }

                @Override
                public void fail(Error error) {

                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }

            });
        } catch (Exception e) {
        }


    }

    private void startDownTimer() {
        // The timer is built once and reused; calling start again restarts the full 60-second
        // count.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    mTvSeconds.setEnabled(false);
                    // Ticks come every 1000 ms and integer division drops the fraction, so with
                    // 42,300 ms left the label reads 42s.
                    mTvSeconds.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // When the 60 seconds run out, the button is enabled again, both code fields
                    // are cleared and a new captcha is fetched, so the next request uses a fresh
                    // captcha.
                    mTvSeconds.setEnabled(true);
                    mTvSeconds.setText(getResources().getString(R.string.passwordauthcode_hint1));
                    mEtAuthCode.setText("");
                    mEtImgAuthCode.setText("");
                    loadImageCode();
                }
            };
        }
        mCountDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further tick and finish callbacks once the views are gone, and nulling
        // the field lets a new timer be built if startDownTimer runs again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
