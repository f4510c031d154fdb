/*
 * Shows the newcomer enrolment page: a header above a list that has no items of its own. The
 * header holds login state, the student's name, admission number, major and report time, and the
 * next step taken from the server's nextTache object. Data comes from the NewcomersEnrollist task
 * started in OnRefreshListener. taskFinished stores the JSON in mDataObj and calls updateHeader,
 * which combines that object with DataLoader's login state and user info. A login broadcast only
 * sets mIsNeedRefresh, and onEnrolClick routes each header button to its screen, sending a user
 * who is not logged in to the login page first.
 */
package com.pribebex.hsej.phaset;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.channel.login.LoginActivity;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.BaseListAdapter;
import com.pribebex.hsej.SingleOnLineConsultChatActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.phaset.enrollment.activity.NewComersApplyforActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersCheckInBeforeActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersCheckInLiveActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersDormitoryCheckInActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity;

import org.json.JSONObject;

public class FragmentEnrol extends PageListViewPullFragment {
	/**
	 * User info cached by the last logged-in run of updateHeader; onEnrolClick reads xxdm from it.
	 */
	JSONObject userInfo;
	/**
	 * Inflated in getHeaderView and kept hidden until the first task result arrives.
	 */
	View headerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first, since mListView is used right after it.
		super.onCreate(savedInstanceState);
		// Paging is turned off; this page works from a single response.
		mListView.setRemoreable(false);
		mIsNeedRefresh = true;
		// 第一次加载（列表基类不自己刷新）
		mListView.startRefresh();
	}

	public void refreshIfNeeded(JSONObject result) {
		// Runs when a login change was seen or no data has arrived yet. It only clears the flag
		// and stops the pull indicator 300 ms later; it starts no request itself.
		if (mIsNeedRefresh || mDataObj == null) {
			mIsNeedRefresh = false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mListView != null)
						mListView.complete();
				}
			}, 300);
		}
	}

	/**
	 * Does nothing until addHeader has inflated headerView. The header reflects login state and
	 * the latest mDataObj.
	 */
	public void updateHeader() {
		if (headerView == null)
			return;

		// 未登录
		if (!DataLoader.getInstance().isLogin()) {
			mListView.setVisibility(View.VISIBLE);
			// The old-student group lives in rootView, not in the header, so it is looked up
			// there.
			rootView.findViewById(R.id.group_old_student).setVisibility(
					View.GONE);
			headerView.findViewById(R.id.group_unlogin).setVisibility(
					View.VISIBLE);
			headerView.findViewById(R.id.group_usermsg).setVisibility(View.GONE);

		} else {
			headerView.findViewById(R.id.group_unlogin).setVisibility(View.GONE);
			headerView.findViewById(R.id.group_usermsg).setVisibility(
					View.VISIBLE);
			userInfo = DataLoader.getInstance().getUserInfoObj();
			if (userInfo != null) {
				// 是否为新生
				if (userInfo.optBoolean("isNew", false) == false) {
					mListView.setVisibility(View.GONE);
					rootView.findViewById(R.id.group_old_student)
							.setVisibility(View.VISIBLE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.group_old_student)
							.setVisibility(View.GONE);
				}
				// 头像
				ImageLoader.getInstance().displayImage("", (ImageView) headerView.findViewById(R.id.img_user),ImageLoaderConfigs.displayImageOptionsRound);
				ImageLoader.getInstance().displayImage(userInfo.optString("gktx"),(ImageView) headerView.findViewById(R.id.img_user),ImageLoaderConfigs.displayImageOptionsRound);
				// 用户信息填充(姓名,录取号,专业,报道时间)
				((TextView) headerView.findViewById(R.id.tv_name))
						.setText(userInfo.optString("xm"));
				((TextView) headerView.findViewById(R.id.tv_number))
						.setText(String
								.format(activity
										.getResources()
										.getString(R.string.enrol_enroll_number),
										userInfo.optString("lqh")));
				((TextView) headerView.findViewById(R.id.tv_major))
						.setText(String
								.format(activity
										.getResources()
										.getString(R.string.enrol_enroll_major),
										userInfo.optString("zymc")));
				// The school code chooses the report time key: "3" picks z_report_time, and any
				// other value, "2" included, picks report_time. For example, xxdm "3" formats the
				// z_report_time value into the time line.
				String xxdm = DataLoader.getInstance().getUsetInfoKey("xxdm");
				String key = "report_time";
				if (xxdm.equalsIgnoreCase("2"))
					key = "report_time";
				else if (xxdm.equalsIgnoreCase("3"))
					key = "z_report_time";
				else
					key = "report_time";
				((TextView) headerView.findViewById(R.id.tv_time))
						.setText(String
								.format(activity
										.getResources()
										.getString(R.string.enrol_enroll_time),
										DataLoader.getInstance()
												.getUsetInfoKey(key)));
			}

			// 下一步 or 已完成?
			((TextView) headerView.findViewById(R.id.tv_next_or_finish))
					.setText(String.format(activity.getResources().getString(
							R.string.enrol_enroll_next), ""));

			// The next-step label was just reset to the template with an empty name, so no stale
			// step shows when nextTache is missing; the branches below restyle it.
			if (mDataObj != null && mDataObj.has("nextTache")) {
				JSONObject nextTache = mDataObj.optJSONObject("nextTache");
				if (nextTache != null) {
					// finish defaults to false, so a nextTache without it gets the next-step style
					// and the transact button.
					if (nextTache.optBoolean("finish", false)) {
						headerView.findViewById(R.id.group_transact)
								.setVisibility(View.GONE);
						headerView.findViewById(R.id.tv_next_or_finish)
								.setBackgroundResource(
										R.drawable.bg_enrol_finish);
						((TextView) headerView
								.findViewById(R.id.tv_next_or_finish))
								.setTextColor(Color.parseColor("#2cc0bb"));
						((TextView) headerView
								.findViewById(R.id.tv_next_or_finish))
								.setText(activity
										.getResources()
										.getString(
												R.string.enrol_enroll_finish));
						// The listener rereads mDataObj at click time, so it follows the
						// newest response rather than the one present when it was bound. With
						// isOpen the live check-in page opens, otherwise the before page. Both
						// receive finish=true.
						headerView.findViewById(R.id.tv_next_or_finish)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intentActivity = new Intent(
												activity,
												NewcomersCheckInBeforeActivity.class);
										if (mDataObj != null
												&& mDataObj
														.has("nextTache")) {
											JSONObject nextTache = mDataObj
													.optJSONObject("nextTache");
											if (nextTache != null) {
												if (nextTache.optBoolean(
														"isOpen", false)) {
													intentActivity = new Intent(
															activity,
															NewcomersCheckInLiveActivity.class);
												}
											}
										}
										intentActivity.putExtra("finish", true);
										startActivity(intentActivity);
									}
								});
					} else {
						// Styling and click target are set again on every call because later
						// responses can switch the header between the finished and unfinished
						// states.
						headerView.findViewById(R.id.group_transact)
								.setVisibility(View.VISIBLE);
						headerView.findViewById(R.id.tv_next_or_finish)
								.setBackgroundResource(R.drawable.bg_enrol_next);
						((TextView) headerView
								.findViewById(R.id.tv_next_or_finish))
								.setTextColor(Color.parseColor("#de504f"));
						((TextView) headerView
								.findViewById(R.id.tv_next_or_finish))
								.setText(String.format(
										activity.getResources().getString(
												R.string.enrol_enroll_next),
										nextTache.optString("name")));
						// Replaces any earlier finished-state listener with one that does nothing,
						// so clicking an unfinished step has no effect.
						headerView.findViewById(R.id.tv_next_or_finish)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

									}
								});
					}

				}
			}
		}
	}

	/* #region Inherited */

	@Override
	public void getHeaderView() {
		// Inflated with no parent; addHeaderView below attaches it to the list.
		headerView = ViewGroup.inflate(activity,
				R.layout.group_newphase_enrol_header, null);
		// Stays hidden until taskFinished, so an empty header does not show before the first
		// response.
		headerView.setVisibility(View.GONE);

		((TextView) headerView.findViewById(R.id.tv_reminder))
				.setText(activity.getResources().getString(R.string.enrol_enroll_reminder));
		mListView.addHeaderView(headerView);
	}

	@Override
	public void getAdapter() {
		// Page content is built in the header; the adapter is a plain BaseListAdapter.
		mListAdapter = new BaseListAdapter();
	}

	@Override
	public void OnItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void onEnrolClick(View view) {
		Intent intent = null;

		// 未登录时先跳转登录(登录、预约报到除外)
		if (view.getId() != R.id.tv_login
				&& view.getId() != R.id.group_subscribe
				&& !DataLoader.getInstance().isLogin()) {
			Intent intentActivity1 = new Intent(activity,
					LoginActivity.class);
			activity.startActivity(intentActivity1);
			try {
				// overridePendingTransition must follow startActivity to animate it; any failure
				// is ignored.
				activity.overridePendingTransition(R.anim.push_bottom_in,
						R.anim.push_bottom_out);
			} catch (Exception e) {
			}
			return;
		}

		// Cases that set intent share the single startActivity at the end; the login case starts
		// its own activity and leaves intent null.
		switch (view.getId()) {

		// 登录
		case R.id.tv_login:
			Intent intentActivity = new Intent(activity, LoginActivity.class);
			activity.startActivity(intentActivity);
			try {
				activity.overridePendingTransition(R.anim.push_bottom_in,
						R.anim.push_bottom_out);
			} catch (Exception e) {
			}
			break;

		// 新生通知书
		case R.id.group_notice:
			intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("isInformBook", true);
			break;

		// 入学指南
		case R.id.group_guide:
			intent = new Intent(activity, NewcomersInformBookActivity.class);
			// Guide, flow, map and instructions all open the same activity; only the type extra, 2
			// to 5, differs.
			intent.putExtra("type", 2);
			break;

		// 入学流程
		case R.id.group_flow:
			intent = new Intent(activity, NewcomersInformBookActivity.class);
			intent.putExtra("type", 3);
			break;

		// 地图
		case R.id.group_map:
			intent = new Intent(activity, NewcomersInformBookActivity.class);
			intent.putExtra("type", 4);
			break;

		// 注意事项
		case R.id.group_instructions:
			intent = new Intent(activity, NewcomersInformBookActivity.class);
			intent.putExtra("type", 5);
			break;

		// 在线咨询
		case R.id.group_onlineconsultant:
			intent = new Intent(activity, SingleOnLineConsultChatActivity.class);
			intent.putExtra("resourceType", 13);
			intent.putExtra("type", DefineHandler.QAType_RXBL);
			break;

		// 预约报到
		case R.id.group_subscribe:
			intent = new Intent(activity, EnrolReservationActivity.class);
			intent.putExtra("title", activity.getResources().getString(
					R.string.enrol_enroll_subscribe));
			break;

		// 办理报到
		case R.id.group_transact:
			// Defaults to the before-check-in page, and isOpen switches to the live page. nextName
			// is added only when nextTache is a JSON object.
			intent = new Intent(activity, NewcomersCheckInBeforeActivity.class);
			if (mDataObj != null && mDataObj.has("nextTache")) {
				JSONObject nextTache = mDataObj.optJSONObject("nextTache");
				if (nextTache != null) {
					if (nextTache.optBoolean("isOpen", false))
						intent = new Intent(activity,
								NewcomersCheckInLiveActivity.class);
					intent.putExtra("nextName", nextTache.optString("name"));
				}
			}
			break;

		// 入学申请
		case R.id.group_apply:
			intent = new Intent(activity, NewComersApplyforActivity.class);
			intent.putExtra("title", activity.getResources().getString(
					R.string.enrol_enroll_apply));
			break;

		// 申请查询
		case R.id.group_ip:
			// Without ipUrl in the loaded data the click does nothing.
			if (mDataObj == null || !(mDataObj.has("ipUrl")))
				return;
			intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title",
					activity.getResources().getString(R.string.enrol_enroll_ip));
			intent.putExtra("url", mDataObj.optString("ipUrl"));
			break;

		// 领取宿舍门卡
		case R.id.group_getkey:
			intent = new Intent(activity, NewcomersDormitoryCheckInActivity.class);
			// isOpen, outside and nextName are added only when nextTache exists; the title is set
			// in every case.
			if (mDataObj != null && mDataObj.optJSONObject("nextTache") != null) {
				JSONObject nextTache = mDataObj.optJSONObject("nextTache");
				intent.putExtra("isOpen", nextTache.optBoolean("isOpen"));
				intent.putExtra("outside", 1);
				intent.putExtra("nextName", nextTache.optString("name"));
			}
			intent.putExtra("title",
					getString(R.string.enrol_dormitory_check_in_title));
			// userInfo is the object cached by updateHeader. xxdm 2 sends ZDY_014, xxdm 3 sends
			// ZDY_023, and any other value sends no code.
			if (userInfo.optInt("xxdm") == 2)
				intent.putExtra("code", "ZDY_014");
			if (userInfo.optInt("xxdm") == 3)
				intent.putExtra("code", "ZDY_023");
			break;
		default:
			break;
		}

		// intent stays null for the login case and for unknown ids.
		if (intent != null)
			activity.startActivity(intent);
	}

	@Override
	public void OnRefreshListener() {
		// The result comes back through taskFinished, because this fragment is passed as the
		// TaskListener.
		DataLoader.getInstance().startTaskForResult(
				TaskType.TaskOrMethod_NewcomersEnrollist,
				DataLoader.getInstance().getNewcomersEnrollist(2), this);

	}

	@Override
	protected boolean loadMore() {
		// There are no further pages to load.
		return false;
	}

	@Override
	public void OnReMoreListener() {

	}

	/* #endregion */

	/* #region Override */

	@Override
	protected void onBroadcast(String action) {
		super.onBroadcast(action);
		// Only sets the flag; onResume and refreshIfNeeded act on it later.
		if (action.equalsIgnoreCase("LoginStateChange")) {
			mIsNeedRefresh = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header is redrawn first so that a login change made on another screen shows on
		// return.
		updateHeader();
		// While a refresh is pending, only the pull indicator is stopped after 200 ms. mIsNeedRefresh
		// stays set until refreshIfNeeded clears it.
		if (mIsNeedRefresh) {
			if (mListView != null)
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.complete();
					}
				}, 200);
		} else {
			if (mListView != null)
				mListView.complete();
		}
	}

	@Override
	public void taskFinished(TaskType taskOrMethod, Object taskData, boolean stop) {
		super.taskFinished(taskOrMethod, taskData, stop);

		// The header is shown on any result, errors included, so it appears once the first request
		// ends.
		if (headerView != null)
			headerView.setVisibility(View.VISIBLE);
		if (mListView != null)
			mListView.complete();
		removeDialogCustom();
		// Null and Error results leave mDataObj unchanged. A non-JSONObject result still
		// redraws the header from the previous data.
		if (taskData != null && !(taskData instanceof Error)) {
			// Only the enrolment list task is handled; other task types change nothing here.
			switch (taskOrMethod) {
			case TaskOrMethod_NewcomersEnrollist:
				if (taskData instanceof JSONObject) {
					mDataObj = (JSONObject) taskData;
				}
				updateHeader();
				break;
			default:
				break;
			}
		}

	}

	/* #endregion */
}
