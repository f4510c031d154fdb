/*
 * Shows a newcomer's pre-check-in enrollment steps in a pull-to-refresh list whose content sits in
 * one inflated header view: a student summary card plus two layouts of step rows. Each refresh
 * clears that header and asks DataLoader for the enrollment list, naming this activity as the
 * callback. taskFinished stores the response's step array and next step, and populateList rebuilds
 * the card and one row per recognised step code. Tapping a row opens that step's screen for a
 * result, and an OK result starts another refresh, so the list reloads after a step is handled.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.NewcomersInformation;
import com.priledor.PullToRefreshListView;
import com.model.DefineHandler;
import com.model.Configs;
import com.model.DataLoader;
import com.model.NewcomersType;
import com.model.TaskType;
import com.util.BaseListAdapter;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.newcomers.NewcomersCollegeRegisterForDormitoryActivity;
import com.pribebex.hsej.phaset.newcomers.NewcomersMealCardActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewcomersCheckInBeforeActivity extends BaseActivity {
	private PullToRefreshListView listView;
	private NewcomersInformation informationView;
	private View headerView;
	/**
	 * Step objects from the last response that had an items key; a later response without that key
	 * leaves the old array in place.
	 */
	private JSONArray items;
	private JSONObject studentInfo;
	/**
	 * The response's nextTache object, used only to set the card's left button; like items, it
	 * keeps its old value when a response lacks the key.
	 */
	private JSONObject nextStep;
	/**
	 * Shared by the refresh listener and populateList; it must be true again before rows are
	 * rebuilt, or no row would get the arrow after the first load.
	 */
	private boolean firstIncomplete = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enrol_list_before);

		// initListView ends by starting a refresh, which makes the first request, so onCreate
		// makes no request of its own.
		initListView();
		setTitleText(R.string.enrol_enroll_step_handle);
	}
	private void initListView(){
		listView = (PullToRefreshListView)findViewById(R.id.lv);
		listView.setAdapter(new BaseListAdapter());
		// The listener reads headerView, which is assigned only below; startRefresh is called last
		// so the header exists before any refresh runs.
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			@Override
			public void onRefresh() {
				firstIncomplete = true;
				headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
				((LinearLayout)headerView.findViewById(R.id.layout_live_step)).removeAllViews();
				((LinearLayout)headerView.findViewById(R.id.layout_other_step)).removeAllViews();
				// The reply comes back through taskFinished under TaskOrMethod_ApiEnrollist, which
				// fills the layouts cleared above.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiEnrollist, DataLoader.getInstance().getNewcomersEnrollist(1), NewcomersCheckInBeforeActivity.this);
			}
		});
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before, null);
		// Kept hidden until a response has been laid out, so an empty card does not show while
		// loading.
		headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		listView.startRefresh();
	}
	/**
	 * Rebuilds the summary card from the user info object and nextStep, then inflates one row per
	 * recognised item and files it by transactType; click handlers are attached here and read the
	 * fields when tapped.
	 */
	private void populateList(){
		// Every row's click listener captures this same list, and it is filled later in the loop,
		// so even a row placed before the dormitory step passes the filled list when tapped.
		ArrayList<String> dormMess = new ArrayList<String>();
		informationView = (NewcomersInformation) headerView.findViewById(R.id.information);
		studentInfo = DataLoader.getInstance().getUserInfoObj();
		if(studentInfo!= null){
			informationView.setFirstText(studentInfo.optString("xm"));
			informationView.setSecondText(String.format(getString(R.string.enrol_inform_book_number), studentInfo.optString("lqh")));
			informationView.setThirdText(String.format(getString(R.string.enrol_inform_specialty), studentInfo.optString("zymc")));
			if(studentInfo.has("gktx")){
			
	    		informationView.setPicture(studentInfo.optString("gktx"));
	    		}
			// The header reads xxdm as a string from getUsetInfoKey, while the click routing below
			// reads it as an int from studentInfo.
			String type = DataLoader.getInstance().getUsetInfoKey("xxdm");
			String reportTime = "report_time";
			// Example: xxdm "3" shows z_report_time; "2" or any other value keeps report_time.
			if(type.equalsIgnoreCase("2")){
    			reportTime = "report_time";
    		}else if(type.equalsIgnoreCase("3")){
    			reportTime = "z_report_time";
    		}
			informationView.setFourthText(String.format(getString(R.string.enrol_inform_time), DataLoader.getInstance().getUsetInfoKey(reportTime)));
			informationView.setFifthTextVisibility(View.GONE);
			informationView.setLeftButtonVisibility(View.VISIBLE);
			// With nextStep null, the button is made visible but its text and style are left as
			// they were.
			if(nextStep != null && nextStep.optBoolean("finish", false)){
				informationView.setLeftButtonText(getString(R.string.enrol_enroll_finish));
				informationView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
				informationView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
			}else if(nextStep != null){
				informationView.setLeftButtonText(String.format(getString(R.string.enrol_enroll_next), nextStep.optString("name")));
			}
		}
		((LinearLayout)headerView.findViewById(R.id.layout_other_step)).removeAllViews();
		((LinearLayout)headerView.findViewById(R.id.layout_live_step)).removeAllViews();
		// A null items array builds no rows; a non-object entry ends the loop, so entries after it
		// are never shown.
		for(int i = 0; items != null && i < items.length(); i++) {
			final JSONObject item = items.optJSONObject(i);
			if(item == null)
				break;
			View view = LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before_item, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					// The step type comes from the item's code through DefineHandler; codes it
					// maps to no listed case leave intent null, and nothing opens.
					switch (DefineHandler.getNewcomersType(item.optString("code"))) {
					case Type_HS_001:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersInformationReportActivity.class);

						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						intent.putExtra("completeStatus", item.optInt("completeStatus"));
						break;
					case Type_HS_002:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersFinancePayActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						intent.putExtra("type", NewcomersType.Type_HS_002);
						intent.putExtra("title", getString(R.string.enrol_title2));
						break;
					case Type_HS_003:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersMealCardActivity.class);
						intent.putExtra("id", item.optString("id"));
						break;
					case Type_HSEJ_001:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersFinancePayActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						intent.putExtra("type", NewcomersType.Type_HSEJ_001);
						intent.putExtra("title", getString(R.string.enrol_title2));
						break;
					case Type_ZDY_001:
						// Two different classes named NewcomersInformBookActivity are used: xxdm 2
						// opens the one in this package with id and code, and any other value
						// opens the newcomers package one with type 8 and no id.
						if(studentInfo.optInt("xxdm") == 2){
							intent =new Intent(NewcomersCheckInBeforeActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("id", item.optString("id"));
							intent.putExtra("code", item.optString("code"));
							intent.putExtra("title", getString(R.string.enrol_title1));
						}else{
							intent = new Intent(NewcomersCheckInBeforeActivity.this,com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
							intent.putExtra("type", 8);
							intent.putExtra("title", getString(R.string.enrol_title1));
						}
						break;
					case Type_ZDY_008:
						// For xxdm other than 2 or 3, neither branch runs, intent stays null, and
						// the tap does nothing.
						if(studentInfo.optInt("xxdm") == 2){
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersFinancePayActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						}
						if(studentInfo.optInt("xxdm") == 3){
							intent =new Intent(NewcomersCheckInBeforeActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("id", item.optString("id"));
							intent.putExtra("code", item.optString("code"));
							intent.putExtra("title", getString(R.string.enrol_title1));
						}
						break;
					case Type_ZDY_012:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersSchoolNetOpenActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						break;
					case Type_ZDY_014:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersDormitoryCheckInActivity.class);
						intent.putExtra("title", getString(R.string.enrol_title4));
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						// Passes the id and code of the first GD_002 or GD_004 row, or an empty
						// list if there is none.
						intent.putStringArrayListExtra("dormMess", dormMess);
						break;
					case Type_ZDY_015:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
						intent.putExtra("type", 6);
						intent.putExtra("title", getString(R.string.enrol_title3));
						break;
					case Type_ZDY_023:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersDormitoryCheckInActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						intent.putStringArrayListExtra("dormMess", dormMess);
						break;
					case Type_ZDY_025:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersSchoolNetOpenActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						break;
					case Type_ZDY_026:

						intent = new Intent(NewcomersCheckInBeforeActivity.this,com.pribebex.hsej.phaset.newcomers.NewcomersInformBookActivity.class);
						intent.putExtra("type", 6);
						intent.putExtra("title", getString(R.string.enrol_title3));
						break;
					case Type_GD_002:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersDormitorySelectActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						break;
					case Type_GD_003:
						intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersFinancePayActivity.class);
						intent.putExtra("id", item.optString("id"));
						intent.putExtra("code", item.optString("code"));
						break;
					case Type_GD_004:
						// xxdm 2 goes to dormitory selection with id and code; any other value
						// goes to college dormitory registration with id only.
						if(studentInfo.optInt("xxdm") == 2){
							intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersDormitorySelectActivity.class);
							intent.putExtra("id", item.optString("id"));
							intent.putExtra("code", item.optString("code"));
						}else{
							intent = new Intent(NewcomersCheckInBeforeActivity.this,NewcomersCollegeRegisterForDormitoryActivity.class);
							intent.putExtra("id", item.optString("id"));
						}
						
						break;
					default:
						break;
					}
					// Every opened screen gets xxdm as an int and the same request code, and
					// onActivityResult reloads the list when that screen returns OK.
					if(intent != null){
						intent.putExtra("xxdm", studentInfo.optInt("xxdm"));
						startActivityForResult(intent, Configs.Newcomers_Request);
					}
				}
			});
			View image_icon = view.findViewById(R.id.image_icon);
			// This switch also filters rows: any code not listed reaches the default continue, so
			// its row is never added, cannot take the arrow and cannot fill dormMess.
			switch (item.optString("code")) {
			case "HS_001":
				image_icon.setBackgroundResource(R.drawable.icon_xinxi);     
				break;
			case "HS_002":
				image_icon.setBackgroundResource(R.drawable.icon_fanka);  

				break;
			case "HS_003":	
				image_icon.setBackgroundResource(R.drawable.icon_fanka);

				break;
			case "HSEJ_001":
				image_icon.setBackgroundResource(R.drawable.icon_fanka);
				break;
			case "ZDY_001":
				image_icon.setBackgroundResource(R.drawable.icon_yuanxi);
				break;
			case "ZDY_008":
				// For xxdm other than 2 or 3, the icon keeps the layout's default background.
				if(studentInfo.optInt("xxdm") == 2){
					image_icon.setBackgroundResource(R.drawable.icon_jiaofei);
				}
				if(studentInfo.optInt("xxdm") == 3){
					image_icon.setBackgroundResource(R.drawable.icon_yuanxi);    
				}						
				break;
			case "ZDY_012":
				image_icon.setBackgroundResource(R.drawable.icon_wangluo);

				break;
			case "ZDY_014":
				image_icon.setBackgroundResource(R.drawable.icon_sushe);

				break;
			case "ZDY_015":
				image_icon.setBackgroundResource(R.drawable.icon_wangluo); 

				break;
			case "ZDY_023":	
				image_icon.setBackgroundResource(R.drawable.icon_sushe);    						

				break;
			case "ZDY_025":	
				image_icon.setBackgroundResource(R.drawable.icon_wangluo); 			
				break;
			case "ZDY_026":
				image_icon.setBackgroundResource(R.drawable.icon_wangluo); 

				break;
			case "GD_002":
				image_icon.setBackgroundResource(R.drawable.icon_sushe); 
				// remember the first dormitory step for the check-in screens
				if(dormMess.size() <= 0){
					dormMess.add(item.optString("id"));
					dormMess.add(item.optString("code"));
				}
				break;

			case "GD_003":
				image_icon.setBackgroundResource(R.drawable.icon_jiaofei); 

				break;
			case "GD_004":
				image_icon.setBackgroundResource(R.drawable.icon_sushe); 
				// Same guard as GD_002, so whichever of the two codes comes first in array order
				// fills dormMess, with id first and then code.
				if(dormMess.size() <= 0){
					dormMess.add(item.optString("id"));
					dormMess.add(item.optString("code"));
				}
				break;
			default:
				// unknown step codes are not shown
				continue;
			}
			// Only the first shown item in array order with completeStatus 0 gets the arrow. The
			// flag is reset in onRefresh before each request, so every response starts over.
			if(firstIncomplete && item.optInt("completeStatus") == 0
					&& (item.optInt("transactType") == 1 || item.optInt("transactType") == 2)){
				view.findViewById(R.id.left_jiantou).setVisibility(View.VISIBLE);
				firstIncomplete = false;
			}else{
				view.findViewById(R.id.left_jiantou).setVisibility(View.GONE);
			}
			// transactType 1 rows go to the live-step layout and 2 to the other-step layout; any
			// other value builds a row that is never added.
			switch (item.optInt("transactType")) {
			case 1:
				if(item.has("name")) 
				((TextView)view.findViewById(R.id.tv_title)).setText(item.optString("name"));
				// completeStatus values other than 0 or 1 leave the status text and colour as the
				// item layout defines them.
				switch (item.optInt("completeStatus")){
				case 0:
					((TextView)view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
					((TextView)view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#de504f"));
					break;
				case 1:
					((TextView)view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
					((TextView)view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				default:break;
				}
				((LinearLayout)headerView.findViewById(R.id.layout_live_step)).addView(view);
				break;
			case 2:
				if(item.has("name")) 
				((TextView)view.findViewById(R.id.tv_title)).setText(item.optString("name"));
				switch (item.optInt("completeStatus")){
				case 0:
					((TextView)view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
					((TextView)view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#de504f"));
					break;
				case 1:
					((TextView)view.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
					((TextView)view.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				default:break;
				}
				((LinearLayout)headerView.findViewById(R.id.layout_other_step)).addView(view);
				break;
			default:break;
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code triggers the reload, and the list refreshes through the same path as a
		// pull.
		if(resultCode == Activity.RESULT_OK){
			listView.startRefresh();
		}
	}
	/**
	 * A response without info leaves the hint text from an earlier response unchanged.
	 */
	private void showHint(JSONObject result){
		if(result.has("info"))
			((TextView)findViewById(R.id.tv_checkin_before_hint)).setText(result.optString("info"));
	}
	@Override
	public void taskFinished(TaskType taskType, Object result, boolean fromCache) {
		super.taskFinished(taskType, result, fromCache);
		// A null result changes nothing, including the refresh indicator.
		if(result != null){
			// An Error result is shown as a toast and ends the list refresh.
			if (result instanceof Error) {
				Toast.makeText(this, ((Error) result).getMessage(),
						Toast.LENGTH_SHORT).show();
				listView.complete();
			} else {
				switch (taskType) {
				case TaskOrMethod_ApiEnrollist:
					// Both keys are checked separately, so a response can update one field and
					// keep the other from before.
					if(result instanceof JSONObject && ((JSONObject)result).has("items"))
						items = ((JSONObject)result).optJSONArray("items");
					if(result instanceof JSONObject && ((JSONObject)result).has("nextTache"))
						nextStep = ((JSONObject)result).optJSONObject("nextTache");
					populateList();
					// The hint is set after the rows, from the same response object.
					showHint((JSONObject)result);
					// The header is shown only after rows and card are rebuilt, then the pull
					// indicator is ended.
					headerView.findViewById(R.id.all_view).setVisibility(View.VISIBLE);;
					listView.complete();
					break;

				default:
					break;
				}
			}
		}
	}
}
