/*
 * Registers a new account by phone number. An image captcha is loaded first; once it is filled in,
 * an SMS code can be requested, and a 60-second countdown then blocks the send button. The
 * register button checks the form and posts it to "account/register". The CasHttpUtil calls are
 * started after showDialogCustom, and their callbacks remove the dialog. Editing the phone number
 * discards the code state and stops the countdown. taskFinished also handles task results:
 * phone-code results store an "item" object, and a new-registration result saves the user id and
 * opens identity selection.
 */
package com.module.login.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.CasHttpUtil;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset_unlinkage.MaxTextLengthFilter;

import okhttp3.Response;

import org.json.JSONObject;

public class RegisterPageActivity extends BaseActivity{

	/**
	 * Proceeds only when Utils.isFastClick() returns true; otherwise the tap is ignored.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!Utils.isFastClick()) {
				return;
			}
			int id = v.getId();
			switch (id) {
			case R.id.tv_register:
				onCommitClick();
				break;
			}
		}
	};
 
    private ImageView img_authcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newphast_registerpage);
		setTitleText(R.string.login_welcome);
		EditText et_nickname=(EditText) findViewById(R.id.edt_nickname);
		// Limits the nickname with MaxTextLengthFilter using the value 7 and the given string
		// resource. The next line adds a space filter to the same field.
		et_nickname.setFilters(new InputFilter[] { new MaxTextLengthFilter(RegisterPageActivity.this,R.string.login_register_nickname_max,7) });
		com.pribebex.hsej.phaset.deals.Utils.editFilterSpace((EditText) findViewById(R.id.edt_nickname));
		img_authcode=(ImageView) findViewById(R.id.img_authcode);
		// The captcha is requested at creation, because the SMS request needs the code typed from
		// this image.
		loadImageCode();
		findViewById(R.id.tv_register).setOnClickListener(mOnClickListener);

		((EditText)findViewById(R.id.edt_phone)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A phone edit invalidates earlier work: the stored code object and the typed SMS
				// code are cleared, the timer is cancelled, and the send button is re-enabled with
				// its initial label.
				mAuthCodeObj = null;
				((EditText)findViewById(R.id.edt_authcode)).setText("");
				if(mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}
				findViewById(R.id.tv_seconds).setEnabled(true);
				((TextView)findViewById(R.id.tv_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	private void loadImageCode(){
		CasHttpUtil.startTask(this, "kaptcha/render", null, new CasHttpUtil.CasHttpListener() {
			
			@Override
			public void succeed(Response response, JSONObject result) {
				try {
					// The image comes from the raw response body rather than the parsed result.
					// decodeByteArray returns null for bytes that are not an image.
					byte[] byteArray = response.body().bytes();
					Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
					img_authcode.setImageBitmap(bmp);
				} catch (Exception e) {
				}
			}
			
			@Override
			public void fail(Error error) {
			}
		});
	}
	/**
	 * Expects the progress dialog to be shown already, as onAuthcodeClick does. On success it
	 * shows the server "message" and starts the resend countdown.
	 */
	private void senSms(String phone,String code) {
		try {
			JSONObject params = new JSONObject();
			params.put("kaptcha", code);
			params.put("phone", phone);
	        CasHttpUtil.startTask(this, "notification/verification/sms", params, new CasHttpUtil.CasHttpListener() {
				@Override
				public void succeed(Response response, JSONObject result) {
					removeDialogCustom();
					ToastUtils.toastS(result.optString("message"));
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
	/**
	 * On success it shows the server "message" and closes this screen.
	 */
	private void register(JSONObject params){
		CasHttpUtil.startTask(this, "account/register", params, new CasHttpUtil.CasHttpListener() {
			
			@Override
			public void succeed(Response response, JSONObject result) {
				removeDialogCustom();
				ToastUtils.toastS(result.optString("message"));
				finish();
			}
			
			@Override
			public void fail(Error error) {
				removeDialogCustom();
				ToastUtils.toastS(error.getMessage());
			}
		});
	}
	public void onAuthcodeClick(View v) {
		// Here the isFastClick check is written positively: the switch runs only when it returns
		// true.
		if(Utils.isFastClick()) {
			switch (v.getId()) {
			case R.id.tv_seconds:
				// The SMS code is requested only after three checks pass: the phone is not empty,
				// the phone has a valid mobile format, and the captcha text is not empty.
				String strPhone = ((EditText)findViewById(R.id.edt_phone)).getText().toString();
				if(Utils.isTextEmpty(strPhone)){
					Toast.makeText(RegisterPageActivity.this,R.string.registerpage_phone_hint,Toast.LENGTH_SHORT).show();
					return;
				}
				if(!Utils.isMobileNO(strPhone)){
					Toast.makeText(RegisterPageActivity.this,R.string.login_register_is_mobile_phone,Toast.LENGTH_SHORT).show();
					return;
				}
				String strImageAuthCode = ((EditText) findViewById(R.id.edt_image_authcode)).getText().toString();
				if(Utils.isTextEmpty(strImageAuthCode)){
					Toast.makeText(RegisterPageActivity.this, getResources().getString(R.string.registerpage_authcode_hint), Toast.LENGTH_SHORT).show();
					return;
				}
				showDialogCustom();
				senSms(strPhone, strImageAuthCode);
				break;
			case R.id.img_authcode:
				// Tapping the captcha image fetches a new one.
				loadImageCode();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Holds the "item" object from phone-code task results; a phone edit sets it back to null.
	 */
	JSONObject mAuthCodeObj;
	
	/**
	 * Checks run in this order: nickname, phone, phone format, SMS code, password, confirm
	 * password, match. A failed pwdMatcher returns here without a toast of its own.
	 */
	public void onCommitClick(){
		String tmpNick = ((EditText) findViewById(R.id.edt_nickname)).getText().toString();
		if(Utils.isTextEmpty(tmpNick)){
			Toast.makeText(RegisterPageActivity.this,getResources().getString(R.string.registerpage_nickname_hint),Toast.LENGTH_SHORT).show();
			return;
		}

		String mPhone = ((EditText) findViewById(R.id.edt_phone)).getText().toString();
		if(Utils.isTextEmpty(mPhone)){
			Toast.makeText(RegisterPageActivity.this,R.string.registerpage_phone_hint,Toast.LENGTH_SHORT).show();
			return;
		}
		if(!Utils.isMobileNO(mPhone)){
			Toast.makeText(RegisterPageActivity.this,R.string.login_register_is_mobile_phone,Toast.LENGTH_SHORT).show();
			return;
		}

		String strAuthCode = ((EditText) findViewById(R.id.edt_authcode)).getText().toString();
		if(Utils.isTextEmpty(strAuthCode)){
			Toast.makeText(RegisterPageActivity.this, getResources().getString(R.string.registerpage_phonecode_hint), Toast.LENGTH_SHORT).show();
			return;
		}
				
		String strPassword = ((EditText) findViewById(R.id.edt_password)).getText().toString();
		
		if(!Utils.pwdMatcher(strPassword,mContext)){
			return;
		}
		
		String strMorePassword = ((EditText) findViewById(R.id.edt_password_more)).getText().toString();
		
        
		if(Utils.isTextEmpty(strMorePassword)){
			Toast.makeText(RegisterPageActivity.this, getResources().getString(R.string.registerpage_password_more_hint), Toast.LENGTH_SHORT).show();
			return;
		}
	      if(!Utils.pwdMatcher(strMorePassword,mContext)){
					return;
				}
		  
		     // The two passwords are compared only after each has passed pwdMatcher separately.
		     if(!strPassword.equals(strMorePassword)){
				Toast.makeText(RegisterPageActivity.this, getResources().getString(R.string.registerpage_password_more_fail), Toast.LENGTH_SHORT).show();
				return;
			}
		
		showDialogCustom();
		try {
			JSONObject params = new JSONObject();
			params.put("phone", mPhone);
			params.put("name", tmpNick);
			// Uses the confirmation field, which is equal to the first password because of the
			// check above.
			params.put("password", strMorePassword);
			params.put("verification", strAuthCode);
			params.put("activated", true);
			register(params);
		} catch (Exception e) {
		}
	}
	/**
	 * Created on first use in startDownTimer and reused after that; it is cancelled by a phone
	 * edit and by onDestroy.
	 */
	CountDownTimer mCountDownTimer;
	@Override
	protected void onDestroy() {
		// A CountDownTimer keeps ticking after the activity is gone, so it is cancelled here to
		// stop it touching views.
		if(mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}
	private void startDownTimer(){
		// Built only once. start() on the existing timer restarts the full 60000 ms with 1000 ms
		// ticks; for example, 42500 ms left shows "42s" through integer division.
		if(mCountDownTimer == null) {
			mCountDownTimer = new CountDownTimer(60000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					findViewById(R.id.tv_seconds).setEnabled(false);
					((TextView)findViewById(R.id.tv_seconds)).setText(millisUntilFinished / 1000 + "s");
				
				}
				
				@Override
				public void onFinish() {
					// When the countdown ends, the button is enabled again, both code fields are
					// cleared and a new captcha is loaded. The next SMS request therefore needs a
					// fresh captcha.
					findViewById(R.id.tv_seconds).setEnabled(true);
					((TextView)findViewById(R.id.tv_seconds)).setText(getResources().getString(R.string.passwordauthcode_hint1));
					((EditText) findViewById(R.id.edt_authcode)).setText("");
				    ((EditText) findViewById(R.id.edt_image_authcode)).setText("");
					loadImageCode();
				}
			};
		}
		mCountDownTimer.start();
	}
	@Override
	public void taskFinished(TaskType taskType, Object obj, boolean useCache) {
		super.taskFinished(taskType, obj, useCache);
		removeDialogCustom();
		if(obj == null) {
			return;
		}
		if(obj instanceof Error)  {			 
			Toast.makeText(RegisterPageActivity.this, ((Error) obj).getMessage(),Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskType){
		case TaskOrMethod_UserSendPhoneCode:
			if(!(obj instanceof JSONObject)) {
				return;
			}
			JSONObject jObj = (JSONObject) obj;
			if(jObj.has("item")){
				mAuthCodeObj = jObj.optJSONObject("item");
				((EditText)findViewById(R.id.edt_authcode)).setFocusable(true);
				((EditText)findViewById(R.id.edt_authcode)).setCursorVisible(true);
				((EditText)findViewById(R.id.edt_authcode)).requestFocus();
				// The timer is restarted only if startDownTimer has already created it.
				if(mCountDownTimer != null) {
					mCountDownTimer.start();
				}
			}
			break;
		case TaskOrMethod_UserGetCode:
		 	if(!(obj instanceof JSONObject)) {
				return;
			}
			JSONObject jObjO = (JSONObject) obj;
			if(jObjO.has("item")){
				mAuthCodeObj = jObjO.optJSONObject("item");
				((EditText)findViewById(R.id.edt_authcode)).setFocusable(true);
				((EditText)findViewById(R.id.edt_authcode)).setCursorVisible(true);
				((EditText)findViewById(R.id.edt_authcode)).requestFocus();
				if(mCountDownTimer != null) {
					mCountDownTimer.start();
				}
			}
			break;
		case TaskOrMethod_UserNewregister:
				// Saves "userId" and opens identity selection with fromRegister true, passing the
				// phone and password read from the fields. This screen then finishes.
				SharedPreferenceHandler.saveXPSUserId(this, ((JSONObject)obj).optString("userId"));

				Intent intent = new Intent(RegisterPageActivity.this, IdentitySelectActivity.class);
				intent.putExtra("fromRegister", true);
				intent.putExtra("phone", ((EditText) findViewById(R.id.edt_phone)).getText().toString());
				intent.putExtra("password", ((EditText) findViewById(R.id.edt_password)).getText().toString());
			    startActivity(intent);
				finish();
			break;
		default:
			break;
		}
	}
}
