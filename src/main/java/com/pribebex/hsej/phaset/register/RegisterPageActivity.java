/*
 * Registration screen: the user enters a nickname, a phone number, an image captcha, an SMS code
 * and a password twice. Tapping the send-code label checks the phone and captcha and starts a
 * send-code task. taskFinished keeps the returned "item" object in mAuthCodeObj and runs
 * mCountDownTimer, which disables the label until it runs out, then clears both codes and reloads
 * the captcha. Editing the phone throws that state away. The commit handler checks every field in
 * turn and starts the register task, whose result saves the user id and moves on to
 * IdentitySelectActivity.
 */
package com.pribebex.hsej.phaset.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.Utils;
import com.pribebex.hsej.phaset_unlinkage.MaxTextLengthFilter;

import org.json.JSONObject;

public class RegisterPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newphast_registerpage);
		setTitleText(R.string.login_welcome);
		EditText tag_shop =(EditText) findViewById(R.id.edt_nickname);
		// Caps the nickname at 7 characters; the filter is given the message resource to use when
		// input goes past that.
		tag_shop.setFilters(new InputFilter[]{new MaxTextLengthFilter(this,R.string.login_register_nickname_max,7)});
		Utils.editFilterSpace((EditText) findViewById(R.id.edt_nickname));
				// Loads the captcha image from the verify-image URL; the same call is repeated on
				// tap and when the countdown ends.
				ImageLoader.getInstance()
				.displayImage(DataLoader.getInstance().getUserVerifyimageUrl(),
						(ImageView) findViewById(R.id.img_authcode),
						ImageLoaderConfigs.displayImageOptions);

		((EditText) findViewById(R.id.edt_phone))
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Any edit to the phone number makes a code sent to the previous number
						// useless. The stored response is dropped, the typed SMS code is cleared
						// and a running countdown is cancelled, so the send label can be used
						// again at once.
						mAuthCodeObj = null;
						((EditText) findViewById(R.id.edt_authcode))
								.setText("");
						if (mCountDownTimer != null) {
							mCountDownTimer.cancel();
						}
						findViewById(R.id.tv_seconds)
								.setEnabled(true);
						((TextView) findViewById(
								R.id.tv_seconds))
								.setText(getResources()
										.getString(
												R.string.passwordauthcode_hint1));
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
	}

	/**
	 * Holds the "item" object of the last successful send-code response; its "seconds" value sets
	 * the countdown length, and it is reset to null whenever the phone text changes.
	 */
	JSONObject mAuthCodeObj;

	public void onAuthcodeClick(View v) {
		switch (v.getId()) {
		// Tapping the captcha image requests it again from the same URL.
		case R.id.img_authcode:
			ImageLoader.getInstance().displayImage(
					DataLoader.getInstance().getUserVerifyimageUrl(),
					(ImageView) findViewById(R.id.img_authcode),
					ImageLoaderConfigs.displayImageOptions);
			break;
		// Checks run in order: phone present, phone format, captcha present. The first failure
		// shows a toast and stops before any request is made. The progress dialog shown next is
		// dismissed in taskFinished.
		case R.id.tv_seconds:
			// 构建注册验证码参数
			String phone = ((EditText) findViewById(
					R.id.edt_phone)).getText()
					.toString();
			if (com.hs.zhhs.common.utils.Utils.isTextEmpty(phone)) {
				Toast.makeText(
						RegisterPageActivity.this, R.string.registerpage_phone_hint,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!com.hs.zhhs.common.utils.Utils.isMobileNO(phone)) {
				Toast.makeText(
						RegisterPageActivity.this, R.string.login_register_is_mobile_phone,
						Toast.LENGTH_SHORT).show();
				return;
			}
			String image_authcode = ((EditText) findViewById(
					R.id.edt_image_authcode)).getText()
					.toString();
			if (com.hs.zhhs.common.utils.Utils.isTextEmpty(image_authcode)) {
				Toast.makeText(
						RegisterPageActivity.this,
						getResources().getString(
								R.string.registerpage_authcode_hint),
						Toast.LENGTH_SHORT).show();
				return;
			}
			showDialogCustom();
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_UserSendPhoneCode,
					DataLoader.getInstance().getUserSendPhoneCodeParams(
							image_authcode, phone, "1"),
					RegisterPageActivity.this);
			break;
		}
	}

	/**
	 * Checks fields top to bottom and stops at the first failure. The captcha field must also be
	 * filled, while the register params are built from phone, nickname, password and SMS code.
	 */
	public void onCommitClick(View v) {
		// 构建注册参数
		String nickname = ((EditText) findViewById(R.id.edt_nickname))
				.getText().toString();
		if (com.hs.zhhs.common.utils.Utils.isTextEmpty(nickname)) {
			Toast.makeText(RegisterPageActivity.this,
					getResources().getString(R.string.registerpage_nickname_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String phone = ((EditText) findViewById(R.id.edt_phone))
				.getText().toString();
		if (com.hs.zhhs.common.utils.Utils.isTextEmpty(phone)) {
			Toast.makeText(RegisterPageActivity.this,
					R.string.registerpage_phone_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!com.hs.zhhs.common.utils.Utils.isMobileNO(phone)) {
			Toast.makeText(
					RegisterPageActivity.this, R.string.login_register_is_mobile_phone,
					Toast.LENGTH_SHORT).show();
			return;
		}
		String image_authcode = ((EditText) findViewById(
				R.id.edt_image_authcode)).getText().toString();
		if (com.hs.zhhs.common.utils.Utils.isTextEmpty(image_authcode)) {
			Toast.makeText(
					RegisterPageActivity.this,
					getResources().getString(R.string.registerpage_authcode_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String authcode = ((EditText) findViewById(
				R.id.edt_authcode)).getText().toString();
		if (com.hs.zhhs.common.utils.Utils.isTextEmpty(authcode)) {
			Toast.makeText(
					RegisterPageActivity.this,
					getResources().getString(R.string.registerpage_phonecode_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String password = ((EditText) findViewById(
				R.id.edt_password)).getText().toString();
		// When pwdMatcher rejects a password the method returns with no toast of its own here. The
		// repeat field gets the same check before the two are compared for equality.
		if(!com.hs.zhhs.common.utils.Utils.pwdMatcher(password,mContext)){
			return;
		}
		String password_more = ((EditText) findViewById(
				R.id.edt_password_more)).getText()
				.toString();
		if (com.hs.zhhs.common.utils.Utils.isTextEmpty(password_more)) {
			Toast.makeText(
					RegisterPageActivity.this,
					getResources().getString(
							R.string.registerpage_password_more_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if(!com.hs.zhhs.common.utils.Utils.pwdMatcher(password_more,mContext)){
			return;
		}
		if (!password.equals(password_more)) {
			Toast.makeText(
					RegisterPageActivity.this,
					getResources().getString(
							R.string.registerpage_password_more_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		showDialogCustom();
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_UserNewregister,
				DataLoader.getInstance().getNewRegisterParams(phone, nickname,
						password, authcode), RegisterPageActivity.this);
	}

	/**
	 * Created anew for each successful send-code response; cancelled when the phone text changes
	 * and in onDestroy.
	 */
	CountDownTimer mCountDownTimer;

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep updating
		// this activity's views after it is destroyed.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void taskFinished(TaskType type, Object result, boolean isCache) {
		super.taskFinished(type, result, isCache);
		// The progress dialog is dismissed before the null and Error checks, so it closes on every
		// outcome.
		removeDialogCustom();
		if (result == null)
			return;
		if (result instanceof Error) {
			Toast.makeText(RegisterPageActivity.this,
					((Error) result).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (type) {
		case TaskOrMethod_UserGetCode:
		case TaskOrMethod_UserSendPhoneCode:
			if (result instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) result;
				if (jsonObject.has("item")) {
					mAuthCodeObj = jsonObject.optJSONObject("item");
					((EditText) findViewById(R.id.edt_authcode))
							.setFocusable(true);
					((EditText) findViewById(R.id.edt_authcode))
							.setCursorVisible(true);
					((EditText) findViewById(R.id.edt_authcode))
							.requestFocus();
					// Length is the server's "seconds" times 1000 ms, with a 1000 ms tick. For
					// example, 60 gives 60000 ms, and the label shows the whole seconds left,
					// counting down from about "60s". A missing "seconds" reads as 0 and ends the
					// countdown almost at once.
					mCountDownTimer = new CountDownTimer(
							mAuthCodeObj.optInt("seconds") * 1000, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							findViewById(R.id.tv_seconds)
									.setEnabled(false);
							((TextView) findViewById(
									R.id.tv_seconds))
									.setText(millisUntilFinished / 1000
											+ "s");
						}

						@Override
						public void onFinish() {
							// On expiry the label is re-enabled and reset, both entered codes are
							// cleared and a new captcha is loaded, so the next send needs a fresh
							// captcha answer.
							findViewById(R.id.tv_seconds)
									.setEnabled(true);
							((TextView) findViewById(
									R.id.tv_seconds))
									.setText(getResources()
											.getString(
													R.string.passwordauthcode_hint1));
							((EditText) findViewById(
									R.id.edt_authcode))
									.setText("");
							((EditText) findViewById(
									R.id.edt_image_authcode))
									.setText("");
							ImageLoader
									.getInstance()
									.displayImage(
											DataLoader
													.getInstance()
													.getUserVerifyimageUrl(),
											(ImageView) findViewById(R.id.img_authcode),
											ImageLoaderConfigs.displayImageOptions);
						}
					};
					if (mCountDownTimer != null) {
						mCountDownTimer.start();
					}
				}
			}
			break;
		case TaskOrMethod_UserNewregister:
			// Stores the returned userId, then passes the phone and password as typed to
			// IdentitySelectActivity with fromRegister set; finish() takes this screen off the
			// back stack.
			SharedPreferenceHandler.saveXPSUserId(this,
					((JSONObject) result).optString("userId"));
		
			Intent intent = new Intent(RegisterPageActivity.this,
					IdentitySelectActivity.class);
			intent.putExtra("fromRegister", true);
			intent.putExtra("phone", ((EditText) findViewById(R.id.edt_phone))
					.getText().toString());
			intent.putExtra("password",
					((EditText) findViewById(R.id.edt_password)).getText()
							.toString());
			startActivity(intent);
			finish();
			break;
		}
	}
}
