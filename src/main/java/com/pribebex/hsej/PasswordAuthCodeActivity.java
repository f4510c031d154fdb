/*
 * Second step of password recovery: the user requests an SMS code, then enters it to move on to
 * PasswordResetActivity. Tapping textview_seconds checks the phone number and image captcha, then
 * starts the UserSendPhoneCode task through DataLoader. taskFinished stores the returned "item" to
 * drive a countdown that locks the send button, and keeps the returned "key". That key must be
 * present before textview_next is accepted. The activity registers with BaseApplication while
 * alive so the reset step can close the whole recovery flow.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class PasswordAuthCodeActivity extends BaseActivity {
	/**
	 * Built anew by createTimer after each send response that carries "item"; cancelled in
	 * onDestroy.
	 */
	CountDownTimer mCountDownTimer;

	/**
	 * Filled only from a send response, so it stays empty until a code has been requested
	 * successfully.
	 */
	String key;

	JSONObject mAuthCodeObj;// 验证码返回的data对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((BaseApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_password_authcode);
		setTitleText(R.string.passwordreset_title);
		
		//获取图片验证码
		ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView) this.findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
			// Tapping the captcha loads the image from the same URL again so the user can get
			// another image.
			findViewById(R.id.imageview_authcode).setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View paramView) {
					ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView) findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
				}
			});
	}
	
	/**
	 * Length comes from the response: "seconds" = 60 gives 60000 ms with one tick per second; a
	 * missing "seconds" gives 0, and the timer finishes almost at once.
	 */
	private void createTimer() {
		mCountDownTimer = new CountDownTimer(mAuthCodeObj.optInt("seconds") * 1000, 1000) {

			@Override
			public void onTick(long pMillisUntilFinished) {
				// Each tick disables the send button and shows whole seconds left, e.g. 59999 ms
				// left shows "59s" because of integer division.
				PasswordAuthCodeActivity.this.findViewById(R.id.textview_seconds).setEnabled(false);
				((TextView) PasswordAuthCodeActivity.this.findViewById(R.id.textview_seconds)).setText(pMillisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				// On expiry the send button is enabled again, both code fields are cleared and a
				// new captcha is loaded, so the next send starts from fresh input.
				PasswordAuthCodeActivity.this.findViewById(R.id.textview_seconds).setEnabled(true);
				((TextView) PasswordAuthCodeActivity.this.findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
				((EditText) PasswordAuthCodeActivity.this.findViewById(R.id.editview_authcode)).setText("");
				((EditText) PasswordAuthCodeActivity.this.findViewById(R.id.editview_image_authcode)).setText("");
				//获取图片验证码
				ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), (ImageView) PasswordAuthCodeActivity.this.findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
			}
		};
	}

	public void onTipBtnClick(View pView) {
		switch (pView.getId()) {
		case R.id.textview_next:
			// Proceeding needs a non-empty SMS code and a key from an earlier send response; each
			// check that fails shows its own toast and stops.
			String authcode = ((EditText) PasswordAuthCodeActivity.this.findViewById(R.id.editview_authcode)).getText().toString();
			if(Utils.isTextEmpty(authcode)){
				Toast.makeText(PasswordAuthCodeActivity.this, getResources().getString(R.string.passwordauthcode_hint8), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Blocks moving on before any code request has succeeded, even if something was typed
			// into the code field.
			if(Utils.isTextEmpty(key)){
				Toast.makeText(PasswordAuthCodeActivity.this, getResources().getString(R.string.passwordauthcode_hint11), Toast.LENGTH_SHORT).show();
				return;
			}
			
			Intent itent = new Intent(PasswordAuthCodeActivity.this, PasswordResetActivity.class);
			// PasswordResetActivity reads the phone and the SMS code as "account" and "verification".
			itent.putExtra("account", ((EditText) findViewById(R.id.et_number)).getText().toString());
			itent.putExtra("verification", authcode);
			this.startActivity(itent);
			break;
		case R.id.textview_seconds:
			// Checks run in order (phone empty, phone format, captcha empty), and only the first
			// failure is reported.
			String image_authcode = ((EditText) PasswordAuthCodeActivity.this.findViewById(R.id.editview_image_authcode)).getText().toString();
			String phone = ((EditText) PasswordAuthCodeActivity.this.findViewById(R.id.et_number)).getText().toString();
			if(Utils.isTextEmpty(phone)) {
				Toast.makeText(PasswordAuthCodeActivity.this, getResources().getString(R.string.passwordauthcode_hint9), Toast.LENGTH_SHORT).show();
				return;
			}
			if(!Utils.isMobileNO(phone)) {
				Toast.makeText(PasswordAuthCodeActivity.this, getResources().getString(R.string.passwordauthcode_hint10), Toast.LENGTH_SHORT).show();
				return;
			}
			if(Utils.isTextEmpty(image_authcode)){
				Toast.makeText(PasswordAuthCodeActivity.this, getResources().getString(R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The progress dialog opened here is closed in taskFinished whatever the result.
			showDialogCustom();
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserSendPhoneCode, DataLoader.getInstance().getUserSendPhoneCodeParams(image_authcode,phone,"3"), this);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		((BaseApplication) getApplication()).removeActivity(this);
	}

	@Override
	public void taskFinished(TaskType pTaskType, Object pData, boolean pIsFromCache) {
		super.taskFinished(pTaskType, pData, pIsFromCache);
		// Closed before the result is checked, so a null or Error result does not leave the dialog
		// on screen.
		removeDialogCustom();
		if (pData == null) {
			return;
		}
		if (pData instanceof Error) {
			Toast.makeText(PasswordAuthCodeActivity.this, ((Error) pData).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (pTaskType) {
		// Both task types share this handling.
		case TaskOrMethod_UserGetCode:
		case TaskOrMethod_UserSendPhoneCode:
			// "item" and "key" are checked separately, so a response can start the timer, set the
			// key, do both or do neither.
			if(pData instanceof JSONObject && ((JSONObject) pData).has("item")) {
				mAuthCodeObj = ((JSONObject) pData).optJSONObject("item");
				createTimer();
				if (mCountDownTimer != null) {
					mCountDownTimer.start();
				}
			}
			if(pData instanceof JSONObject && ((JSONObject) pData).has("key")) {
				key = ((JSONObject) pData).optString("key");
			}
			break;
		default:
			break;
		}
	};
}
