/*
 * Runs the middle step of user activation, which links a phone number to the identity carried from
 * the previous step. The user requests an SMS code for an 11-digit number; on success a 60-second
 * countdown starts on the request button. The user then submits phone, image captcha and SMS code
 * together with the carried identity. Both requests go through the shared DataLoader and return
 * through taskFinished. A successful submission copies the phone and codes into the parameters
 * object and hands it to step three. The captcha image loads on create and reloads when tapped,
 * and any running countdown is disposed in onDestroy.
 */
package com.module.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.ToastUtils;
import com.model.DataLoader;
import com.model.TaskType;
import com.util.ImageHelper;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.UserActivationParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UserActivationStepTwoActivity extends BaseActivity {

    EditText mEtActivationPhone;
    EditText mEtActivationCode;
    TextView mEtActivationGetCode;
    TextView mEtActivationPreStep;
    TextView mEtActivationNextStep;
    EditText mEtActivationAuthCode;
    ImageView mImgAuthCode;
    /**
     * Holds no, name and sfzh from the launching intent. It gains phone, srand and code here and
     * is then forwarded to step three.
     */
    private UserActivationParams mParams;
    /**
     * Trimmed inputs saved by checkData so that taskFinished can copy the submitted values into
     * mParams once the server accepts them.
     */
    private String mPhone;
    private String mAuthCode;
    private String mCode;
    /**
     * The running countdown's subscription, kept so the countdown can stop itself and so onDestroy
     * can stop it.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("关联手机号");
        setContentView(R.layout.activity_user_activation_step_two);
        ButterKnife.bind(this);
        mParams = (UserActivationParams) getIntent().getSerializableExtra("params");
        refreshIamgeCode();
    }

    private void refreshIamgeCode() {
        // Loads the captcha image from the loader's URL into the image view; tapping the image
        // calls this again.
        ImageHelper.loadNormalImage(DataLoader.getInstance().getUserVerifyimageUrl(), mImgAuthCode);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_activation_getCode:
                // Requesting a code validates the phone on its own, separately from checkData, and
                // sends only the phone. The number must be exactly 11 characters and start with 1:
                // "12345678901" passes, while a 10-character entry or one starting with 2 is
                // rejected.
                String phone = mEtActivationPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (phone.length() != 11 || !Character.toString(phone.charAt(0)).equals("1")) {
                    Toast.makeText(mContext, "请输入合法的11位手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialogCustom();
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("phone", phone);
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSendPhoneCaptcha, map, this);
                break;
            case R.id.et_activation_preStep:
                finish();
                break;
            case R.id.et_activation_nextStep:
                // The identity fields come from mParams, while phone, srand (the typed image
                // captcha) and code come from the inputs. Type "2" tells this call apart from step
                // three's call to the same task, which sends "3".
                if (checkData()) {
                    showDialogCustom();
                    HashMap<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("no", mParams.getNo());
                    map1.put("name", mParams.getName());
                    map1.put("sfzh", mParams.getSfzh());
                    map1.put("phone", mPhone);
                    map1.put("srand", mAuthCode);
                    map1.put("code", mCode);
                    map1.put("type", "2");
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserActivation, map1, this);
                }
                break;
            case R.id.img_authCode:
                refreshIamgeCode();
                break;
        }
    }

    /**
     * Checks stop at the first failure and show its reason in a toast. The phone follows the same
     * rule as the code request (11 characters, leading 1), while the image captcha and SMS code
     * only need to be non-empty after trimming.
     */
    private boolean checkData() {
        mPhone = mEtActivationPhone.getText().toString().trim();
        mAuthCode = mEtActivationAuthCode.getText().toString().trim();
        mCode = mEtActivationCode.getText().toString().trim();

        if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPhone.length() != 11 || !Character.toString(mPhone.charAt(0)).equals("1")) {
            Toast.makeText(mContext, "请输入合法的11位手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mAuthCode)) {
            Toast.makeText(mContext, "请输入图片验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(mContext, "请输入手机验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj, boolean isAsync) {
        super.taskFinished(taskType, obj, isAsync);
        removeDialogCustom();
        // Errors end here once the dialog has been dismissed, so the cases below see only
        // non-error results.
        if (errorHandle(obj))
            return;
        switch (taskType) {
            case TaskOrMethod_UserSendPhoneCaptcha:
                // Only a JSONObject result counts as a sent code. Anything else shows a failure
                // toast and starts no countdown.
                if (obj instanceof JSONObject) {
                    countDown();
                    ToastUtils.toastS("验证码已发送至您的手机上，请注意查收！");
                } else {
                    ToastUtils.toastS("获取验证码失败");
                }
                break;
            case TaskOrMethod_UserActivation:
                // The parameters are updated only after the server accepts this request, so step
                // three receives the values that were sent in it.
                if (obj instanceof JSONObject) {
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

    private void countDown() {
        // interval(1, 1, SECONDS) emits 0 after one second, then a value one higher each second.
        // Tick 0 shows "60s" and disables the button, and tick 59 shows "1s". Tick 60, about 61
        // seconds after the start, restores the original label, re-enables the button and disposes
        // the subscription so no further ticks arrive.
        mDisposable = Flowable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程更新UI
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //每次回调减1
                        long max = 60 - aLong;
                        mEtActivationGetCode.setText(aLong == 60 ? "获取验证码" : (max + "s"));
                        mEtActivationGetCode.setClickable(aLong == 60);
                        //取消倒计时
                        if (aLong == 60) {
                            mDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops ticks from updating the button after the activity is destroyed. The
        // null check covers the case where no code was ever requested.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
