/*
 * Lets the user prove a phone number with an SMS code before the campus network is opened. The
 * user types the phone number and the picture code, and the send button asks for an SMS code. The
 * response then starts a countdown that locks the send button. Submitting the phone number and SMS
 * code returns RESULT_OK through a confirmation dialog. Editing the phone number cancels a pending
 * code, and onFinish of the countdown forces a fresh picture code.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 实名开通校园网
 *
 */
public class NewcomersSchoolNetRealNameAuthenticationActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomers_schoolnet_realname_authentication);
		setTitleText(R.string.enrol_school_net_register_btn_no_finish);
		((EditText)findViewById(R.id.edt_phone)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// A code sent to the old number is dropped. The stored response, the typed code
				// and the countdown are reset so a new code can be requested at once.
				mAuthCodeObj = null;
				((EditText) findViewById(R.id.editview_authcode)).setText("");
				if (mCountDownTimer != null)
					mCountDownTimer.cancel();
				findViewById(R.id.textview_seconds).setEnabled(true);
				((TextView) findViewById(R.id.textview_seconds)).setText(getResources()
						.getString(R.string.passwordauthcode_hint1));
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Loads the picture code used by the send-code request, and a tap on the image loads it
		// again.
		ImageLoader.getInstance().displayImage(
				DataLoader.getInstance().getUserVerifyimageUrl(),
				(ImageView) findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
		findViewById(R.id.imageview_authcode).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ImageLoader.getInstance().displayImage(
						DataLoader.getInstance().getUserVerifyimageUrl(),
						(ImageView) findViewById(R.id.imageview_authcode), ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
			}
		});
	}
	
	/**
	 * Runs an action based on the clicked view's id. Both actions check first that the phone field
	 * is non-empty and passes Utils.isMobileNO.
	 */
	public void onTipBtnClick(View v) {
		String phone=((EditText)findViewById(R.id.edt_phone)).getText().toString();
		switch (v.getId()) {
		case R.id.textview_done:
			if (Utils.isTextEmpty(phone)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
				return;
			} else if (!Utils.isMobileNO(phone)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.login_register_phone_valid),
						Toast.LENGTH_SHORT).show();
				return;
			}
			String code = ((EditText) findViewById(R.id.editview_authcode))
					.getText().toString();
			if (Utils.isTextEmpty(code)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.passwordauthcode_hint2), Toast.LENGTH_SHORT).show();
				return;
			}
			showDialogCustom();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("phone", phone);
			params.put("smscode", code);
			// The response comes back as TaskOrMethod_EnrolRealNamePhone, which shows the
			// confirmation dialog.
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolRealNamePhone,
					params, this);
			break;
		case R.id.textview_seconds:
			if (Utils.isTextEmpty(phone)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
				return;
			} else if (!Utils.isMobileNO(phone)) {
				Toast.makeText(
						this,
						getResources()
								.getString(R.string.login_register_phone_valid),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			String authCode = ((EditText) findViewById(R.id.editview_image_authcode))
					.getText().toString();
			if (Utils.isTextEmpty(authCode)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.passwordauthcode_hint7), Toast.LENGTH_SHORT).show();
				return;
			}
			showDialogCustom();
			// Sends the picture code together with the phone number. A successful response starts
			// the countdown in taskFinished.
			DataLoader.getInstance().startTaskForResult(
					TaskType.TaskOrMethod_UserSendPhoneCode,
					DataLoader.getInstance().getUserSendPhoneCodeParams(
							authCode, phone, "4"), this);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * mCountDownTimer locks the send button while a code is pending. mAuthCodeObj holds the last
	 * send-code "item" and is cleared when the phone number changes.
	 */
	CountDownTimer mCountDownTimer;
	JSONObject mAuthCodeObj,mDataObj;

	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks don't update views of a destroyed activity.
		if (mCountDownTimer != null)
			mCountDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void taskFinished(TaskType taskType,
			Object data, boolean isFromCache) {
		super.taskFinished(taskType, data, isFromCache);
		removeDialogCustom();
		// Null, Exception, Error and String results all stop here, and the last three are shown as
		// a toast. Only other results, such as a JSONObject, reach the switch.
		if (data==null) return;
		if (data instanceof Exception) {
			Toast.makeText(
					this,
					((Exception) data).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (data instanceof Error) {
			Toast.makeText(
					this,
					((Error) data).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (data instanceof String) {
			Toast.makeText(
					this,
					(String) data,
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskType) {
		// Both code-request task types share this handling.
		case TaskOrMethod_UserGetCode:
		case TaskOrMethod_UserSendPhoneCode:
			if (data instanceof JSONObject) {
				JSONObject json_data = (JSONObject) data;
				if (json_data.has("item")) {
					mAuthCodeObj = json_data.optJSONObject("item");
					((EditText) findViewById(R.id.editview_authcode)).setFocusable(true);
					((EditText) findViewById(R.id.editview_authcode)).setCursorVisible(true);
					((EditText) findViewById(R.id.editview_authcode)).requestFocus();
					// The countdown lasts for the "seconds" the server returns, ticking once a
					// second. For example, 60 gives 60000 ms and shows the whole seconds left. A
					// missing value gives 0 ms, so the send button is soon enabled again.
					mCountDownTimer = new CountDownTimer(mAuthCodeObj.optInt("seconds") * 1000, 1000) {
							public void onTick(long millisUntilFinished) {
								findViewById(R.id.textview_seconds).setEnabled(false);
								((TextView) findViewById(R.id.textview_seconds)).setText(millisUntilFinished / 1000 + "s");
							}
							// Clears both code fields and reloads the picture, so an expired code
							// can't be reused and the next request needs a new picture code.
							public void onFinish() {
								findViewById(R.id.textview_seconds).setEnabled(true);
								((TextView) findViewById(R.id.textview_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
								((EditText) findViewById(R.id.editview_authcode)).setText("");
								((EditText) findViewById(R.id.editview_image_authcode)).setText("");
								ImageLoader.getInstance().displayImage(DataLoader.getInstance().getUserVerifyimageUrl(), 
										(ImageView) findViewById(R.id.imageview_authcode), 
										ImageLoaderConfigs.displayImageOptionsRoundCenterVerifyimage5);
							}
					}.start();
				}
			}
			break;
		case TaskOrMethod_EnrolRealNamePhone:
			// The result is set and the screen closes only when the user confirms, so the caller
			// sees RESULT_OK after that tap.
			new AlertDialog.Builder(this).setContent(R.string.enrol_school_net_register_btn_finish)
			.setOption(R.string.confirm,new AlertDialog.OnItemClickListener() {							
				@Override
				public void onClick(AlertDialog dialog) {
					setResult(RESULT_OK);
					finish();
				}
			}).builder().show();
			break;
		default:
			break;
		}
		
	}
}
