/*
 * Runs the second registration step, where the user enters a nickname, phone, password twice,
 * email, an image captcha and an SMS code. onTipBtnClick dispatches on the clicked view's id,
 * validates the fields and starts DataLoader tasks with this activity as the callback.
 * taskFinished receives each result: it starts a countdown after an SMS code is sent, or confirms
 * a finished registration. mAuthCodeObj and mCountDownTimer are shared between taskFinished, the
 * phone field's watcher and onDestroy. The watcher clears both when the phone changes.
 */
package com.module.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.MD5;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册-第二步
 */

public class LoginRegisterSecondActivity extends BaseActivity {
    /**
     * Holds the "item" object from the last successful code-send response; it is set to null
     * whenever the phone text changes.
     */
    JSONObject mAuthCodeObj; // 验证码
    /**
     * Created anew on each successful code send; cancelled by the phone watcher and by onDestroy.
     */
    CountDownTimer mCountDownTimer;
    JSONObject mDataObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register_second);
        setTitleText(R.string.login_register_title);

        // 密码输入框的输入类型在代码中设置
        ((EditText)findViewById(R.id.editview_password)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        ((EditText)findViewById(R.id.editview_password_more)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

        // A phone passed in by the caller is filled in and locked. The text is set before the
        // watcher below is added, so this prefill does not reset the code state.
        if (getIntent().hasExtra("phone")) {
            ((EditText)findViewById(R.id.editview_pahone)).setText(getIntent().getStringExtra("phone"));
            findViewById(R.id.editview_pahone).setEnabled(false);
            ((EditText)findViewById(R.id.editview_pahone)).setTextColor(Color.GRAY);
        }

        // 电话输入监听，验证码需要重新获取
        ((EditText) findViewById(R.id.editview_pahone))
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Any edit makes the sent code stale, because it was sent to the previous
                        // number, so the code and its field are cleared.
                        mAuthCodeObj = null;

                        ((EditText)findViewById(R.id.editview_authcode)).setText("");

                        //cancel count down
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        // Cancelling stops onFinish from running, so the send button and its label
                        // are restored here instead.
                        findViewById(R.id.textview_seconds).setEnabled(true);
                        ((TextView)findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


        // 加载验证码图片，点击刷新
        ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView)findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
        // Tapping the captcha image requests the same verify-image URL again.
        findViewById(R.id.imageview_authcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView)findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
            }
        });
    }

    /**
     * Dispatches on the clicked view's id, either submitting the registration or requesting an SMS
     * code. Both paths read the phone first and stop at the first failed check with a toast.
     */
    public void onTipBtnClick(View view)
    {
        String phone = ((EditText) findViewById(R.id.editview_pahone)).getText()
                .toString();

        int id = view.getId();
        if (id == R.id.textview_loginwelcome_done) { // 完成
            String nickName = ((EditText) findViewById(R.id.editview_nickname)).getText()
                    .toString();
            // A nickname made only of spaces is rejected: "  " becomes "" after removing spaces,
            // so its length is 0. Other whitespace such as tabs is not removed.
            if (nickName.length() == 0 || nickName.replaceAll(" ", "").length() == 0) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_nickname_null), Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isTextEmpty(phone)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Utils.isMobileNO(phone)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
                return;
            }
            String strPassword = ((EditText) findViewById(R.id.editview_password)).getText()
                    .toString();
            if (Utils.isTextEmpty(strPassword)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_password_null), Toast.LENGTH_SHORT).show();
                return;
            }

            // When the password rule check fails, the method returns here without showing a toast
            // of its own.
            if(!Utils.pwdMatcher(strPassword, mContext)) {
                return;
            }

            String strPassword_more = ((EditText) findViewById(R.id.editview_password_more)).getText()
                    .toString();
            if (Utils.isTextEmpty(strPassword_more)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_password_more_null), Toast.LENGTH_SHORT).show();
                return;
            }

            if(!Utils.pwdMatcher(strPassword_more, mContext)) {
                return;
            }

            // Equality is compared only after both entries have passed the empty and rule checks.
            if (!strPassword.equals(strPassword_more)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_password_more_same), Toast.LENGTH_SHORT).show();
                return;
            }

            String strAuthCode = ((EditText) findViewById(R.id.editview_authcode)).getText()
                    .toString();
            if (Utils.isTextEmpty(strAuthCode)) {
                Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint8), Toast.LENGTH_SHORT).show();
                return;
            }

            // The progress dialog shown here is removed in taskFinished, which runs for every
            // result.
            this.showDialogCustom();

            HashMap<String, Object> data = new HashMap<>();
            data.put("nickName", nickName);
            data.put("phone", phone);
            data.put("email", ((EditText) findViewById(R.id.editview_email)).getText().toString());

            // The salt string is put before the typed password, that text is hashed with MD5, and
            // the digest is hashed again. So for input "abc" the value sent is MD5(MD5(salt +
            // "abc")).
            try {
                // 加盐后两次MD5
                strPassword = MD5.getStringMD5String("YOUR_PASSWORD_SALT"
                        + strPassword);
                data.put("password", MD5.getStringMD5String(strPassword));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fixed flags are sent with every registration. The id comes from the launching intent
            // and is null when no such extra was passed.
            data.put("tag", 1);
            data.put("id", getIntent().getStringExtra("id"));
            data.put("sign", 2);
            data.put("isBangding", true);
            data.put("code", strAuthCode);

            DataLoader.getInstance().startTaskForResult(
                    TaskType.TaskOrMethod_UserRegister, data, this);
        } else if (id == R.id.textview_seconds) { // 获取验证码
            // The phone is checked the same way as on submit. Here the image captcha is required
            // instead of the SMS code, because it is sent along with the code request.
            if (Utils.isTextEmpty(phone)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Utils.isMobileNO(phone)) {
                Toast.makeText(mContext, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
                return;
            }

            String strImageAuthCode = ((EditText) findViewById(R.id.editview_image_authcode)).getText().toString();
            if(Utils.isTextEmpty(strImageAuthCode)) {
                Toast.makeText(mContext, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                return;
            }

            this.showDialogCustom();

            // The request is built from the image captcha text, the phone and the literal "1".
            DataLoader.getInstance().startTaskForResult(
                    TaskType.TaskOrMethod_UserSendPhoneCode,
                    DataLoader.getInstance().getUserSendPhoneCodeParams(strImageAuthCode, phone, "1"), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks do not touch this activity's views after it
        // is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result,
                             boolean isLastPage) {
        super.taskFinished(taskType, result, isLastPage);

        // The dialog is removed before any checks, so it also closes when the result is null or an
        // error.
        removeDialogCustom();

        if (result == null) {
            return;
        }

        // An Error result is shown as a toast with its message, and no further handling happens
        // for any task type.
        if (result instanceof Error) {
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        switch (taskType) {
            // Both code-request task types share one path, and it acts only when the response has
            // an "item" key.
            case TaskOrMethod_UserGetCode:
            case TaskOrMethod_UserSendPhoneCode:
                if (result instanceof JSONObject) {
                    JSONObject objData = (JSONObject) result;

                    if (objData.has("item")) {

                        // The item's "seconds" value sets the countdown length; for example 60
                        // gives 60000 ms with a tick every 1000 ms. A missing or non-numeric
                        // "seconds" gives 0 from optInt, so the timer finishes almost at once.
                        mAuthCodeObj = objData.optJSONObject("item");
                        ((EditText) findViewById(R.id.editview_authcode)).setFocusable(true);
                        ((EditText) findViewById(R.id.editview_authcode)).setCursorVisible(true);
                        ((EditText) findViewById(R.id.editview_authcode)).requestFocus();

                        // 发送完验证码进入倒计时，秒数由服务端返回
                        mCountDownTimer =
                                new CountDownTimer(mAuthCodeObj
                                        .optInt("seconds") * 1000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // The button is disabled on every tick, so it stays
                                        // unclickable for the whole countdown. Its label shows
                                        // whole seconds by integer division, for example 4500 ms
                                        // shows "4s".
                                        findViewById(R.id.textview_seconds).setEnabled(
                                                false);
                                        ((TextView)findViewById(R.id.textview_seconds)).setText(millisUntilFinished / 1000 + "s");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When time runs out, both the SMS code and the image
                                        // captcha are cleared and the image is reloaded. This
                                        // means a new code needs a new captcha entry.
                                        findViewById(R.id.textview_seconds).setEnabled(
                                                true);
                                        ((TextView)findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));

                                        ((EditText) findViewById(R.id.editview_authcode)).setText("");
                                        ((EditText) findViewById(R.id.editview_image_authcode)).setText("");

                                        // 刷新验证码图片
                                        ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView)findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
                                    }

                                };
                        mCountDownTimer.start();
                    }
                }

                break;
            case TaskOrMethod_UserRegister:
                // Any JSONObject result is treated as a successful registration; the success
                // dialog appears only after the user confirms.
                if(result instanceof JSONObject)
                {
                    new AlertDialog.Builder(mContext)
                            .setContent(R.string.login_register_success)
                            .setOption(R.string.confirm,new AlertDialog.OnItemClickListener()
                            {
                                @Override
                                public void onClick(AlertDialog alertDialog) {
                                    ((BaseApplication)getApplication()).finishActivityList();
                                    finish();
                                    EventManager.getInstance().sendMessage(11, ((EditText)findViewById(R.id.editview_pahone)).getText().toString(), ((EditText)findViewById(R.id.editview_password)).getText().toString());
                                }
                            }).builder().show();
                }
                break;
            default:
                break;
        }
    }
}
