/*
 * A step screen built on EnrolStepBaseActivity that reuses the dormitory check-in layout with its
 * jump button hidden. taskSucceed keeps the reply's "item" for ApiGetEnrol and calls initView.
 * initView picks a status text and background from the NewcomersType derived from the "code" extra
 * and from completeStatus.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.view.View;
import android.widget.TextView;

import com.model.DefineHandler;
import com.model.NewcomersType;
import com.model.TaskType;
import com.pribebex.hsej.R;

import org.json.JSONObject;

/**
 *  新生入学须知 
 *
 */
public class NewcomersInformBookActivity extends EnrolStepBaseActivity{


	@Override
	protected void startLoadTask() {
		// The layout must be set before initView looks up tv_info and the other views.
		setContentView(R.layout.activity_enrollment_dormitory_check_in);
		findViewById(R.id.btn_dorm_checkin_jump).setVisibility(View.GONE);
	}

	@Override
	protected void taskSucceed(TaskType mTaskType, JSONObject itemJsonObj) {
		if(mTaskType==TaskType.TaskOrMethod_ApiGetEnrol){
			if (itemJsonObj.has("item")) {
				this.itemJsonObj = itemJsonObj.optJSONObject("item");
				initView();
			}
			
		}
	}
	private JSONObject itemJsonObj;
	
	private void initView() {
		if (itemJsonObj == null) {
			return;
		}
		// -1 means nothing was chosen. Types other than the four listed keep both values, so the
		// view keeps its layout text and background.
		int resID = -1;
		int resBgID = -1;
		int completeStatus = itemJsonObj.optInt("completeStatus");
		NewcomersType mType = DefineHandler.getNewcomersType(getIntent().getStringExtra("code"));
		switch(mType){
		case Type_ZCB_001:
		case Type_ZDY_001:
		case Type_ZDY_008:
			// For these three types, 2 has its own text and any value other than 1 or 2 falls to
			// book2. Type_ZDY_027 only tells 1 apart from the rest.
			if (completeStatus == 1) {
				resBgID = R.drawable.bg_enrol_info_finish;
				resID = R.string.enrol_dormitory_check_in_book;
			} else if (completeStatus == 2) {
				resBgID = R.drawable.bg_enrol_info_no;
				resID = R.string.enrol_dormitory_check_in_info7;
			} else {
				resBgID = R.drawable.bg_enrol_info_no;
				resID = R.string.enrol_dormitory_check_in_book2;
			}
			break;
		case Type_ZDY_027:
			if (completeStatus == 1) {
				resBgID = R.drawable.bg_enrol_info_finish;
				resID = R.string.enrol_dormitory_check_in_reported;
			} else {
				resBgID = R.drawable.bg_enrol_info_no;
				resID = R.string.enrol_dormitory_check_in_unreport;
			}
			break;
		}
		if (resID > 0) {
			((TextView) findViewById(R.id.tv_info)).setText(resID);
		}
		if (resBgID > 0) {
			findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(resBgID);
		}
		((TextView) findViewById(R.id.dormitory_hint)).setText(itemJsonObj.optString("explain"));
	}
}
