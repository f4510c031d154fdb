/*
 * Runs the first step of a password reset. When the view is created, a captcha image is loaded.
 * The user enters a phone number and the captcha text to request an SMS code, which starts a
 * 60-second countdown; when it ends, the fields are cleared and a new captcha is loaded. "Next"
 * passes the phone and the entered code to PasswordResetActivity. taskFinished removes the loading
 * dialog for any task result and keeps the item and key values from two task types.
 */
package com.pribebex.hsej;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.CasHttpUtil;
import com.model.TaskType;

import okhttp3.Response;

import org.json.JSONObject;

public class ForgetPwdFragment extends BaseFragment {
    private Context mContext;
    //View
    private EditText mEtPhoneNum;
    private EditText mEtImgAuthCode;
    private ImageView mIvAuthCode;
    private EditText mEtAuthCode;
    private TextView mTvSeconds;
    private TextView mTvNext;
    private CountDownTimer mCountDownTimer;
    //变量
    private JSONObject mAuthCodeObj;
    private String key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }


    private void init(View rootView) {
        mEtPhoneNum = (EditText) rootView.findViewById(R.id.et_phone_num);
        mEtImgAuthCode = (EditText) rootView.findViewById(R.id.et_img_auth_code);
        mIvAuthCode = (ImageView) rootView.findViewById(R.id.iv_auth_code);
        mEtAuthCode = (EditText) rootView.findViewById(R.id.et_auth_code);
        mTvSeconds = (TextView) rootView.findViewById(R.id.tv_seconds);
        mTvNext = (TextView) rootView.findViewById(R.id.tv_next);


        // Tapping the captcha image requests a new one, which also clears the code fields and
        // stops any countdown.
        mIvAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode();
            }
        });

        mTvSeconds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    //2.点击获取：判断手机号码和校验码是否存在，
                    String imgAuthCode = mEtImgAuthCode.getText().toString();
                    String phone = mEtPhoneNum.getText().toString();
                    // The checks run in order (phone empty, phone format, captcha empty), and a
                    // toast explains the first one that fails.
                    if (Utils.isTextEmpty(phone)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint9), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Utils.isMobileNO(phone)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint10), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isTextEmpty(imgAuthCode)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The loading dialog is removed in both senSms callbacks.
                    showDialogCustom();
                    senSms(phone, imgAuthCode);
                }

            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    String phone = mEtPhoneNum.getText().toString();
                    // Only the SMS code is checked here; the phone text is passed as it is under
                    // the extra key "account".
                    String authCode = mEtAuthCode.getText().toString();
                    if (Utils.isTextEmpty(authCode)) {
                        Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint8), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(mContext, PasswordResetActivity.class);
                    intent.putExtra("account", phone);
                    intent.putExtra("verification", authCode);
                    startActivity(intent);
                }
            }
        });

        //初始化下加载图片验证码
        loadImageCode();
    }


    /**
     * Calls clear() and then fetches the captcha; the response body is decoded as image bytes, and
     * a failed request or decode leaves the old image in place.
     */
    public void loadImageCode() {
        clear();
        CasHttpUtil.startTask(mActivity, "kaptcha/render", null, new CasHttpUtil.CasHttpListener() {
            @Override
            public void succeed(Response response, JSONObject jsonObject) {
                try {
                    byte[] data = response.body().bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    mIvAuthCode.setImageBitmap(bitmap);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void fail(Error error) {

            }
        });
    }

    /**
     * On success, it shows the server message and starts the countdown; on failure, it shows the
     * error and the button stays enabled.
     */
    private void senSms(String phone, String kaptcha) {
        try {
            JSONObject param = new JSONObject();
            param.put("kaptcha", kaptcha);
            param.put("phone", phone);
            CasHttpUtil.startTask(mActivity, "notification/verification/sms", param, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject jsonObject) {
                    removeDialogCustom();
                    ToastUtils.toastS(jsonObject.optString("message"));
                    startDownTimer();
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }
            });
        } catch (Exception ignored) {
        }

    }


    /**
     * 发送验证码1分钟倒计时
     */
    private void startDownTimer() {
        // A new timer is created only when none exists. onFinish reaches clear() through
        // loadImageCode, which sets the field to null, so each code request gets a fresh 60-second
        // timer. A tick at 42500 ms remaining shows "42s".
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvSeconds.setEnabled(false);
                    mTvSeconds.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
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


    /**
     * Enables the SMS button with its default label, empties both code fields, and cancels and
     * forgets any running countdown.
     */
    private void clear() {
        mTvSeconds.setEnabled(true);
        mTvSeconds.setText(getResources().getString(R.string.passwordauthcode_hint1));
        mEtAuthCode.setText("");
        mEtImgAuthCode.setText("");
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Removes the loading dialog for every result, then ignores null and shows any Error as a
     * toast. For the two code task types, a JSON result copies "item" into mAuthCodeObj and "key"
     * into key, each only when present, so an absent value keeps the earlier one.
     */
    @Override
    public void taskFinished(TaskType taskType, Object result, boolean outDate) {
        super.taskFinished(taskType, result, outDate);
        removeDialogCustom();
        if (result == null) return;
        if (result instanceof Error) {
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_UserSendPhoneCode:
            case TaskOrMethod_UserGetCode:
                if (result instanceof JSONObject && ((JSONObject) result).has("item")) {
                    mAuthCodeObj = ((JSONObject) result).optJSONObject("item");
                }
                if (result instanceof JSONObject && ((JSONObject) result).has("key")) {
                    key = ((JSONObject) result).optString("key");
                }
                break;
            default:
                break;
        }
    }


}
