/*
 * Shows a pull-to-refresh screen whose list header holds the user's enrolment card and two groups
 * of step rows. Each refresh hides the header, clears both step containers and requests the enrol
 * list with this activity as the callback. taskFinished stores the reply's "items" and
 * "nextTache", then calls fillSteps to rebuild the card and rows before it reveals the header.
 * Tapping a row opens a step screen chosen by the row's code. When that screen returns RESULT_OK,
 * onActivityResult starts another refresh, so the rows show the new completion states.
 */
package com.pribebex.hsej.phaset.newcomers;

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
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewcomersCheckInLiveActivity extends BaseActivity{
	private PullToRefreshListView listView;
	private View headerView;
	private NewcomersInformation informationView;
	/**
	 * nextTache persists across refreshes and is only replaced when a reply carries the
	 * "nextTache" key.
	 */
	private JSONObject enrolInfo,nextTache;
	/**
	 * Step entries from the last reply that had an "items" key; fillSteps rebuilds every row from
	 * this array on each refresh.
	 */
	private JSONArray items;
	/**
	 * Counts rows with isReport 1 and is reset to zero at the start of each fillSteps.
	 */
	private int liveCount=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_enrol_list_before);
		initListView();
		setTitleText(R.string.enrol_enroll_step_handle);
	}

	
	private void initListView(){
		listView=(PullToRefreshListView)findViewById(R.id.lv);
		// The adapter reports zero rows and never builds a view, so the header is the only visible
		// content of the list.
		listView.setAdapter(new BaseAdapter(){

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
			}});
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){

			@Override
			public void onRefresh() {
				// Hiding the header and removing the old rows first keeps stale steps from showing
				// while the new list loads.
				headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
				((LinearLayout)headerView.findViewById(R.id.layout_live_step)).removeAllViews();
				((LinearLayout)headerView.findViewById(R.id.layout_other_step)).removeAllViews();

				// The reply arrives in taskFinished because this activity is passed as the result
				// receiver.
				DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_NewcomersEnrollist, DataLoader.getInstance().getNewcomersEnrollist(1), NewcomersCheckInLiveActivity.this);
			}});
		// Inflated with no parent, so the header can be added to the list directly.
		headerView=LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_live, null);
		headerView.findViewById(R.id.all_view).setVisibility(View.GONE);
		listView.addHeaderView(headerView);
		// Starts the first load; the header stays hidden until taskFinished makes all_view
		// visible.
		listView.startRefresh();
	}	
       /**
        * Fills the header from enrolInfo, nextTache and items. A missing items adds no rows; a
        * missing nextTache leaves the button text as it is.
        */
       private void fillSteps() {
		// 注册信息 
	        informationView = (NewcomersInformation)headerView.findViewById(R.id.information);
	        // The card is re-read from DataLoader on every fill, not taken from the enrol list
	        // reply.
	        enrolInfo=DataLoader.getInstance().getUserInfoObj();
		if(enrolInfo!=null){
			informationView.setFirstText(enrolInfo.optString("xm"));
			informationView.setSecondText(String.format(getString(R.string.enrol_inform_book_number),enrolInfo.optString("lqh")));
			informationView.setThirdText(String.format(getString(R.string.enrol_inform_specialty),enrolInfo.optString("zymc")));
			if(enrolInfo.has("gktx")){
				informationView.setPicture(enrolInfo.optString("gktx"));
			}
			// Chooses which stored key supplies the time text: school code "3" gives
			// "z_report_time", while "2" or any other value gives "report_time". The comparison
			// ignores case.
			String schoolCode=DataLoader.getInstance().getUsetInfoKey("xxdm");
			String time="report_time";
			if(schoolCode.equalsIgnoreCase("2"))
				time="report_time";
			else if(schoolCode.equalsIgnoreCase("3"))
				time="z_report_time";
			informationView.setFourthText(String.format(getString(R.string.enrol_inform_time), DataLoader.getInstance().getUsetInfoKey(time)));
				
			informationView.setFifthTextVisibility(View.GONE);
			informationView.setLeftButtonVisibility(View.VISIBLE);
			// The else belongs to the inner if. For example, {"finish":false,"name":"X"} gives the
			// next-step text with X, while {"finish":true} gives the finish text, colour and
			// background.
			if(nextTache!=null)
			if(nextTache.optBoolean("finish",false)){
				informationView.setLeftButtonText(getString(R.string.enrol_enroll_finish));
				informationView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
				informationView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
			}else
				informationView.setLeftButtonText(String.format(getString(R.string.enrol_enroll_next), nextTache.optString("name")));
			
			// Loads the image named by the "barcodeByLqh" field into image_code with the shared
			// display options.
			ImageLoader.getInstance().displayImage(enrolInfo.optString("barcodeByLqh"), (ImageView)headerView.findViewById(R.id.image_code), ImageLoaderConfigs.displayImageOptions);
			
		}
		// 步骤条目 
		liveCount=0;
		// Counts rows with isReport 1 whose completeStatus is 1.
		int finishCount=0;
		// A null items array skips the loop, so both step containers stay empty.
		for(int i=0;items!=null&&i<items.length();i++){
			JSONObject item=items.optJSONObject(i);
			// The first entry that is not a JSON object ends the loop. For entries [obj, "x",
			// obj], only the first row is added.
			if(item==null)break;
			// org.json's optInt returns 0 for a missing key, so an entry without isReport goes to
			// the other-steps group. Values other than 0 and 1 add no row.
			switch(item.optInt("isReport")){  
			case 0:   //非到校
				View itemView0=LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_before_item, null);
				// The listener captures this loop's item, so each row opens the screen for its own
				// step.
				itemView0.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent=null;
						// DefineHandler maps the code string to a type. A type that matches no
						// case leaves intent null, so the tap does nothing.
						switch(DefineHandler.getNewcomersType(item.optString("code"))){
						case Type_ZDY_001:  //教务处缴费-信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 8);
							intent.putExtra("title",getString(R.string.enrol_title1));
							break;
						case Type_ZDY_025:   //网络中心开户
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersSchoolNetOpenActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_001:   //后勤信息报告
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformationReportActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_002:   //后勤信息报告书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 7);
							intent.putExtra("title",getString(R.string.enrol_title2));
							break;
						case Type_ZDY_015:   //宿管处信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 6);
							intent.putExtra("title",getString(R.string.enrol_title3));
							break;
						case Type_ZDY_012:    //网络中心开户
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersSchoolNetOpenActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_ZDY_008 :  //a.教务处缴费-信息书
							// The school code decides the target: 2 opens the pay screen, 3 opens
							// the inform book with type 8, and any other value opens nothing.
							if(enrolInfo.optInt("xxdm")==2){
								intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersFinancePayActivity.class);
								intent.putExtra("id", item.optString("id"));
							}
							if(enrolInfo.optInt("xxdm")==3){
								intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
								intent.putExtra("type", 8);
								intent.putExtra("title",getString(R.string.enrol_title1));
							}
							break;
						case Type_GD_004:   //学院宿管处宿管
						// GD_004 and GD_002 share the dormitory register screen, and each passes
						// the step id.
						case Type_GD_002:
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersCollegeRegisterForDormitoryActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_ZDY_014:  //宿舍管理处入宿登记
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersDormitoryCheckInActivity.class);
							intent.putExtra("title",getString(R.string.enrol_title4));
							intent.putExtra("id", item.optString("id"));
							break; 
						case Type_ZDY_023:
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersDormitoryCheckInActivity.class);
							intent.putExtra("id", item.optString("id"));
							break; 
						case Type_ZDY_026:  //宿管处信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 6);
							intent.putExtra("title",getString(R.string.enrol_title3));
							break;
						case Type_GD_003:   //学院经管处缴费 
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersFinancePayActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_003:   //后勤饭卡发放
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersMealCardActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
							default:
						}
						// Every step screen uses request code Newcomers_Request. onActivityResult does not
						// check the code, though.
						if(intent!=null)
							startActivityForResult(intent, Configs.Newcomers_Request);
					}});
				if(item.has("name"))
					((TextView)itemView0.findViewById(R.id.tv_title)).setText(item.optString("name"));
				// The icon is chosen from the raw code string. A code matched by no case keeps
				// whatever background the item layout defines.
				switch(item.optString("code")){
				case "ZDY_001":  //教务处缴费-信息书
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
					break;
				case "ZDY_025":   //网络中心开户
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "HS_001":   //后勤信息报告
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_xinxi);
					break;
				case "HS_002":   //后勤信息报告书
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
					break;
				case "ZDY_015":   //宿管处信息书
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "ZDY_012":    //网络中心开户
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "ZDY_008" :  //a.教务处缴费-信息书
					// For ZDY_008, school code 2 shows the pay icon, 3 shows the academic office
					// icon, and no card or another code sets none.
					if(enrolInfo!=null&&enrolInfo.optInt("xxdm")==2){
						itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
					}
					if(enrolInfo!=null&&enrolInfo.optInt("xxdm")==3){
						itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaowuchu);
					}
					break;
				case "GD_004":   //学院宿管处宿管
				case "GD_002":
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					break;
				case "ZDY_014":  //宿舍管理处入宿登记
				case "ZDY_023":
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_sushe);
					break; 
				case "ZDY_026":  //宿管处信息书
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_wangluo);
					break;
				case "GD_003":   //学院经管处缴费 
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_jiaofei_newcomers);
					break;
				case "HS_003":   //后勤饭卡发放
					itemView0.findViewById(R.id.image_icon).setBackgroundResource(R.drawable.icon_fanka);
					break;
				}
				// Status 0 shows the grey unfinished text, 1 shows the teal finished text, and any
				// other value keeps the layout's text.
				switch(item.optInt("completeStatus")){
				case 0:
					((TextView)itemView0.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_no_finish);
					((TextView)itemView0.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#bababa"));
					break;
				case 1:
					((TextView)itemView0.findViewById(R.id.item_stutas)).setText(R.string.enrol_complete_status_finish);
					((TextView)itemView0.findViewById(R.id.item_stutas)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				}
				// Other-step rows get a fixed height of 40dp, converted to pixels for this
				// screen's density.
				itemView0.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dipToPixels(this, 40)));
				((LinearLayout)headerView.findViewById(R.id.layout_other_step)).addView(itemView0);
				break;
			// Rows with isReport 1 go to the live-step group, which has a check mark and taller
			// rows.
			case 1: //到校
				liveCount++;
			    View itemView=LayoutInflater.from(this).inflate(R.layout.activity_newcomers_check_in_live_item, null);
				itemView.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent=null;
						// The code-to-screen mapping here matches the other-steps listener case by
						// case, including the school-code split for ZDY_008.
						switch(DefineHandler.getNewcomersType(item.optString("code"))){
						case Type_ZDY_001:  //教务处缴费-信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 8);
							intent.putExtra("title",getString(R.string.enrol_title1));
							break;
						case Type_ZDY_025:   //网络中心开户
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersSchoolNetOpenActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_001:   //后勤信息报告
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformationReportActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_002:   //后勤信息报告书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 7);
							intent.putExtra("title",getString(R.string.enrol_title2));
							break;
						case Type_ZDY_015:   //宿管处信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 6);
							intent.putExtra("title",getString(R.string.enrol_title3));
							break;
						case Type_ZDY_012:    //网络中心开户
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersSchoolNetOpenActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_ZDY_008 :  //a.教务处缴费-信息书
							if(enrolInfo.optInt("xxdm")==2){
								intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersFinancePayActivity.class);
								intent.putExtra("id", item.optString("id"));
							}
							if(enrolInfo.optInt("xxdm")==3){
								intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
								intent.putExtra("type", 8);
								intent.putExtra("title",getString(R.string.enrol_title1));
							}
							break;
						case Type_GD_004:   //学院宿管处宿管
						case Type_GD_002:
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersCollegeRegisterForDormitoryActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_ZDY_014:  //宿舍管理处入宿登记
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersDormitoryCheckInActivity.class);
							intent.putExtra("title",getString(R.string.enrol_title4));
							intent.putExtra("id", item.optString("id"));
							break; 
						case Type_ZDY_023:
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersDormitoryCheckInActivity.class);
							intent.putExtra("id", item.optString("id"));
							break; 
						case Type_ZDY_026:  //宿管处信息书
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersInformBookActivity.class);
							intent.putExtra("type", 6);
							intent.putExtra("title",getString(R.string.enrol_title3));
							break;
						case Type_GD_003:   //学院经管处缴费 
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersFinancePayActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
						case Type_HS_003:   //后勤饭卡发放
							intent=new Intent(NewcomersCheckInLiveActivity.this,NewcomersMealCardActivity.class);
							intent.putExtra("id", item.optString("id"));
							break;
							default:
						}
						if(intent!=null)
							startActivityForResult(intent, Configs.Newcomers_Request);
					}});
				if(item.has("name"))
					((TextView)itemView.findViewById(R.id.tv_title)).setText(item.optString("name"));
				// Besides the text and colour, the status sets the check mark: icon_gouxuan for 0
				// and icon_gouxuan_p for 1.
				switch(item.optInt("completeStatus")){
				case 0:
					((TextView)itemView.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_no_finish);
					itemView.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan); 
					((TextView)itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#bababa"));
					break;
				case 1:
					finishCount++;
					((TextView)itemView.findViewById(R.id.tv_status)).setText(R.string.enrol_complete_status_finish);
					itemView.findViewById(R.id.View_gou).setBackgroundResource(R.drawable.icon_gouxuan_p);
					((TextView)itemView.findViewById(R.id.tv_status)).setTextColor(Color.parseColor("#2cc0bb"));
					break;
				}
				// Live rows are 45dp tall, compared with 40dp for the other-step rows.
				itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Utils.dipToPixels(this, 45)));
				((LinearLayout)headerView.findViewById(R.id.layout_live_step)).addView(itemView);
				break;
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads the steps. A cancelled step screen leaves the current header
		// untouched.
		if(resultCode==RESULT_OK)
			listView.startRefresh();
	}   
	
	private void resetState(){

	}

	@Override
	public void taskFinished(TaskType taskType, Object result, boolean success) {
		super.taskFinished(taskType, result, success);
		
		// The custom dialog is dismissed before any branch, so an error or a null result cannot
		// leave it showing.
		removeDialogCustom();

		if(result!=null){
			// An Error result shows its message and ends the refresh. The header stays hidden and
			// is not rebuilt.
			if(result instanceof Error){
				Toast.makeText(this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
				listView.complete();
			}else
				switch(taskType){		
				case TaskOrMethod_NewcomersEnrollist:
					// If the reply has no "items", the array from the previous reply is used again
					// to rebuild the rows that onRefresh removed.
					if(result instanceof JSONObject && ((JSONObject)result).has("items"))
						items=((JSONObject)result).optJSONArray("items");
					if(result instanceof JSONObject && ((JSONObject)result).has("nextTache"))
						nextTache=((JSONObject)result).optJSONObject("nextTache");
					// The rows are built while the header is hidden, then the header is shown and
					// the pull indicator is finished.
					fillSteps();
					resetState();
					headerView.findViewById(R.id.all_view).setVisibility(View.VISIBLE);
					listView.complete();
					break;
				}
		}else
			listView.complete();
	}

}
