/*
 * Shows the enrollment home screen as a pull-to-refresh list with a header, after first asking the
 * server whether the signed-in user is a new student. Only a data value of 1 reveals the list and
 * starts a refresh; any other value shows the old-student panel instead. Each enrollment-list
 * result is stored in mDataObj and fills the header, then chains a config request whose "data"
 * object fills the name, admission number, major and report time. Header clicks go through
 * onEnrolClick, which opens the matching screen or service. Once the first list result has
 * arrived, every resume reloads the list.
 */
package com.pribebex.hsej.phaset.enrollment.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.ToastUtils;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ServicesDetailsDefinds;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.util.BaseListAdapter;
import com.util.ImageHelper;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SingleOnLineConsultChatActivity;
import com.pribebex.hsej.phaset.EnrolReservationActivity;
import com.pribebex.hsej.phaset.PageListViewPullFragment;
import com.pribebex.hsej.phaset.enrollment.activity.EnrolStepActivity;
import com.pribebex.hsej.phaset.enrollment.activity.EnrolWebActivity;
import com.pribebex.hsej.phaset.enrollment.activity.NewComersApplyforActivity;
import com.pribebex.hsej.phaset.enrollment.activity.NewcomersDormitoryCheckInActivity;

import org.json.JSONObject;

/**
 * 迎新 - 迎新主界面
 */
