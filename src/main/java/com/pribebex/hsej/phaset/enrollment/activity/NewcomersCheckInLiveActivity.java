/*
 * Runs the newcomer check-in screen, a pull-to-refresh list whose adapter is empty, so all content
 * sits in one header view. On refresh, the screen clears the header's two item containers and asks
 * DataLoader for the enrollment list, with this activity as the callback. taskFinished keeps the
 * "items" and "nextTache" values and calls bindData. bindData fills the student card from cached
 * user info and builds one row per item, putting online items (isReport 1) in the live container
 * and offline items (isReport 0) in the other. Tapping a row calls openItem, which picks a screen
 * by the item's code; a RESULT_OK return starts another refresh.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.NewcomersInformation;
import com.priledor.PullToRefreshListView;
import com.model.Configs;
import com.model.DataLoader;
import com.model.DefineHandler;
import com.model.ImageLoaderConfigs;
import com.model.NewcomersType;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.newcomers.NewcomersMealCardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报到项目列表
 */
public class NewcomersCheckInLiveActivity extends BaseActivity {

	/**
	 * Has no rows of its own, because the adapter set in initViews reports a count of zero; its
	 * pull gesture only drives reloading of the header.
	 */
	private PullToRefreshListView listView;
	private View headerView;
	private NewcomersInformation informationView;

