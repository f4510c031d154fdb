/*
 * Fetches one enrolment step using the "id" and "code" extras and shows its payment status,
 * keeping the view hidden until a reply arrives. taskFinished stores the reply's "item", sets the
 * title from its "name", then calls init. init picks the status line by completeStatus, using the
 * fanka strings when the serializable "type" extra is Type_HS_002 or Type_HSEJ_001. A
 * completeStatus of 1 also sets RESULT_OK for the caller.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.NewcomersType;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 * 新时代  财务缴费
 */
public class NewcomersFinancePayActivity extends BaseActivity {
	private JSONObject itemJsonObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomers_enrollment_finance_pay);
		// The view is made visible only after an ApiGetEnrol reply that is neither null nor an
		// Error.
		findViewById(R.id.all_view).setVisibility(View.GONE);
		setTitleText(getIntent().getStringExtra("title"));
		showDialogCustom();
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol, 
				DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id"),getIntent().getStringExtra("code")), this);
	}

	@Override
	public void taskFinished(TaskType mTaskType, Object resultObj,
			boolean isCache) {
		super.taskFinished(mTaskType, resultObj, isCache);
		removeDialogCustom();
		if (resultObj == null) {
			return;
		} else if (resultObj instanceof Error) {
			Toast.makeText(this, ((Error) resultObj).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (mTaskType) {
		case TaskOrMethod_ApiGetEnrol:
			if (resultObj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) resultObj;
				if (jsonObject.has("item")) {
					itemJsonObj = jsonObject.optJSONObject("item");
				}
			}
			if (itemJsonObj != null && itemJsonObj.has("name")) {
				setTitleText(itemJsonObj.optString("name"));
			}
			init();
			findViewById(R.id.all_view).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void init() {
		if (itemJsonObj == null) {
			return;
		}
		// When the extra is absent this is null, and the finance-pay strings are used.
		NewcomersType mNewcomersType = (NewcomersType) getIntent().getSerializableExtra("type");
		switch (itemJsonObj.optInt("completeStatus")) {
		case 0:// 没有完成
			if (mNewcomersType != null && (mNewcomersType == NewcomersType.Type_HS_002 || mNewcomersType == NewcomersType.Type_HSEJ_001)) {
				((TextView) findViewById(R.id.tv_first_line)).setText(R.string.enrol_fanka_no_finish_text);
			} else {
				((TextView) findViewById(R.id.tv_first_line)).setText(R.string.enrol_finance_pay_no_finish_text);
			}
			findViewById(R.id.ll_finance_pay).setBackgroundResource(R.drawable.bg_enrol_info_no);
			break;
		case 1:// 完成
			if (mNewcomersType != null && (mNewcomersType == NewcomersType.Type_HS_002 || mNewcomersType == NewcomersType.Type_HSEJ_001)) {
				((TextView) findViewById(R.id.tv_first_line)).setText(R.string.enrol_fanka_finish_text5);
			} else {
				((TextView) findViewById(R.id.tv_first_line)).setText(R.string.enrol_finance_pay_finish_text4);
			}
			findViewById(R.id.ll_finance_pay).setBackgroundResource(R.drawable.bg_enrol_info_finish);
				// Only the completed case sets RESULT_OK. Other statuses leave the result
				// unchanged.
				setResult(RESULT_OK);
			break;
		// Status 2 uses the same text for every type. Any other value changes neither text nor
		// background, but the explain hint is still set below.
		case 2:
			((TextView) findViewById(R.id.tv_first_line)).setText(R.string.enrol_fanka_no_finish_text2);
			findViewById(R.id.ll_finance_pay).setBackgroundResource(R.drawable.bg_enrol_info_no);
			break;
		}
		((TextView) findViewById(R.id.tv_hint)).setText(itemJsonObj.optString("explain"));
	}

}
