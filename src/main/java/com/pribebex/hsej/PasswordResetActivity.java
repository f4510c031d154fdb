/*
 * Final step of password recovery: the user enters the new password twice, and resetPw posts it
 * with the "account" and "verification" intent extras to "account/pm/reset" through CasHttpUtil.
 * On success it shows the server's message, asks BaseApplication to finish the registered recovery
 * screens, and then finishes itself. On failure it shows the error and stays open. taskFinished
 * handles a UserResetPwd DataLoader result in a similar way after an 800 ms delay, but resetPw
 * does not go through DataLoader.
 */
package com.pribebex.hsej;

import com.hs.zhhs.common.base.BaseApplication;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.CasHttpUtil;
import com.model.TaskType;

import okhttp3.Response;

import org.json.JSONObject;

public class PasswordResetActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordreset);
		setTitleText(R.string.passwordreset_title);

		((EditText) findViewById(R.id.editview_new)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		((EditText) findViewById(R.id.editview_newmore)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

	}

	public void onTipBtnClick(View pView) {
		// Every tap is dropped when Utils.isFastClick() reports false, before the view id is
		// looked at.
		if (!Utils.isFastClick()) {
			return;
		}
		switch (pView.getId()) {
		case R.id.textview_confirm:
			String newPsw = ((EditText) PasswordResetActivity.this.findViewById(R.id.editview_new)).getText().toString();
			String newPswMore = ((EditText) PasswordResetActivity.this.findViewById(R.id.editview_newmore)).getText().toString();
			// For each field, empty input shows a toast; a pwdMatcher failure returns without a
			// toast here, so any message comes from pwdMatcher itself.
			if (Utils.isTextEmpty(newPsw)) {
				Toast.makeText(PasswordResetActivity.this, getResources().getString(R.string.passwordreset_hint4), Toast.LENGTH_SHORT).show();
				return;
			} else if (!Utils.pwdMatcher(newPsw, mContext)) {
				return;
			}

			if (Utils.isTextEmpty(newPswMore)) {
				Toast.makeText(PasswordResetActivity.this, getResources().getString(R.string.passwordreset_hint5), Toast.LENGTH_SHORT).show();
				return;
			} else if (!Utils.pwdMatcher(newPswMore, mContext)) {
				return;
			}

			// Exact comparison: case and spaces count, so "Abc123" and "abc123" do not match.
			if (!newPsw.equals(newPswMore)) {
				Toast.makeText(PasswordResetActivity.this, getResources().getString(R.string.passwordreset_hint6), Toast.LENGTH_SHORT).show();
				return;
			}


			// Closed again in both the succeed and fail callbacks.
			showDialogCustom();

			resetPw(newPsw);
			break;
		default:
			break;
		}
	}

	private void resetPw(String password) {
		try {
			String account = getIntent().getStringExtra("account");
			String verification = getIntent().getStringExtra("verification");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("account", account);
			jsonObject.put("verification", verification);
			jsonObject.put("password", password);
			// The same value goes in both fields because the two entries were already checked
			// equal.
			jsonObject.put("confirmedPassword", password);
			CasHttpUtil.startTask(this, "account/pm/reset", jsonObject, new CasHttpUtil.CasHttpListener() {
				@Override
				public void succeed(Response response, JSONObject body) {
					removeDialogCustom();
					ToastUtils.toastS(body.optString("message"));
					((BaseApplication) getApplication()).finishActivityList();
					finish();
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

	@Override
	public void taskFinished(TaskType pTaskType, Object pData, boolean pIsFromCache) {
		super.taskFinished(pTaskType, pData, pIsFromCache);
		removeDialogCustom();
		if (pData == null) {
			return;
		}
		if (pData instanceof Error) {
			Toast.makeText(PasswordResetActivity.this, ((Error) pData).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		switch (pTaskType) {
		default:
			break;
		case TaskOrMethod_UserResetPwd:
			if (pData instanceof JSONObject) {
				Toast.makeText(PasswordResetActivity.this, getResources().getString(R.string.passwordreset_hint7), Toast.LENGTH_SHORT).show();
				// The 800 ms delay leaves the success toast on screen before the recovery screens
				// close.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((BaseApplication) getApplication()).finishActivityList();
						finish();// 关闭所有找回密码相关界面
					}
				}, 800);
			}
			break;
		}
	};

}
