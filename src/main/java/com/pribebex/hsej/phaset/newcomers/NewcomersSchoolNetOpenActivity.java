/*
 * Drives an enrolment step through its statuses, reusing the same layout with the apply button
 * shown. The enrolment record fetched for the intent's "id" sets the texts and what the button
 * does: start online payment, open the authentication screen, show a greyed finished state, or
 * hide. Payment takes two requests: a pay-url request whose "items" feed a gateway request, whose
 * reply is handed whole to WebViewActivity. A child screen that returns RESULT_OK under
 * requestCode causes the record to reload, and this activity then also reports RESULT_OK to its
 * own caller.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.phaset.enrollment.activity.NewcomersSchoolNetRealNameAuthenticationActivity;

import org.json.JSONObject;

@Deprecated
public class NewcomersSchoolNetOpenActivity extends BaseActivity {
    /**
     * One request code serves both the payment web view and the authentication screen, so either
     * one returning OK triggers the reload in onActivityResult.
     */
    private final int requestCode = 0x1001;
    /**
     * enrolItem is the reply's "item" and response is the whole reply. Both are set together, so
     * response is non-null whenever showCompleteStatus gets past its null check.
     */
    private JSONObject enrolItem, response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_finance_pay);
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(R.string.enrol_school_net_open_title);
        // Statuses 0 to 2 each set the button's visibility; any other status keeps this default.
        findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol, DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), this);
    }

    @Override
    public void taskFinished(TaskType type, Object jsonObject, boolean isCache) {
        super.taskFinished(type, jsonObject, isCache);
        removeDialogCustom();
        // removeDialogCustom runs before these checks, so it runs even on a null or Error reply.
        if (jsonObject == null)
            return;
        if (jsonObject instanceof  Error){
            Toast.makeText(NewcomersSchoolNetOpenActivity.this, ((Error)jsonObject).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject param;
        switch (type){
            case TaskOrMethod_EnrolGetEnrol:
                if (jsonObject instanceof JSONObject && ((JSONObject) jsonObject).has("item")) {
                    enrolItem = ((JSONObject) jsonObject).optJSONObject("item");
                    response = ((JSONObject) jsonObject);
                }
                showCompleteStatus();
                findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                break;
            case TaskOrMethod_CommonGetPayUrl:
                // The sign, pay_type and request_xml fields of "items" go into the gateway
                // request, and optString turns any missing field into an empty string. A reply
                // without "items" ends the payment flow with no message.
                if (jsonObject instanceof JSONObject && ((JSONObject) jsonObject).has("items")){
                    param = ((JSONObject) jsonObject).optJSONObject("items");
                    showDialogCustom();
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GetWay, DataLoader.getInstance().getWay(param.optString("sign"), param.optString("pay_type"), param.optString("request_xml")), this);
                }
                break;
            case TaskOrMethod_GetWay:
                // The gateway reply is passed as its string form under "result". The web view is
                // started for result so that a RESULT_OK return refreshes the status.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("result", jsonObject.toString());
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * 显示完成状态，数据逻辑
     */
    private void showCompleteStatus(){
        if (enrolItem == null)
            return;
        switch (enrolItem.optInt("completeStatus")){
            // The online-pay button is hidden only when onlinePayNetwork is exactly "0"; a missing
            // key gives "" through optString and keeps it visible. Clicking requests the pay url,
            // and the flow continues in taskFinished.
            case 0:
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text1);
                ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info11);
                //根据服务器配置显示在线缴费按钮
                if (response.optString("onlinePayNetwork").equals("0"))
                    findViewById(R.id.btn_apply).setVisibility(View.GONE);
                else
                    findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_apply)).setText(R.string.enrol_school_net_register_btn_pay_online);
                findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommonGetPayUrl, DataLoader.getInstance().getPayUrlParams("0"), NewcomersSchoolNetOpenActivity.this);
                    }
                });
                break;
            case 1:
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text3);
                ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info13);
                // isOpen defaults to false, so the button shows unless the record sets it to true.
                if (enrolItem.optBoolean("isOpen", false))
                    findViewById(R.id.btn_apply).setVisibility(View.GONE);
                else
                    findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
                // A finishStatus of 0 leads to authentication; any other value greys the button
                // and makes it unclickable.
                if (enrolItem.optInt("finishStatus") == 0){ //未完成
                    ((Button) findViewById(R.id.btn_apply)).setText(R.string.enrol_school_net_register_btn_no_finish);
                    findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(NewcomersSchoolNetOpenActivity.this, NewcomersSchoolNetRealNameAuthenticationActivity.class);
                            startActivityForResult(intent, requestCode);
                        }
                    });
                }else{
                    findViewById(R.id.btn_apply).setClickable(false);
                    findViewById(R.id.btn_apply).setBackgroundResource(R.drawable.shape_newcomers_button_unable);
                    ((Button) findViewById(R.id.btn_apply)).setText(R.string.enrol_school_net_register_btn_finish);
                }
                break;
            // Status 2 offers no action, so the button is hidden.
            case 2:
                ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_school_net_register_no_finish_text2);
                ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info12);
                findViewById(R.id.btn_apply).setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The button is made visible again before reloading, matching its state after onCreate.
        // setResult marks this screen's own result as RESULT_OK for its caller.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode){ //刷新数据
            findViewById(R.id.all_view).setVisibility(View.GONE);
            findViewById(R.id.btn_apply).setVisibility(View.VISIBLE);
            setResult(Activity.RESULT_OK);
            showDialogCustom();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol, DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), this);
        }
    }
}