public class FragmentEnrol extends PageListViewPullFragment {
	/**
	 * Inflated in getHeaderView; each header setter returns or relies on it being set first.
	 */
	private View mHeaderView;
	private JSONObject mUserInfoObj;
	/**
	 * The "data" object of the last config result; null until that request returns, and the apply
	 * entry requests it while still null.
	 */
	private JSONObject mConfig;
	/**
	 * Stays true until the first enrollment-list result, so onResume does not reload before the
	 * new-student check has shown the list.
	 */
	private Boolean firstLoading = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mIsNeedRefresh = true;
		// The user info object is dereferenced without a null check, so it must already be loaded;
		// the check uses its "sfzh" and "xxdm" fields and its answer is handled in taskFinished.
		mUserInfoObj = DataLoader.getInstance().getUserInfoObj();
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_ApiCheckNewStu,
				DataLoader.getInstance().checkNewStu(mUserInfoObj.optString("sfzh"), mUserInfoObj.optString("xxdm")),
				this);
	}

	/** 设置标头中的用户信息 */
	private void setupUserInforView() {
		// Swaps the not-logged-in group for the user details group.
		mHeaderView.findViewById(R.id.group_unlogin).setVisibility(View.GONE);
		mHeaderView.findViewById(R.id.group_usermsg).setVisibility(View.VISIBLE);

		if (mUserInfoObj.optString("gktx") != null) {
			ImageHelper.loadImage(getContext(),mUserInfoObj.optString("gktx"),
					(ImageView)mHeaderView.findViewById(R.id.img_user), ImageHelper.PlaceholderType.Person);
		}

		// Name, admission number and major come from the config, not the user info, so they stay
		// blank until the config has loaded.
		if (null != mConfig) {
			((TextView) mHeaderView.findViewById(R.id.tv_name)).setText(mConfig.optString("xm"));

			String enrol = String.format(mActivity.getResources().getString(R.string.enrol_enroll_number), mConfig.optString("lqh"));
			((TextView) mHeaderView.findViewById(R.id.tv_number)).setText(enrol);

			((TextView) mHeaderView.findViewById(R.id.tv_major))
			        .setText(String.format(mActivity.getResources().getString(R.string.enrol_enroll_major),
			        		mConfig.optString("major")));
		}

	}

	//  设置迎新时间
	private void setReportTime() {
		// When isHSWithUSerInfo is false the time is read from "z_report_time", otherwise from
		// "report_time"; callers only reach this with mConfig set.
		String key = !DataLoader.getInstance().isHSWithUSerInfo() ? "z_report_time" : "report_time";
		((TextView) mHeaderView.findViewById(R.id.tv_time))
		        .setText(String.format(mActivity.getResources().getString(R.string.enrol_enroll_time), mConfig.optString(key)));
	}

	/** 设置标头视图 */
	private void setHeaderViewData() {
		// Called on each list result, which can arrive before the header exists.
		if (null == mHeaderView) {
			return;
		}

		if (mDataObj != null)
		((TextView) mHeaderView.findViewById(R.id.tv_reminder)).setText(mDataObj.optString("info"));

		((TextView) mHeaderView.findViewById(R.id.tv_next_or_finish)).setText(String.format(
		        mActivity.getResources().getString(R.string.enrol_enroll_next), ""));

		// The empty "next" label set above is kept when "nextTache" is missing or not an object.
		// With "finish" true, the transact entry is hidden and the label shows the finished style;
		// otherwise the transact entry is shown and the label names the next step.
		if (mDataObj != null && mDataObj.has("nextTache")) {
			JSONObject jsonObject = mDataObj.optJSONObject("nextTache");

			if(jsonObject != null){
				if (jsonObject.optBoolean("finish", false)) { 
					mHeaderView.findViewById(R.id.group_transact).setVisibility(View.GONE);
					mHeaderView.findViewById(R.id.tv_next_or_finish).setBackgroundResource(R.drawable.bg_enrol_finish);
					((TextView) mHeaderView.findViewById(R.id.tv_next_or_finish)).setTextColor(Color.parseColor("#2cc0bb"));
					((TextView) mHeaderView.findViewById(R.id.tv_next_or_finish))
					        .setText(mActivity.getResources().getString(R.string.enrol_enroll_finish));
				} else { 
					mHeaderView.findViewById(R.id.group_transact).setVisibility(View.VISIBLE);
					mHeaderView.findViewById(R.id.tv_next_or_finish).setBackgroundResource(R.drawable.bg_enrol_next);
					((TextView) mHeaderView.findViewById(R.id.tv_next_or_finish)).setTextColor(Color.parseColor("#de504f"));
					((TextView) mHeaderView.findViewById(R.id.tv_next_or_finish))
					        .setText(String.format(mActivity.getResources().getString(R.string.enrol_enroll_next), jsonObject.optString("name")));
				}
			}
		}

	}

	@Override
	public void getHeaderView() {
		// Starts hidden; taskFinished shows it on the first result of any task, even a failed one.
		mHeaderView = ViewGroup.inflate(mActivity, R.layout.group_newphase_enroll_mentenrol_header, null);
		mHeaderView.setVisibility(View.GONE); 
		mListView.addHeaderView(mHeaderView);
	}

	@Override
	public void getAdapter() {
		mListAdapter = new BaseListAdapter();
	}

	/** 点击事件回调函数 */
	public void onEnrolClick(View v) {
		Intent intent = null;

		// Cases that only set intent are launched at the end; cases leaving it null start nothing
		// there.
		switch (v.getId()) {
		// 1.预约报到
		case R.id.group_subscribe: 
			intent = new Intent(mActivity, EnrolReservationActivity.class);
			intent.putExtra("title", mActivity.getResources().getString(R.string.enrol_enroll_subscribe));
			break;

		// 2.办理下一环节
		case R.id.group_transact: 
		// The transact group and the next/finish label both open the step screen.
		case R.id.tv_next_or_finish:
			intent = new Intent(mActivity, EnrolStepActivity.class);
			break;

		// 3.宿舍办理
		case R.id.group_getkey: 
			intent = new Intent(mActivity, NewcomersDormitoryCheckInActivity.class);
			
			// The open flag and next step name are passed only when the list result has a
			// "nextTache" object.
			if (mDataObj != null && mDataObj.optJSONObject("nextTache") != null) {
				JSONObject jsonObject = mDataObj.optJSONObject("nextTache");
				intent.putExtra("isOpen", jsonObject.optBoolean("isOpen"));
				intent.putExtra("outside", 1);
				intent.putExtra("nextName", jsonObject.optString("name"));
			}
			intent.putExtra("title", getString(R.string.enrol_dormitory_check_in_title)); 

			// A school code of 2 or 3 sets a fixed default code; other values set none unless the
			// list data supplies one below.
			if (mUserInfoObj.optInt("xxdm") == 2)
				intent.putExtra("code", "ZDY_014");

			if (mUserInfoObj.optInt("xxdm") == 3)
				intent.putExtra("code", "ZDY_023");

			// Server codes replace the default only when both "ssrzcode" and "ssrzcodeId" are
			// present; the "ssxz" pair is copied even when absent, as empty strings.
			if (mDataObj != null && mDataObj.has("ssrzcode") && mDataObj.has("ssrzcodeId")) {
				intent.removeExtra("code");
				intent.putExtra("code", mDataObj.optString("ssrzcode")); 
				intent.putExtra("id", mDataObj.optString("ssrzcodeId"));
				intent.putExtra("ssxzcode", mDataObj.optString("ssxzcode")); 
				intent.putExtra("ssxzcodeId", mDataObj.optString("ssxzcodeId"));
			}

			break;

		// 4.饭卡
		case R.id.group_fanka: 
			// 饭卡服务（id 126）按服务打开，同旧版服务项
			ServicesDetailsDefinds.getInstance().startGetServices(mActivity, "126");
			// Leaves intent null, so nothing else is launched.
			break;

		// 5.网上迎新在线咨询
		case R.id.group_onlineconsultant: 
			intent = new Intent(mActivity, SingleOnLineConsultChatActivity.class);
			intent.putExtra("resourceType", 13);
			intent.putExtra("type", DefineHandler.QAType_RXBL);
			break;

		// 6.入学须知
		case R.id.group_notice: 
			// 入学须知即 GetNewcomersInform 的第 1 类（旧版网页页的 isInformBook 所请求的）
			intent = new Intent(mActivity, EnrolWebActivity.class);
			intent.putExtra("type", 1);

			break;

		// 迎新流程
		case R.id.group_flow: 
			intent = new Intent(mActivity, EnrolWebActivity.class);
			// These web entries differ only in the type extra: 1 notice, 2 guide, 3 flow, 4 map, 5
			// instructions.
			intent.putExtra("type", 3);

			break;

		// 迎新指南
		case R.id.group_guide: 
			intent = new Intent(mActivity, EnrolWebActivity.class);
			intent.putExtra("type", 2);
			break;

		// 迎新地图
		case R.id.group_map:
			intent = new Intent(mActivity, EnrolWebActivity.class);
			intent.putExtra("type", 4);
			break;

		// 填报说明
		case R.id.group_instructions: 
			intent = new Intent(mActivity, EnrolWebActivity.class);
			intent.putExtra("type", 5);
			break;
		case R.id.group_apply:
			// If the config has not loaded yet, the tap only requests it and the user must tap
			// again. A "green_channel_open" of 1 opens the application screen; any other value,
			// missing included, toasts "green_channel_msg".
			if (null != mConfig) {
				int stock = mConfig.optInt("green_channel_open");
				if (stock == 1) {
					intent = new Intent(mActivity, NewComersApplyforActivity.class);
					intent.putExtra("title", mActivity.getResources().getString(R.string.enrol_enroll_apply));
				} else {
					ToastUtils.toastS(mConfig.optString("green_channel_msg"));
				}
			} else {
				getConfig();
			}
			break;
		// 登录
		case R.id.tv_login:
			Intent loginintent = new Intent(mActivity, LoginActivity.class);
	        mActivity.startActivity(loginintent);
	        // Transition failures are ignored; the early return skips the shared launch because
	        // login is already started.
	        try {
	            mActivity.overridePendingTransition( R.anim.push_bottom_in, R.anim.push_bottom_out);
			} catch (Exception e) {
			}
	         
			return;
		default:
			break;
		}

		if (null != intent) {
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void OnRefreshListener() {
		// The result comes back to taskFinished as an enrollment-list result, which then requests
		// the config.
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiEnrollist,
		        DataLoader.getInstance().getNewcomersEnrollist(2), this);
	}

	private void getConfig() {
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolConfig, null, this);
	}

	@Override
	protected boolean loadMore() {
		// No paging: all data comes from one refresh.
		return false;
	}

	@Override
	public void OnReMoreListener() {

	}

	@Override
	protected void onReceive(String action) {
		super.onReceive(action);
		// Only marks the fragment as needing a refresh; no request is started here.
		if (action.equalsIgnoreCase("LoginStateChange")) {
			mIsNeedRefresh = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstLoading == false) {
			OnRefreshListener();
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object resultData, boolean isCache) {
		super.taskFinished(taskType, resultData, isCache);
		// The fragment may have been detached while the request ran.
		if (mActivity == null) {
			return;
		}

		// Header display, ending the pull animation and removing the dialog run before the result
		// checks, so null or Error results still end the loading state.
		if (mHeaderView != null) {
			mHeaderView.setVisibility(View.VISIBLE);
		}

		if (mListView != null) {
			mListView.complete();
		}

		removeDialogCustom();

		if (resultData == null) {
			return;
		}

		if (resultData instanceof Error) {
			return;
		}

		switch (taskType) {
		// A non-JSON result keeps the previous mDataObj but still clears firstLoading and
		// refreshes the header and config.
		case TaskOrMethod_ApiEnrollist:
			if (resultData instanceof JSONObject) {
				mDataObj = (JSONObject) resultData;
			}
			firstLoading = false;
			setHeaderViewData();
			// Requesting the config after each list load refreshes the user details on every pull.
			getConfig();
			break;
		case TaskOrMethod_EnrolConfig:
			if (resultData instanceof JSONObject) {
				// setupUserInforView runs even when "data" is absent; it then switches the header
				// groups and loads the image but leaves the text fields unchanged.
				mConfig = ((JSONObject) resultData).optJSONObject("data");
				setupUserInforView();
				if (null != mConfig) {
					setReportTime();
				}
			}
			break;
		case TaskOrMethod_ApiCheckNewStu:
			if (resultData instanceof JSONObject) {
				// A missing field reads as 0 and is treated like any value other than 1.
				int data = ((JSONObject) resultData).optInt("data");
				if (data == 1) {
					mListView.setVisibility(View.VISIBLE);
					mMainLayout.findViewById(R.id.group_old_student).setVisibility(View.GONE);
					// Only this branch starts a refresh; in the other branch firstLoading stays
					// true, so onResume never loads the list for an old student.
					mListView.startRefresh();
				} else {
					mListView.setVisibility(View.GONE);
					mMainLayout.findViewById(R.id.group_old_student).setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position, long id) {

	}
}
