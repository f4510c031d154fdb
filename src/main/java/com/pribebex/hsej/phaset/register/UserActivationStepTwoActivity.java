/*
 * Runs the phone-verification step of account activation: it shows an image captcha, asks the
 * server to send an SMS code, then submits the identity fields from the previous screen along with
 * the phone and both codes. Clicks arrive in onViewClicked, which starts DataLoader tasks with
 * this activity as the callback. Results come back through taskFinished, which either starts the
 * resend countdown or forwards the completed params to step three. checkData must run before a
 * submission, because taskFinished later copies the fields it fills into the params.
 */
package com.pribebex.hsej.phaset.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hs.zhhs.common.utils.ToastUtils;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.ImageHelper;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.UserActivationParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 账号激活第二步，验证手机号
 */

public class UserActivationStepTwoActivity extends BaseActivity {
    @BindView(R.id.et_activation_phone)
    EditText mEtActivationPhone;
    @BindView(R.id.et_activation_code)
    EditText mEtActivationCode;
    @BindView(R.id.et_activation_getCode)
    TextView mEtActivationGetCode;
    @BindView(R.id.et_activation_preStep)
    TextView mEtActivationPreStep;
    @BindView(R.id.et_activation_nextStep)
    TextView mEtActivationNextStep;
    @BindView(R.id.et_activation_authCode)
    EditText mEtActivationAuthCode;
    @BindView(R.id.img_authCode)
    ImageView mImgAuthCode;

    /**
     * Identity data received under the "params" extra; after a successful activation it also gets
     * the phone and codes and is passed on under the same key.
     */
    private UserActivationParams mParams;
    /**
     * Handle for the running resend countdown, kept so the tick callback can stop itself and
     * onDestroy can stop it early.
     */
    private Disposable mDisposable;
    /**
     * Snapshots taken by checkData and reused when the activation result arrives, so the stored
     * values match what was sent even if the fields were edited since.
     */
    private String mPhone;
    private String mAuthCode;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("关联手机号");
        setContentView(R.layout.activity_user_activation_step_two);
        ButterKnife.bind(this);
        mParams = (UserActivationParams) getIntent().getSerializableExtra("params");
        refreshIamgeCode();
    }

    /**
     * Reloads the image captcha into mImgAuthCode from the URL that DataLoader provides; runs at
     * start and on each tap on the image.
     */
    private void refreshIamgeCode() {
        ImageHelper.loadNormalImage(DataLoader.getInstance().getUserVerifyimageUrl(),mImgAuthCode);
    }

    @OnClick({R.id.et_activation_getCode, R.id.et_activation_preStep, R.id.et_activation_nextStep, R.id.img_authCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_activation_getCode:
                String phone = mEtActivationPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks only length and leading character: eleven characters starting with 1
                // pass, while ten characters or a leading 2 are refused.
                if (phone.length() != 11 || !Character.toString(phone.charAt(0)).equals("1")) {
                    Toast.makeText(mContext, "请输入合法的11位手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialogCustom();
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone",phone);
                // Sends the phone read straight from the field; unlike submission, it does not
                // update mPhone.
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSendPhoneCaptcha,params , this);
                break;
            case R.id.et_activation_preStep:
                finish();
                break;
            case R.id.et_activation_nextStep:
                // checkData both validates the inputs and stores the trimmed values in mPhone,
                // mAuthCode and mCode, which the map below reads.
                if(checkData()){
                    showDialogCustom();
                    HashMap<String, Object> params1 = new HashMap<>();
                    params1.put("no",mParams.getNo());
                    params1.put("name",mParams.getName());
                    params1.put("sfzh",mParams.getSfzh());
                    params1.put("phone",mPhone);
                    params1.put("srand",mAuthCode);
                    params1.put("code",mCode);
                    params1.put("type","2");
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserActivation, params1, this);
                }
                break;
            case R.id.img_authCode:
                refreshIamgeCode();
                break;
        }
    }

    /**
     * Shows a toast and returns false at the first failed rule, in this order: phone empty, phone
     * not eleven characters starting with 1, image code empty, SMS code empty.
     */
    private boolean checkData() {
        mPhone = mEtActivationPhone.getText().toString().trim();
        mAuthCode = mEtActivationAuthCode.getText().toString().trim();
        mCode = mEtActivationCode.getText().toString().trim();
        if(TextUtils.isEmpty(mPhone)){
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(mPhone.length() != 11 || !Character.toString(mPhone.charAt(0)).equals("1")){
            Toast.makeText(mContext, "请输入合法的11位手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(mAuthCode)){
            Toast.makeText(mContext, "请输入图片验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(mCode)){
            Toast.makeText(mContext, "请输入手机验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean isOk) {
        super.taskFinished(type, result, isOk);
        removeDialogCustom();
        // When errorHandle returns true, handling ends here, so neither the countdown nor
        // navigation runs; the dialog has already been removed either way.
        if (errorHandle(result))
            return;
        switch (type) {
            case TaskOrMethod_UserSendPhoneCaptcha:
                // Only a JSONObject result counts as sent; any other result shows the failure
                // toast and leaves the button clickable.
                if(result instanceof JSONObject) {
                    countDown();
                    ToastUtils.toastS("验证码已发送至您的手机上，请注意查收！");
                }else{
                    ToastUtils.toastS("获取验证码失败");
                }
                break;
            case TaskOrMethod_UserActivation:
                // The flow advances only on a JSONObject result; any other result keeps the user
                // on this screen.
                if(result instanceof JSONObject) {
                    mParams.setPhone(mPhone);
                    mParams.setSrand(mAuthCode);
                    mParams.setCode(mCode);
                    Intent intent = new Intent(UserActivationStepTwoActivity.this, UserActivationStepThreeActivity.class);
                    intent.putExtra("params", mParams);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 定时器
     */
    private void countDown() {
        // The first tick, with value 0, comes after one second and later ticks follow each second,
        // so mDisposable is already assigned when the callback reads it.
        mDisposable = Flowable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//主线程中回调
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long num) throws Exception {
                        // Remaining seconds: tick 0 shows "60s" and tick 59 shows "1s". Tick 60
                        // restores the label, re-enables clicks and disposes, so the button stays
                        // locked for about 61 seconds.
                        long dao = (60 - num);
                        mEtActivationGetCode.setText(num == 60 ? "获取验证码" : dao + "s");
                        mEtActivationGetCode.setClickable(num == 60 ? true : false);
                        if (num == 60) {
                            mDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks before the views are torn down, so the callback no longer updates a
        // destroyed screen.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
