/*
 * Verifies a phone number with an SMS code and submits both through the EnrolRealNamePhone task.
 * Sending a code needs a valid phone and the text of the image captcha. A successful send starts a
 * countdown that locks the send button; when the countdown ends, it clears both codes and loads a
 * new captcha. Editing the phone resets that state at once. Clicks arrive in onTipBtnClick and
 * replies in onTaskResult, which share codeItem and countDownTimer. A successful submit shows a
 * confirmation whose button returns RESULT_OK to the caller.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataManager;
import com.model.ImageOptions;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.DisplayUtil;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

public class NewcomersSchoolNetRealNameAuthenticationActivity extends BaseActivity {
    JSONObject enrolInfo;
    /**
     * Holds only the latest countdown; onDestroy and any phone edit cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * The "item" of the last send-code reply, whose "seconds" sets the countdown length; it is set
     * to null whenever the phone text changes.
     */
    JSONObject codeItem;

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_schoolnet_realname_authentication);
        setTitle(R.string.enrol_school_net_register_btn_no_finish);
        //手机号变化对验证码的影响
        ((EditText)findViewById(R.id.edt_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the phone text drops the pending code: the SMS field is cleared,
                // the countdown stops, and the send button is enabled with its first text again,
                // so a code can be sent right away for the new number.
                codeItem = null;
                //清空短信验证码
                ((EditText)findViewById(R.id.editview_authcode)).setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                findViewById(R.id.textview_seconds).setEnabled(true);
                ((TextView)findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        //显示图片验证码
        ImageLoader.getInstance().displayImage(DataManager.getInstance().getImageCodeUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.authCodeOptions);
        // The captcha image is loaded from getImageCodeUrl on create, on each tap, and again when
        // a countdown ends.
        findViewById(R.id.imageview_authcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageLoader.getInstance().displayImage(DataManager.getInstance().getImageCodeUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.authCodeOptions);
            }
        });
    }

    /**
     * Handles taps on both the send-code and bind views, told apart by id. Each path checks the
     * phone first, for emptiness and then for format, and stops with a toast at the first failure.
     */
    public void onTipBtnClick(View view) {
        String editTextPhoneNumText = ((EditText) findViewById(R.id.edt_phone)).getText().toString();

        switch (view.getId()) {
            case R.id.textview_seconds://获取验证码
                if (DisplayUtil.isEmpty(editTextPhoneNumText)) {
                    Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
                } else if (!DisplayUtil.isPhoneValid(editTextPhoneNumText)) {
                    Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
                } else {
                    //图片校验码
                    String imgCode = ((EditText)findViewById(R.id.editview_image_authcode)).getText().toString();
                    // Sending a code needs the image captcha text, so an empty one stops here
                    // before any request is made.
                    if (DisplayUtil.isEmpty(imgCode)) {
                        Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoading(1001);
                    //重新获取验证码
                    DataManager.getInstance().request(TaskType.TaskOrMethod_UserSendPhoneCode, DataManager.getInstance().buildSendPhoneCodeParams(imgCode, editTextPhoneNumText,"4"), this);
                }
                break;
            case R.id.textview_done://绑定
                if (DisplayUtil.isEmpty(editTextPhoneNumText)) {
                    Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!DisplayUtil.isPhoneValid(editTextPhoneNumText)) {
                    Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
                    return;
                }
                String authCode = ((EditText)findViewById(R.id.editview_authcode)).getText().toString();
                // The SMS code is only checked for being non-empty before the bind request is
                // sent.
                if (DisplayUtil.isEmpty(authCode)){
                    Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, getResources().getString(R.string.passwordauthcode_hint2), Toast.LENGTH_SHORT).show();
                }else {
                    //绑定手机号
                    showLoading(1001);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("phone",editTextPhoneNumText);
                    params.put("smscode",authCode);
                    DataManager.getInstance().request(TaskType.TaskOrMethod_EnrolRealNamePhone,params,this);
                }


                break;
        }
    }

    @Override
    public void onTaskResult(TaskType type, Object jsonObject, boolean isCache) {
        super.onTaskResult(type, jsonObject, isCache);
        hideLoading();
        // Replies are sorted by type. A null reply is ignored, and an Exception, Error or String
        // is shown as a toast; only other objects reach the switch. Error is not a subclass of
        // Exception, which is why it needs its own check.
        if (jsonObject == null)
            return;
        if (jsonObject instanceof Exception) {
            Toast.makeText(this, ((Exception) jsonObject).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (jsonObject instanceof Error) {
            Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, ((Error) jsonObject).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (jsonObject instanceof String) {
            Toast.makeText(NewcomersSchoolNetRealNameAuthenticationActivity.this, (String) jsonObject, Toast.LENGTH_SHORT).show();
        } else {
            switch (type) {
                // Both code requests share this handling. A reply without "item" changes nothing,
                // and no countdown starts.
                case TaskOrMethod_UserGetCode:
                case TaskOrMethod_UserSendPhoneCode:
                    if (jsonObject instanceof JSONObject && ((JSONObject) jsonObject).has("item")) {
                        codeItem = ((JSONObject) jsonObject).optJSONObject("item");
                        ((EditText) findViewById(R.id.editview_authcode)).setFocusable(true);
                        ((EditText) findViewById(R.id.editview_authcode)).setCursorVisible(true);
                        ((EditText) findViewById(R.id.editview_authcode)).requestFocus();
                        // The countdown runs for seconds*1000 ms with a tick each second. A
                        // missing "seconds" gives 0, and the timer goes straight to onFinish. Each
                        // tick shows whole seconds through integer division, so 4500 ms left shows
                        // "4s".
                        countDownTimer = new CountDownTimer(codeItem.optInt("seconds") * 1000, 1000) {

                            @Override
                            public void onTick(long l) {
                                findViewById(R.id.textview_seconds).setEnabled(false);
                                ((TextView) findViewById(R.id.textview_seconds)).setText(l / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                // When time runs out, both codes are cleared and a fresh captcha
                                // is loaded, so the next send needs the new image's text.
                                findViewById(R.id.textview_seconds).setEnabled(true);
                                ((TextView) findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
                                //清空短信验证码
                                ((EditText)findViewById(R.id.editview_authcode)).setText("");
                                //清空图片校验码
                                ((EditText)findViewById(R.id.editview_image_authcode)).setText("");
                                //重新显示图片验证码
                                ImageLoader.getInstance().displayImage(DataManager.getInstance().getImageCodeUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.authCodeOptions);
                            }
                        };
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    }
                    break;
                // Any bind reply that is not an error or a string counts as success. The dialog
                // can only be closed by its button, which sets RESULT_OK and closes this screen.
                case TaskOrMethod_EnrolRealNamePhone:
                    new AlertDialog.Builder(NewcomersSchoolNetRealNameAuthenticationActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.enrol_school_net_register_btn_finish))
                            .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }).show();
                    break;
            }
        }
    }
}
