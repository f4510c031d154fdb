/*
 * Binds or changes the account phone number using a two-step check. An image code loaded from
 * "kaptcha/render" must be typed in to request an SMS code, and the SMS code is then sent with the
 * phone to "account/change/phone". A successful SMS request starts a 60-second countdown that
 * disables the send button; when it ends, both code fields are cleared and a new image code is
 * fetched. Editing the phone resets the code state and the countdown. A confirmed change returns
 * the new phone in the "phone" extra with RESULT_OK.
 */
package com.pribebex.hsej;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.CasHttpUtil;
import com.model.TaskType;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 手机绑定界面
 */
public class PhoneBindingActivity extends BaseActivity {

	/**
	 * Filled only by taskFinished from an "item" in a code response. It is reset to null whenever
	 * the phone text changes.
	 */
	JSONObject mAuthCodeObj;
	/**
	 * Created anew for each successful SMS request. It is cancelled when the phone changes and
	 * when the activity is destroyed.
	 */
	CountDownTimer mCountDownTimer;

	private ImageView mIvAuthCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_phonebinding);
		String oldPhone = getIntent().getStringExtra("phone");
		mIvAuthCode = (ImageView) findViewById(R.id.imageview_authcode);
		// "isBangding" true gives the change-phone title; false or absent gives the bind-phone
		// title.
		setTitleText(getIntent().getBooleanExtra("isBangding", false)?R.string.my_homepage_changephone:R.string.my_homepage_bindingphone);
		((EditText) findViewById(R.id.editview_pahone)).setText(oldPhone);
		((EditText) findViewById(R.id.editview_pahone)).addTextChangedListener(new TextWatcher() {

			// The listener is added after the initial setText, so prefilling the old phone does
			// not trigger this reset; only user edits do.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				//手机号改变之后状态初始化
				mAuthCodeObj = null;
				((EditText) findViewById(R.id.editview_authcode)).setText("");
				// Stopping the countdown and re-enabling the send button lets the user request a
				// code for the new number at once.
				if (mCountDownTimer != null) {
					mCountDownTimer.cancel();
				}
				PhoneBindingActivity.this.findViewById(R.id.textview_seconds).setEnabled(true);
				((TextView) PhoneBindingActivity.this.findViewById(R.id.textview_seconds)).setText(PhoneBindingActivity.this.getResources().getString(R.string.passwordauthcode_hint1));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// An image code is fetched on open. Tapping the image fetches a fresh one.
		loadImageCode();

		mIvAuthCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadImageCode();
			}
		});
	}

	/**
	 * Requests "kaptcha/render" with no body and decodes the raw response bytes into the image
	 * view. Decode errors and request failures are ignored, which leaves the previous image in
	 * place.
	 */
	private void loadImageCode() {
		CasHttpUtil.startTask(this, "kaptcha/render", null, new CasHttpUtil.CasHttpListener() {
			@Override
			public void succeed(Response response, JSONObject json) {
				try {
					byte[] imageBytes = response.body().bytes();
					Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
					PhoneBindingActivity.this.mIvAuthCode.setImageBitmap(bitmap);
				} catch (Exception e) {}
			}

			@Override
			public void fail(Error error) {
			}
		});
	}

	/**
	 * 点击
	 * @param view
	 */
	public void onTipBtnClick(View view) {
		// The click is handled only when Utils.isFastClick() returns true; otherwise the tap is
		// ignored.
		if (Utils.isFastClick()) {
			final String phone = ((EditText) findViewById(R.id.editview_pahone)).getText().toString();
			switch (view.getId()) {
				// Checks an empty phone, then an invalid phone, then an empty SMS code, each with
				// its own toast. The image code is not checked on this path.
				case R.id.textview_done://完成
					if (Utils.isTextEmpty(phone)) {
						Toast.makeText(this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
						return;
					}
					if (!Utils.isMobileNO(phone)) {
						Toast.makeText(this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
						return;
					}
					final String authCode = ((EditText) findViewById(R.id.editview_authcode)).getText().toString();
					if (Utils.isTextEmpty(authCode)) {
						Toast.makeText(this, getResources().getString(R.string.passwordauthcode_hint2), Toast.LENGTH_SHORT).show();
						return;
					}
					// The dialog opened here is closed by either listener callback, or by the
					// catch if building the request fails.
					showDialogCustom();
					try {
						JSONObject json = new JSONObject();
						json.put("phone", phone);
						json.put("verification", authCode);
						CasHttpUtil.startTask(this, "account/change/phone", json, new CasHttpUtil.CasHttpListener() {
							@Override
							public void succeed(Response response, JSONObject json) {
								PhoneBindingActivity.this.removeDialogCustom();
								String string = getResources().getString(R.string.my_homepage_changephone_authsuccess);
								// PHONE_ALREADY_USED still arrives through succeed. Its message is
								// shown and no result is returned.
								if (json.optString("result").equals("PHONE_ALREADY_USED"))
								{
									new AlertDialog.Builder(PhoneBindingActivity.this).setContent(json.optString("message")).setOption(R.string.confirm, null).builder().show();
									return;
								}
								// Any other succeed result shows the success alert, whose confirm
								// button returns the phone to the caller.
								popAlert(string);

							}

							@Override
							public void fail(Error error) {
								PhoneBindingActivity.this.removeDialogCustom();
								ToastUtils.toastS(error.getMessage());
							}
						});
					}catch (Exception E)
					{
						removeDialogCustom();
					}
					break;
				// Requesting an SMS code needs a valid phone and a non-empty image code.
				case R.id.textview_seconds://发送
					if (Utils.isTextEmpty(phone)) {
						Toast.makeText(this, getResources().getString(R.string.login_register_phone_null), Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Utils.isMobileNO(phone)) {
						Toast.makeText(this, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
						return;
					}

					String imageCode = ((EditText) findViewById(R.id.editview_image_authcode)).getText().toString();
					if (Utils.isTextEmpty(imageCode)) {
						Toast.makeText(this, getResources().getString(R.string.passwordauthcode_hint7),
								Toast.LENGTH_SHORT).show();
						return;
					}

					showDialogCustom();
					senSms(phone,imageCode);
					break;
			}
		}
	}

	/**
	 * The dialog's only option is confirm. It sends the phone currently in the field, not the one
	 * submitted, back with RESULT_OK and closes the screen.
	 */
	private void popAlert(String mas)
	{
		new AlertDialog.Builder(this)
				.setContent(mas)
				.setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
					@Override
					public void onClick(AlertDialog dialog) {
						Intent intent = new Intent();
						intent.putExtra("phone",((EditText) findViewById(R.id.editview_pahone)).getText().toString());
						setResult(Activity.RESULT_OK, intent);
						PhoneBindingActivity.this.finish();
					}
				})
				.builder()
				.show();
	}

	/**
	 * Posts the image code under "kaptcha" and the phone. A success shows the server message and
	 * starts the countdown; a failure shows the error text.
	 */
	private void senSms(String phone,String kaptcha) {
		try {
			JSONObject json = new JSONObject();

			json.put("kaptcha",kaptcha);
			json.put("phone",phone);


			CasHttpUtil.startTask(this, "notification/verification/sms", json, new CasHttpUtil.CasHttpListener() {
				@Override
				public void succeed(Response response, JSONObject json) {
					PhoneBindingActivity.this.removeDialogCustom();
					ToastUtils.toastS(json.optString("message"));
					startDownTimer();
				}

				@Override
				public void fail(Error error) {
					PhoneBindingActivity.this.removeDialogCustom();
					ToastUtils.toastS(error.getMessage());
				}
			});
		}catch (Exception E)
		{
		}
	}

	/**
	 * Counts down 60 seconds, ticking each second. Example: 42,500 ms left shows 42500 / 1000 =
	 * 42, so "42s".
	 */
	private void startDownTimer() {
		mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button is disabled on every tick so no new SMS request can start during the
				// countdown.
				PhoneBindingActivity.this.findViewById(R.id.textview_seconds).setEnabled(false);
				((TextView) PhoneBindingActivity.this.findViewById(R.id.textview_seconds)).setText(
						millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				PhoneBindingActivity.this.findViewById(R.id.textview_seconds).setEnabled(true);
				((TextView) PhoneBindingActivity.this.findViewById(R.id.textview_seconds)).setText(PhoneBindingActivity.this.getResources().getString(R.string.passwordauthcode_hint1));

				((EditText) PhoneBindingActivity.this.findViewById(R.id.editview_authcode)).setText("");
				((EditText) PhoneBindingActivity.this.findViewById(R.id.editview_image_authcode)).setText("");

				// A new image code is loaded so the user can request another SMS code.
				loadImageCode();
			}
		};
		if (mCountDownTimer != null) {
			mCountDownTimer.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer from updating views after the activity is gone.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void taskFinished(TaskType taskType, Object data, boolean isTaskCanceled) {
		super.taskFinished(taskType, data, isTaskCanceled);
		// Always removes the progress dialog first. A null result then stops, and an Error is
		// shown as a toast.
		removeDialogCustom();
		if (data == null) {
			return;
		}
		if (data instanceof Error) {
			Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			switch (taskType) {
				case TaskOrMethod_UserGetCode:
				case TaskOrMethod_UserSendPhoneCode://获取验证码
					if (data instanceof JSONObject) {
						JSONObject json = (JSONObject) data;
						if (json.has("item")) {
							// Keeps the code "item" and moves focus to the SMS code field so the
							// user can type the code.
							mAuthCodeObj = json.optJSONObject("item");
							((EditText) findViewById(R.id.editview_authcode)).setFocusable(true);
							((EditText) findViewById(R.id.editview_authcode)).setCursorVisible(true);
							((EditText) findViewById(R.id.editview_authcode)).requestFocus();
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