	/**
	 * Holds the last "items" array received. It is replaced only when a response carries that key,
	 * so a response without it rebuilds the rows from the previous array.
	 */
	private JSONArray itemArray;
	// 学生数据
	private JSONObject studentInfo, nextStep;
	/**
	 * Reset at the start of each bindData and then raised by one for each isReport 1 item, so it
	 * reflects only the latest build.
	 */
	private int liveCount = 0;
	/**
	 * Holds at most two strings, the id then the code of the first dormitory item (GD_002 or
	 * GD_004) seen. Entries are added only while the list is empty and are never cleared, so later
	 * refreshes keep the first pair. The list is passed as "dormMess" to the dormitory check-in
	 * screen.
	 */
	private ArrayList<String> dormInfo = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enrol_list_before);
		// Must run before the title is set and before any data arrives, because it creates the
		// header that bindData and the refresh listener write into.
		this.initViews();
		setTitleText(R.string.enrol_enroll_step_handle);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.lv);
		// With getCount returning 0 and getView returning null, the list draws no rows, only the
		// header added below.
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}

		});
		// 刷新数据
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the content and empties both containers before reloading, so that
				// bindData's addView calls don't append a second copy of every row.
				headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
				((LinearLayout) headerView.findViewById(R.id.layout_live_step)).removeAllViews();
				((LinearLayout) headerView.findViewById(R.id.layout_other_step)).removeAllViews();

				// The page argument is 1. Passing this activity as the receiver routes the answer
				// to taskFinished under TaskOrMethod_ApiEnrollist.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiEnrollist, DataLoader.getInstance().getNewcomersEnrollist(1), NewcomersCheckInLiveActivity.this);
			}
		});
		// Inflated with no parent, and kept hidden until a successful response has been bound.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_live, null);
		headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		// Triggers the first load once the header is attached; without it the screen stays blank
		// until the user pulls.
		listView.startRefresh();
	}

	// 将学生信息绑定
	private void bindData(JSONObject result) {
		// itemArray and nextStep come from this response or an earlier one (a response without
		// "items" or "nextTache" leaves the previous values in use); while unset they are skipped.
		if (result.has("info")) {
			((TextView) headerView.findViewById(R.id.tv_checkin_live_hint)).setText(result.optString("info"));
		}

		// The information card lives inside the header, so it is looked up again on each bind.
		this.informationView = (NewcomersInformation) headerView.findViewById(R.id.information);
		// Student data comes from DataLoader's cached user info, not from this response. When it
		// is null, the card text, button and QR image are skipped, but the item rows are still
		// built.
		studentInfo = DataLoader.getInstance().getUserInfoObj();
		if (studentInfo != null) {
			informationView.setFirstText(studentInfo.optString("xm"));
			informationView.setSecondText(String.format(getString(R.string.enrol_inform_book_number), studentInfo.optString("lqh")));
			informationView.setThirdText(String.format(getString(R.string.enrol_inform_specialty), studentInfo.optString("zymc")));
			if (studentInfo.has("gktx")) {
				informationView.setPicture(studentInfo.optString("gktx"));
			}
			// The school code chooses which stored key is shown as the report time: "3" reads
			// z_report_time, and "2" or any other value reads report_time.
			String xxdm = DataLoader.getInstance().getUsetInfoKey("xxdm");
			String dateKey;
			if (xxdm.equalsIgnoreCase("2")) {
				dateKey = "report_time";
			} else if (xxdm.equalsIgnoreCase("3")) {
				dateKey = "z_report_time";
			} else {
				dateKey = "report_time";
			}
			informationView.setFourthText(String.format(getString(R.string.enrol_inform_time), DataLoader.getInstance().getUsetInfoKey(dateKey)));
			// 去掉第五行
			informationView.setFifthTextVisibility(View.GONE);
			// 左侧按钮
			informationView.setLeftButtonVisibility(View.VISIBLE);
			// 是否最后一项
			if (nextStep != null && nextStep.optBoolean("finish", false)) {
				// A nextTache with finish true shows the finish label in teal with an outlined
				// background. A nextTache without it shows "next" plus the step's name. With no
				// nextTache, the button text is left as it was.
				informationView.setLeftButtonText(getString(R.string.enrol_enroll_finish));
				informationView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
				informationView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
			} else if (nextStep != null) {
				informationView.setLeftButtonText(String.format(getString(R.string.enrol_enroll_next), nextStep.optString("name")));
			}

			// 绑定二维码
			ImageLoader.getInstance().displayImage(studentInfo.optString("barcodeByLqh"), (ImageView) headerView.findViewById(R.id.image_code), ImageLoaderConfigs.displayImageOptions);
		}
		// completeCount counts finished online items for this pass only; it is local, so it starts
		// from zero on every bind.
		liveCount = 0;
		int completeCount = 0;
		// 动态添加相应条例
		for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
			// optJSONObject gives null for an entry that is not an object. The loop then breaks,
			// so every item after it is dropped, not skipped.
			final JSONObject item = itemArray.optJSONObject(i);
			if (item == null)
				break;

			// isReport decides which container the row goes in and its height: 0 gives a 40dp
			// offline row, 1 gives a 45dp online row with a check mark. Any other value adds no
			// row.
			switch (item.optInt("isReport")) {
			case 0:// 非线上项目，添加到其它布局中
				// Inflated with no parent, so the row's layout params are set by hand before
				// adding it.
				View view = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before_item, null);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openItem(item);
					}
				});

				if (item.has("name")) {
					((TextView) view.findViewById(R.id.tv_title)).setText(item.optString("name"));
				}

				// 添加item的icon
				switch (item.optString("code")) {
				case "GD_002": // 宿舍预定
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					// Records the dormitory item only if none was recorded before, so with both
					// GD_002 and GD_004 present, whichever comes first in the array wins.
					if (dormInfo.size() <= 0) {
						dormInfo.add(item.optString("id"));
						dormInfo.add(item.optString("code"));
					}
					break;
				case "GD_003":// 学费缴纳
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
					break;

				case "GD_004": // 宿舍选择
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					if (dormInfo.size() <= 0) {
						dormInfo.add(item.optString("id"));
						dormInfo.add(item.optString("code"));
					}
					break;
				case "HS_001": // 填写报到资料
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_xinxi);
					break;
				case "HS_002": // 学费缴纳
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
					break;
				case "HS_003": // 办理饭卡
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
					break;
				case "HSEJ_001":// 办理饭卡
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
					break;
				case "ZDY_001":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
					break;
				case "ZDY_008":
					// The icon depends on the student's school code: 2 gives the fee icon, 3 gives
					// the office icon, and any other value keeps the default.
					if (studentInfo != null && studentInfo.optInt("xxdm") == 2) {
						view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
					}
					if(studentInfo != null && studentInfo.optInt("xxdm") == 3){
						view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
					}
					break;
				case "ZDY_012":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "ZDY_014":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					break;
				case "ZDY_015":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "ZDY_023":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					break;
				case "ZDY_025":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "ZDY_026":
					view.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				default:
					break;
				}

				// 添加完成状态
				switch (item.optInt("completeStatus")) {
				// Status 0 shows the unfinished text in red and 1 the finished text in teal. Other
				// values leave the status text as inflated.
				case 0:// 未完成
					((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
					((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#de504f"));
					break;
				case 1:// 完成
					((TextView) view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
					((TextView) view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				default:
					break;
				}

				// 40dp is turned into pixels for this device by Utils.dipToPixels, so the row
				// height stays the same across screen densities.
				view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dipToPixels(this, 40.0F)));
				((LinearLayout) headerView.findViewById(R.id.layout_other_step)).addView(view);

				break;
			case 1:// 动态添加线上项目
				// Counts every online item, finished or not; completeCount below counts only those
				// with status 1.
				liveCount++;
				View view_live = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_live_item, null);
				view_live.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openItem(item);
					}
				});
				if (item.has("name")) {
					((TextView) view_live.findViewById(R.id.tv_title)).setText(item.optString("name"));
				}

				switch (item.optInt("completeStatus")) {
				// Unfinished online items show the empty check mark and finished ones the filled
				// check, alongside the colored status text.
				case 0:
					((TextView) view_live.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_no_finish);
					view_live.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan);
					((TextView) view_live.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#de504f"));
					break;
				case 1:
					completeCount++;
					((TextView) view_live.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_finish);
					view_live.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan_p);
					((TextView) view_live.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				default:
					break;
				}
				// Online rows match dormitory codes without regard to case, while offline rows use
				// the exact-match switch above. A lowercase code is therefore recorded only when
				// it is an online item.
				if (("GD_004".equalsIgnoreCase(item.optString("code")) || "GD_002".equalsIgnoreCase(item.optString("code"))) && dormInfo.size() <= 0) {
					dormInfo.add(item.optString("id"));
					dormInfo.add(item.optString("code"));
				}
				// Online rows are 45dp high, 5dp taller than offline rows.
				view_live.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dipToPixels(this, 45.0F)));
				((LinearLayout) headerView.findViewById(R.id.layout_live_step)).addView(view_live);
				break;
			default:
				break;
			}

		}

		// 线上数据绑定完成回调
		onDataLoaded();
	}

	/** 点击事件 */
	private void openItem(JSONObject item) {
		// openItem routes by DefineHandler's type for the item's code, not by isReport, so online
		// and offline rows with the same code open the same screen.
		Intent intent = null;
		// DefineHandler.getNewcomersType maps item codes to screens. A code with no case leaves intent
		// null, and the click does nothing.
		switch (DefineHandler.getNewcomersType(item.optString("code"))) {
		case Type_GD_002: // 宿舍预定
			intent = new Intent(this, NewcomersDormitorySelectActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			break;
		case Type_GD_003: // 学费缴纳
			intent = new Intent(this, NewcomersFinancePayActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			break;
		case Type_GD_004: // 宿舍选择
			intent = new Intent(this, NewcomersDormitorySelectActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			break;
		case Type_HS_001: // 填写报到资料
			intent = new Intent(this, NewcomersInformationReportActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			intent.putExtra("completeStatus", item.optInt("completeStatus"));
			break;
		case Type_HS_002: // 学费缴纳
			intent = new Intent(this, NewcomersFinancePayActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			intent.putExtra("type", NewcomersType.Type_HS_002);
			intent.putExtra("title", getString(R.string.enrol_title2));
			break;
		case Type_HS_003: // 办理饭卡
			intent = new Intent(this, NewcomersMealCardActivity.class);
			intent.putExtra("id", item.optString("id"));
			break;
		case Type_HSEJ_001: //办理饭卡
			intent = new Intent(this, NewcomersFinancePayActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			intent.putExtra("type", NewcomersType.Type_HSEJ_001);
			intent.putExtra("title", getString(R.string.enrol_title2));
			break;
		case Type_ZDY_001:
			// With school code 2 this opens the enrollment package's inform-book screen with id
			// and code. Any other code opens the newcomers package's screen of the same name with
			// type 8 and no id.
			if (studentInfo.optInt("xxdm") == 2) {
				intent = new Intent(this, NewcomersInformBookActivity.class);
				intent.putExtra("id", item.optString("id"));
				intent.putExtra("code", item.optString("code"));
				intent.putExtra("title", getString(R.string.enrol_title1));
				break;
			}
			intent = new Intent(this, com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
			intent.putExtra("type", 8);
			intent.putExtra("title", getString(R.string.enrol_title1));
			break;
		case Type_ZDY_008:
			// School code 2 opens the payment screen and 3 the inform-book screen. Any other code
			// leaves intent null, so the tap does nothing.
			if (studentInfo.optInt("xxdm") == 2) {
				intent = new Intent(this, NewcomersFinancePayActivity.class);
				intent.putExtra("id", item.optString("id"));
				intent.putExtra("code", item.optString("code"));
			}
			if(studentInfo.optInt("xxdm") == 3){
				intent = new Intent(this, NewcomersInformBookActivity.class);
				intent.putExtra("id", item.optString("id"));
				intent.putExtra("code", item.optString("code"));
				intent.putExtra("title", getString(R.string.enrol_title1));
			}
			break;
		case Type_ZDY_012:
			intent = new Intent(this, NewcomersSchoolNetOpenActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			break;
		case Type_ZDY_014:
			intent = new Intent(this, NewcomersDormitoryCheckInActivity.class);
			intent.putExtra("title", getString(R.string.enrol_title4));
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			// Hands over the first recorded dormitory id and code, or an empty list if no GD_002
			// or GD_004 item has been seen yet.
			intent.putStringArrayListExtra("dormMess", dormInfo);
			break;
		case Type_ZDY_015:
			intent = new Intent(this, com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
			// Like ZDY_026, this passes only a type of 6 and a title, with no item id or code.
			intent.putExtra("type", 6);
			intent.putExtra("title", getString(R.string.enrol_title3));
			break;
		case Type_ZDY_023:
			intent = new Intent(this, NewcomersDormitoryCheckInActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			intent.putStringArrayListExtra("dormMess", dormInfo);
			break;
		case Type_ZDY_025:
			intent = new Intent(this, NewcomersSchoolNetOpenActivity.class);
			intent.putExtra("id", item.optString("id"));
			intent.putExtra("code", item.optString("code"));
			break;
		case Type_ZDY_026:
			intent = new Intent(this, com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
			intent.putExtra("type", 6);
			intent.putExtra("title", getString(R.string.enrol_title3));
			break;
		default:
			break;
		}
		if (intent != null) {
			// Every opened screen also gets the student's school code. All of them share the
			// request code Configs.Newcomers_Request, which onActivityResult does not check.
			intent.putExtra("xxdm", studentInfo.optInt("xxdm"));
			startActivityForResult(intent, Configs.Newcomers_Request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 完成后刷新
		if (resultCode == RESULT_OK) {
			listView.startRefresh();
		}
	}

	/** 线上数据绑定完成 */
	private void onDataLoaded() {

	}

	@Override
	public void taskFinished(TaskType type, Object result, boolean cancelled) {
		super.taskFinished(type, result, cancelled);
		// Closes any progress dialog before the result is handled, whichever branch follows.
		removeDialogCustom();
		if (result != null) {
			// An Error result shows its message and ends the refresh, so the user can pull to
			// load again.
			if (result instanceof Error) {
				Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
				listView.complete();
			} else {
				switch (type) {
				// The two keys are taken independently, so a response can update the item list
				// while the previous next step stays in use, or the other way round.
				case TaskOrMethod_ApiEnrollist:
					// 进度列表
					if (result instanceof JSONObject && ((JSONObject) result).has("items")) {
						itemArray = ((JSONObject) result).optJSONArray("items");
					}
					//下一步操作加载
					if(result instanceof JSONObject  && ((JSONObject) result).has("nextTache")){
						nextStep = ((JSONObject) result).optJSONObject("nextTache");
					}
					bindData((JSONObject) result);
					// Shown only after bindData has filled the header, so the user never sees a
					// half-built card.
					headerView.findViewById(R.id.all_view).setVisibility(View.VISIBLE);
					listView.complete();
					break;
				default:
					break;
				}
			}
		} else {
			// A null result only ends the refresh animation. The header stays hidden, because
			// onRefresh hid it and only a successful bind shows it again.
			listView.complete();
		}
	}

}
