/*
 * Shows a verification request with its message and lets the user agree or ignore it, sending the
 * choice through the verify-patriarch task. When verifyStatus is 2 (agreed) or 3 (ignored), the
 * buttons are hidden and a status text is shown instead. onIdentifyClick stores the choice in
 * mStatu before sending the request. taskFinished reads mStatu back to word a confirmation dialog,
 * which sets RESULT_OK and closes the screen.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;
import java.util.Map;

public class IdentifyRequestActivity extends BaseActivity {
	int mStatu = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify_request);
		setTitleText(R.string.identify_msg);

		((TextView) findViewById(R.id.tv_msg)).setText(getIntent()
				.getStringExtra("content"));
		// A missing verifyStatus defaults to 1, which keeps the buttons visible.
		int statu = getIntent().getIntExtra("verifyStatus", 1);
		if (statu == 2 || statu == 3) {
			findViewById(R.id.group_btn).setVisibility(View.GONE);
			findViewById(R.id.tv_statu).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_statu))
					.setText(getIntent().getIntExtra("verifyStatus", 1) == 2 ? R.string.agree_already
							: R.string.ignore_already);
		} else {
			findViewById(R.id.tv_statu).setVisibility(View.GONE);
			findViewById(R.id.group_btn).setVisibility(View.VISIBLE);
		}

	}

	public void onIdentifyClick(View v) {
		showDialogCustom();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", getIntent().getStringExtra("id"));
		params.put("fromId", getIntent().getStringExtra("fromId"));
		// Any other clicked view keeps the previous mStatu, which starts at 0.
		switch (v.getId()) {
		case R.id.tv_agree:// 确定
			mStatu = 2;
			break;
		case R.id.tv_reject:// 忽略
			mStatu = 3;
			break;
		}
		params.put("verifyStatus", mStatu);
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_UserVerifyPatriarch, params, this);
	}

	@Override
	public void taskFinished(TaskType tasktype, Object result, boolean isInterrupted) {
		super.taskFinished(tasktype, result, isInterrupted);
		// The progress dialog opened by onIdentifyClick closes before the result checks, so it
		// also closes on null or error results.
		removeDialogCustom();
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			Toast.makeText(IdentifyRequestActivity.this, ((Error) result).getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		switch (tasktype) {
		case TaskOrMethod_UserVerifyPatriarch:// 验证家长
			// Unless the screen was opened from registration, the user record is reloaded with no
			// listener for its result.
			if (!getIntent().getBooleanExtra("fromRegister", false))
				DataLoader.getInstance().startTaskForResult(
						TaskType.TaskOrMethod_UserGetUser, null, null);
			// An mStatu of 2 shows the agreed text, and any other value shows the ignored text.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setContent(mStatu == 2 ? R.string.agree_already
							: R.string.ignore_already)
					.setOption(R.string.confirm,
							new AlertDialog.OnItemClickListener() {

								@Override
								public void onClick(AlertDialog dialog) {
									setResult(RESULT_OK);
									finish();
								}
							}).builder();
			dialog.show();
			break;
		}
	}
}
