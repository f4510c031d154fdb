/*
 * Collects a three-field application and submits it as a green-channel save request. The type
 * extra from the launching screen chooses the hint texts for the first and third fields and
 * whether the first field uses a phone keypad. onCommitClick checks the fields in order and stops
 * at the first problem with a toast, then shows a loading indicator and sends the request with
 * this activity as the callback. onTaskResult hides the indicator, toasts any error, string or
 * exception result, and on a JSON object shows a confirmation dialog whose button closes the
 * screen.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataManager;
import com.model.TaskType;
import com.util.DisplayUtil;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class NewComersApplyforDetailsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomers_applyfor_details);
		setupTitle(getIntent().getStringExtra("title"));
		// Type 2 gets hints 1 and 3 with the layout's input type. Any other value, including the
		// default 0 when no extra was sent, gets hints 4 and 5 and a phone keypad on the first
		// field.
		if (getIntent().getIntExtra("type", 0) == 2) {
			((TextView) findViewById(R.id.tv_hint1)).setText(R.string.enrol_enroll_applyfor_hint1);
			((TextView) findViewById(R.id.tv_hint3)).setText(R.string.enrol_enroll_applyfor_hint3);
		} else {
			((TextView) findViewById(R.id.tv_hint1)).setText(R.string.enrol_enroll_applyfor_hint4);
			((TextView) findViewById(R.id.tv_hint3)).setText(R.string.enrol_enroll_applyfor_hint5);
			((EditText) findViewById(R.id.editview_1)).setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

	public void onCommitClick(View view) {
		String editStr = ((EditText) findViewById(R.id.editview_1)).getText()
				.toString();
		// The message joins hint6 with the label of the empty field, chosen here from the type
		// extra.
		if (DisplayUtil.isEmpty(editStr)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.enrol_enroll_applyfor_hint6)
							+ (getIntent().getIntExtra("type", 0) == 1 ? getResources()
							.getString(R.string.enrol_enroll_applyfor_hint4)
							: getResources().getString(
							R.string.enrol_enroll_applyfor_hint1)),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String editStr1 = ((EditText) findViewById(R.id.editview_2)).getText()
				.toString();
		if (DisplayUtil.isEmpty(editStr1)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.enrol_enroll_applyfor_hint6)
							+ getResources().getString(
							R.string.enrol_enroll_applyfor_hint2),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the second field is checked as a phone number. The first field is only checked for
		// emptiness, even when it shows a phone keypad.
		if (!DisplayUtil.isPhoneNumber(editStr1)) {
			Toast.makeText(
					this,getResources().getString(R.string.login_register_phone_valid),
					Toast.LENGTH_SHORT).show();
			return;
		}

		String editStr2 = ((EditText) findViewById(R.id.editview_3)).getText()
				.toString();
		if (DisplayUtil.isEmpty(editStr2)) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.enrol_enroll_applyfor_hint6)
							+ (getIntent().getIntExtra("type", 0) == 1 ? getResources()
							.getString(R.string.enrol_enroll_applyfor_hint5)
							: getResources().getString(
							R.string.enrol_enroll_applyfor_hint3)),
					Toast.LENGTH_SHORT).show();
			return;
		}
		showLoading(1001);
		// The builder takes the second field, the third field, the type and then the first field,
		// which is not the order they appear on screen.
		DataManager.getInstance().sendRequest(TaskType.TaskOrMethod_GreenChannelSave,
				DataManager.getInstance().buildGreenChannelParams(editStr1, editStr2, getIntent().getIntExtra("type", 0), editStr), this);
	}

	@Override
	public void onTaskResult(TaskType taskType, Object result, boolean success) {
		super.onTaskResult(taskType, result, success);

		hideLoading();

		// The indicator is already hidden by this point, so a null result just leaves the form
		// open with no message.
		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		if (result instanceof String) {
			Toast.makeText(this, (String) result, Toast.LENGTH_SHORT).show();
			return;
		}
		if (result instanceof Exception) {
			Toast.makeText(this, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskType) {
			case TaskOrMethod_GreenChannelSave: {
				if (result instanceof JSONObject) {

					// The dialog can't be cancelled, so its confirm button is the only way out,
					// and that button finishes the activity.
					new AlertDialog.Builder(NewComersApplyforDetailsActivity.this)
							.setCancelable(false)
							.setMessage(R.string.enrol_enroll_applyfor_hint7)
							.setPositiveButton(getResources().getString(R.string.confirm),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
									}).show();
				}
			}
			break;
			default:
				break;
		}
	}
}
