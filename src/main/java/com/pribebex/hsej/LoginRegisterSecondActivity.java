/*
 * Completes registration: it collects a nickname, a phone, an optional email, a password entered
 * twice, an image captcha and an SMS code. The send-code button checks the phone and the image
 * captcha and then asks DataManager for an SMS code. A reply with an "item" starts countDownTimer,
 * which holds the button disabled for the returned number of seconds and then reloads the captcha.
 * The text watcher on the phone field, the code reply and onDestroy share authCodeInfo and
 * countDownTimer, so a phone change drops any code already sent. Submitting sends the id from the
 * first step with sign 2, and success asks the application to finish its activities and saves the
 * login details.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.model.AccountManager;
import com.model.DataManager;
import com.model.ImageOptions;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.EncryptionUtil;
import com.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 账户注册页面
 *
 */
public class LoginRegisterSecondActivity extends BaseActivity {

	JSONObject registerInfo;
	
	/**
	 * The "item" object of the last successful SMS code reply; its "seconds" sets the countdown,
	 * and it is cleared whenever the phone text changes.
	 */
	JSONObject authCodeInfo;
	
	/**
	 * Countdown that keeps the send-code button disabled; it is cancelled when the phone is edited
	 * and in onDestroy.
	 */
	CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_second);
		setPageTitle(R.string.login_register_title);
		((EditText) findViewById(R.id.editview_password)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		((EditText) findViewById(R.id.editview_password_more)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		// A phone passed from the first step is filled in, disabled and greyed, so the code goes
		// to the number given there.
		if (getIntent().hasExtra("phone")) {
		    ((EditText)findViewById(R.id.editview_pahone)).setText(getIntent().getStringExtra("phone"));
		    findViewById(R.id.editview_pahone).setEnabled(false);
		    ((EditText)findViewById(R.id.editview_pahone)).setTextColor(Color.GRAY);
		}
		((EditText)findViewById(R.id.editview_pahone)).addTextChangedListener(new TextWatcher() {
            
            // Any edit to the phone voids the code sent before it: the saved info and code field
            // are cleared, the timer stops, and the button is re-enabled with its first label.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                authCodeInfo = null;
                ((EditText)findViewById(R.id.editview_authcode)).setText("");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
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
		// 显示验证码
        ImageLoader.getInstance().displayImage(DataManager.getInstance().getCaptchaUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.CAPTCHA_OPTIONS);
        // Tapping the captcha loads a fresh image from getCaptchaUrl.
        findViewById(R.id.imageview_authcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageLoader.getInstance().displayImage(DataManager.getInstance().getCaptchaUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.CAPTCHA_OPTIONS);
            }
        });
	}
	
	/**
	 * 注册提交
	 */
	public void onTipBtnClick(View view) {
	    // The phone is read before the switch because both the submit and the send-code branches
	    // check it.
	    String phone = ((EditText) findViewById(R.id.editview_pahone)).getText().toString();
		switch (view.getId()) {
		case R.id.textview_loginwelcome_done:
			String nickname = ((EditText) findViewById(R.id.editview_nickname)).getText().toString();
			// Same blank test as the first screen: empty or made only of plain spaces is rejected.
			if (nickname == null || nickname.length() == 0 || nickname.replaceAll(" ", "").length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.login_register_nickname_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (DisplayUtil.isEmpty(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!DisplayUtil.isMobilePhone(phone)) {
				Toast.makeText(this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
				return;
			}
			String password = ((EditText) findViewById(R.id.editview_password)).getText().toString();
			if (DisplayUtil.isEmpty(password)) {
				Toast.makeText(this, getResources().getString(R.string.login_register_password_null), Toast.LENGTH_SHORT).show();
				return;
			}
			String passwordMore = ((EditText) findViewById(R.id.editview_password_more)).getText().toString();
			if (DisplayUtil.isEmpty(passwordMore)) {
				Toast.makeText(this, getResources().getString(R.string.login_register_password_more_null), Toast.LENGTH_SHORT).show();
				return;
			}
			// equals compares exactly, so entries that differ only by a trailing space count as a
			// mismatch.
			if (!password.equals(passwordMore)) {
				Toast.makeText(this, getResources().getString(R.string.login_register_password_more_same), Toast.LENGTH_SHORT).show();
				return;
			}
			String code = ((EditText) findViewById(R.id.editview_authcode)).getText().toString();
			if (DisplayUtil.isEmpty(code)) {
                Toast.makeText(this, getResources().getString(R.string.passwordauthcode_hint8), Toast.LENGTH_SHORT).show();
                return;
            }
			showLoadingDialog(1001);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("nickName", nickname);
			params.put("phone", phone);
			// The email is sent as typed, with no check, and may be empty.
			params.put("email", ((EditText) findViewById(R.id.editview_email)).getText().toString());
			try {
				// A constant prefix is joined to the password, then encrypted twice. If encrypt
				// throws, the stack trace is printed, no "password" key is added, and the request
				// still goes out.
				params.put("password", EncryptionUtil.encrypt(EncryptionUtil.encrypt("PASSWORD_SALT_PLACEHOLDER" + password)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("tag", 1);
			// The id comes from the first step's reply; sign 2 marks the final step of the same
			// register task.
			params.put("id", getIntent().getStringExtra("id"));
			params.put("sign", 2);
			params.put("isBangding", true);
			params.put("code", code);
			DataManager.getInstance().request(TaskType.TaskOrMethod_UserRegister, params, this);
			break;
		// Send-code button: the phone must be non-empty and valid, and the image captcha must be
		// filled, before the SMS request goes out.
		case R.id.textview_seconds:
            if (DisplayUtil.isEmpty(phone)) {
                Toast.makeText(this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!DisplayUtil.isMobilePhone(phone)) {
                Toast.makeText(this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
                return;
            }
            String imageCode = ((EditText) findViewById(R.id.editview_image_authcode)).getText().toString();
            if (DisplayUtil.isEmpty(imageCode)) {
                Toast.makeText(this, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
                return;
            }
            showLoadingDialog(1001);
            // buildPhoneCodeParams bundles the image code, the phone and "1" for the SMS request;
            // the reply comes back through onRequestResult.
            DataManager.getInstance().request(TaskType.TaskOrMethod_UserSendPhoneCode, DataManager.getInstance().buildPhoneCodeParams(imageCode, phone, "1"), this);
		    break;
		}
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

	@Override
	public void onRequestResult(TaskType taskType, Object result, boolean isLocal) {
		super.onRequestResult(taskType, result, isLocal);
		dismissLoadingDialog();
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			// Errors on this screen show as a short toast, not as a dialog.
			Toast.makeText(this, ((Error)result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskType) {
		case TaskOrMethod_UserRegister:
			if (result instanceof JSONObject) {
				new AlertDialog.Builder(this).setMessage(R.string.login_register_success).setCancelable(false).setPositiveButton(R.string.confirm, new  DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BaseApplication)getApplication()).finishActivities();
                        // The phone and password are read after finish(); they are saved with type
                        // 11 as entered, before encryption.
                        finish();
                        AccountManager.getInstance().saveLoginInfo(11, ((EditText) findViewById(R.id.editview_pahone)).getText().toString(), ((EditText) findViewById(R.id.editview_password)).getText().toString());
                    }
                }).show();
			}
			break;
		case TaskOrMethod_UserGetCode:
		case TaskOrMethod_UserSendPhoneCode:
            // Both code tasks are handled the same way, and only a reply that has "item" starts
            // the countdown.
            if (result instanceof JSONObject && ((JSONObject )result).has("item")) {
                authCodeInfo = ((JSONObject )result).optJSONObject("item");
                ((EditText) findViewById(R.id.editview_authcode)).setFocusable(true);
                ((EditText) findViewById(R.id.editview_authcode)).setCursorVisible(true);
                ((EditText) findViewById(R.id.editview_authcode)).requestFocus();
                // Example: "seconds" 60 gives a 60000 ms timer that ticks every 1000 ms and shows
                // about 60s, 59s and so on. A missing value gives 0 through optInt, and the timer
                // ends almost at once.
                countDownTimer = new CountDownTimer(authCodeInfo.optInt("seconds") * 1000, 1000) {
                    
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The button is disabled again on every tick, so it stays off for the
                        // whole countdown.
                        findViewById(R.id.textview_seconds).setEnabled(false);
                        ((TextView)findViewById(R.id.textview_seconds)).setText(millisUntilFinished / 1000 + "s");
                    }
                    
                    @Override
                    public void onFinish() {
                        // When the countdown ends, the button is re-enabled, both code fields are
                        // cleared and a new captcha is loaded, so a new image code is needed for
                        // the next send.
                        findViewById(R.id.textview_seconds).setEnabled(true);
                        ((TextView)findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
                        ((EditText) findViewById(R.id.editview_authcode)).setText("");
                        ((EditText) findViewById(R.id.editview_image_authcode)).setText("");
                        ImageLoader.getInstance().displayImage(DataManager.getInstance().getCaptchaUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageOptions.CAPTCHA_OPTIONS);
                    }
                };
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
            break;
		default:
			break;

		}
	}

}
