/*
 * Shows the student's campus network opening status and starts online payment for it. onCreate
 * hides the content, registers a payment-event handler and calls loadDatas. The ApiGetEnrol
 * response in taskFinished fills two JSON fields that init turns into text and button state. The
 * pay button saves an order and opens a payment screen. A payment result from WebViewActivity
 * triggers a real-name check, and the result of that check reloads the status. The handler
 * registered in onCreate must be removed in onDestroy.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.EventManager;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.pay.CommodityDetails;
import com.pribebex.hsej.pay.PayWebActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 开通校园网
 *
 */
public class NewcomersSchoolNetOpenActivity extends BaseActivity {

	/**
	 * Marks the WebViewActivity launch so onActivityResult reacts only to that result.
	 */
	private final int REQUEST_CODE=4097;
	private Handler paySuccessHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomers_enrollment_finance_pay);		
		// Content stays hidden until the first ApiGetEnrol response makes it visible in
		// taskFinished.
		findViewById(R.id.all_view).setVisibility(View.GONE);
		setTitleText(R.string.enrol_school_net_open_title);
		findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
		showDialogCustom();
		loadDatas();
		// The handler is kept in a field so onDestroy can unregister this same instance from the
		// EventManager singleton.
		EventManager.getInstance().setHandlerListenner(paySuccessHandler=new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				// 61: payment finished, reload the enrolment state
				if(msg.what== 61)
					loadDatas();
			};
		});
	}
	
	/**
	 * Both are set only when the enrolment response has "item". enrolJsonObj keeps the whole
	 * response for its onlinePayNetwork flag, and init does nothing while itemJsonObj is null.
	 */
	private JSONObject itemJsonObj,enrolJsonObj;
	@Override
	public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
		super.taskFinished(taskType, data, isFromCache);
		removeDialogCustom();
		// A failed real-name check still reloads the status, before the error toast below. A
		// successful check reloads through its switch case, so the status is refreshed either way.
		if (taskType == TaskType.TaskOrMethod_ApiCheckRealName && (data == null || data instanceof Error)) loadDatas();
		if ( data == null) return;			
		if (data instanceof Error) {
			Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (taskType) {
		case TaskOrMethod_ApiGetEnrol:
			// When the response is not a JSONObject or has no "item", init reuses the previous
			// fields or returns. The content is made visible in every case.
			if(data instanceof JSONObject){
				JSONObject jsonobj=(JSONObject)data;
				if(jsonobj.has("item")){					
					itemJsonObj=jsonobj.optJSONObject("item");
					enrolJsonObj=jsonobj;
				}				
			}
			init();
			findViewById(R.id.all_view).setVisibility(View.VISIBLE);	
			break;
		case TaskOrMethod_CommonGetPayUrl:
			// Takes sign, pay_type and request_xml from "items" and passes them to the GetWay
			// task. Its result opens the web payment page below.
			if(data instanceof JSONObject){
				JSONObject jsonobj=(JSONObject)data;
				if(jsonobj.has("items")){
					JSONObject itemobj=jsonobj.optJSONObject("items");
					showDialogCustom();
					DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetWay, 
							DataLoader.getInstance().getWay(itemobj.optString("sign"),itemobj.optString("pay_type")
									, itemobj.optString("request_xml")), this);
				}
				
			}
			break;
		case TaskOrMethod_SaveNewOrders:
			if(data instanceof JSONObject){
				JSONObject jsonobj=(JSONObject)data;
				if(jsonobj.has("item")){					
					String ss=jsonobj.optString("payTools");
					Intent intent=null;
					// Chooses the payment screen by substring. For example, a payTools value of
					// "1,9" opens PayWebActivity and "1,2" opens CommodityDetails.
					if(ss.contains("9"))
					{
						intent = new Intent(NewcomersSchoolNetOpenActivity.this,PayWebActivity.class);
					}
					else
					{
						intent = new Intent(NewcomersSchoolNetOpenActivity.this,CommodityDetails.class);
					}					
					JSONObject itemObj=jsonobj.optJSONObject("item");
					intent.putExtra("orderNum", itemObj.optString("orderNum"));
					intent.putExtra("money", itemObj.optDouble("money"));
					// The order fields and the raw payTools string are passed through as extras
					// for the payment screen.
					intent.putExtra("pay_type", 12);
					intent.putExtra("name", itemObj.optString("description"));
					intent.putExtra("pay_show", ss);
					startActivity(intent);
				}
			}
			break;
		case TaskOrMethod_GetWay:
				// The GetWay result is passed as a string, and the screen is started for a result
				// so a successful payment returns to onActivityResult.
				Intent webintent = new Intent(NewcomersSchoolNetOpenActivity.this,WebViewActivity.class);
				webintent.putExtra("result", data.toString());
				startActivityForResult(webintent, REQUEST_CODE);
			break;
		case TaskOrMethod_ApiCheckRealName:
			loadDatas();			
			break;
		default:
			break;
		}
	}
	
	private void init(){
		if(itemJsonObj==null) return;
		// completeStatus 0 means not finished and shows the payment option, 1 means finished with
		// the amount paid, and 2 shows only the explanation. Any other value, or a missing value
		// (optInt returns 0), leaves the layout unchanged or treats it as 0.
		switch (itemJsonObj.optInt("completeStatus")) {
		case 0:
			findViewById(R.id.ll_finance_pay).setBackgroundResource(R.drawable.bg_enrol_info_no);
			((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text1);
			((TextView)findViewById(R.id.tv_hint)).setText(itemJsonObj.optString("explain"));		
			if(enrolJsonObj.optString("onlinePayNetwork").equals("0"))
				findViewById(R.id.btn_apply).setVisibility(View.GONE);
			else
				findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
			// This test repeats the onlinePayNetwork check and adds canpay, so the button shows
			// only when neither value is "0". It overrides the visibility set just above.
			if(itemJsonObj.optString("canpay").equalsIgnoreCase("0") || enrolJsonObj.optString("onlinePayNetwork").equals("0"))
			{
				findViewById(R.id.btn_apply).setVisibility(View.GONE);
			}else{
				findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.btn_apply)).setText(R.string.enrol_school_net_register_btn_pay_online);
				findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						HashMap<String, Object> params=new HashMap<String, Object>();
						params.put("resourceType", "99");
						// The order result comes back as TaskOrMethod_SaveNewOrders, which chooses
						// the payment screen.
						DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SaveNewOrders, params, NewcomersSchoolNetOpenActivity.this);
					}
				});
			}			
			
			break;
		case 1:
			((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text3);
			((TextView)findViewById(R.id.tv_hint)).setText(itemJsonObj.optString("explain"));
			findViewById(R.id.btn_apply).setClickable(false);
			findViewById(R.id.btn_apply).setBackgroundResource(R.drawable.shape_newcomers_button_unable);
			((Button) findViewById(R.id.btn_apply)).setText(R.string.enrol_school_net_register_btn_finish);
			((TextView)findViewById(R.id.tv_first_line)).setText(getString(R.string.enrol_campus_net_finish_text)+new DecimalFormat("###,###,##0.00").format(itemJsonObj.optDouble("netWorkMoney"))+getString(R.string.enrol_finance_pay_finish_text2));
			findViewById(R.id.ll_finance_pay).setBackgroundResource(R.drawable.bg_enrol_info_finish);
			// Reports success to the activity that started this screen.
			setResult(RESULT_OK);
			findViewById(R.id.btn_apply).setVisibility(View.GONE);
			break;
		case 2:			
			((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text2);
			((TextView)findViewById(R.id.tv_hint)).setText(itemJsonObj.optString("explain"));
			findViewById(R.id.btn_apply).setVisibility(View.GONE);
			break;
		default:
			break;
		}			
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK && requestCode==REQUEST_CODE){
			// Hides the content again and shows the spinner until the real-name check and the
			// reload that follows it finish.
			findViewById(R.id.all_view).setVisibility(View.GONE);
			findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
			setResult(RESULT_OK);			
			showDialogCustom();
			DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiCheckRealName, 
					DataLoader.getInstance().getEnrolGetEnrolParamsCode(getIntent().getStringExtra("code")), this);
		}
	}
	
	/**
	 * Sends the "id" and "code" extras from the launching intent. The result arrives in
	 * taskFinished as TaskOrMethod_ApiGetEnrol.
	 */
	private void loadDatas(){
		DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol,
				DataLoader.getInstance()
				.getEnrolGetEnrolParams(getIntent().getStringExtra("id"),getIntent().getStringExtra("code")), this);
	}
	@Override
	protected void onDestroy() {
		EventManager.getInstance().removeHandlerListenner(paySuccessHandler);
		super.onDestroy();
	}
}
