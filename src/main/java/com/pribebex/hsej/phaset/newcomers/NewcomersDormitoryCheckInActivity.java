/*
 * Shows a newcomer's dormitory check-in page. onCreate requests the enrolment record, and
 * taskFinished stores its "item" object in checkInStatus and builds the page through
 * showInformation. showInformation fills the NewcomersInformation header from the logged-in user's
 * info, then sets the status text and buttons from the completeStatus and finishStatus codes in
 * checkInStatus. Tapping the key button sends a take-key request. On a "1" result the activity
 * sets finishStatus to 1 locally, returns RESULT_OK to its caller and redraws through
 * showInformation. The whole layout stays hidden until the first enrolment response arrives.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：
 * 寝室签到
 */

public class NewcomersDormitoryCheckInActivity extends BaseActivity{

    private NewcomersInformation informationView;

    private JSONObject studentInfo;
    /**
     * Holds the "item" object from the enrolment response and is read on every redraw. It stays
     * null if no response carried "item", and then the status part of the page is left at its
     * layout defaults.
     */
    private JSONObject checkInStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dormitory_check_in);
        // Kept hidden until taskFinished has filled the views, so half-filled content is never
        // shown behind the loading dialog.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(getIntent().getStringExtra("title"));
        showDialogCustom();
        // A "code" extra takes priority: the request is built from it, and the "id" extra is used
        // only when no code was passed.
        if (getIntent().getStringExtra("code") != null) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParamsCode(getIntent().getStringExtra("code")), NewcomersDormitoryCheckInActivity.this);
        } else {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), NewcomersDormitoryCheckInActivity.this);
        }
    }

    /**
     * Called after the first enrolment response and again after a successful take-key call. Each
     * call re-reads the views and re-registers the click listeners, so it can safely run more than
     * once.
     */
    private void showInformation() {
        informationView = (NewcomersInformation) findViewById(R.id.information);
        // Type 1 switches the header to its inform-book mode and reveals the inform_book view. Any
        // other value, including a missing extra, uses the plain mode.
        if (getIntent().getIntExtra("type", 0) == 1) {
            informationView.isInformBook(true);
            findViewById(R.id.inform_book).setVisibility(View.VISIBLE);
        } else {
            informationView.isInformBook(false);
        }
        // Without cached user info the header text and picture are skipped, but the buttons below
        // are still set up.
        studentInfo = DataLoader.getInstance().getUserInfoObj();
        if (studentInfo != null) {
            informationView.setFirstText(studentInfo.optString("xm"));
            informationView.setSecondText(String.format(getString(R.string.enrol_inform_book_number), studentInfo.optString("lqh")));
            informationView.setThirdText(String.format(getString(R.string.enrol_inform_specialty), studentInfo.optString("zymc")));

            //新生通知书上报到时间，按学校代码选取键
            String key = "";
            // Picks which user-info key holds the report time. For example, xxdm "3" reads
            // "z_report_time", while "2" or any other value reads "report_time".
            String xxdm = DataLoader.getInstance().getUsetInfoKey("xxdm");
            if (xxdm.equalsIgnoreCase("2")) {
                key = "report_time";
            } else if (xxdm.equalsIgnoreCase("3")) {
                key = "z_report_time";
            } else {
                key = "report_time";
            }
            // The picture is set only when the key exists, so a missing "gktx" keeps whatever the
            // header shows by default.
            if (studentInfo.has("gktx")) {
                informationView.setPicture(studentInfo.optString("gktx"));
            }
            informationView.setFourthText(String.format(getString(R.string.enrol_inform_time),
                    DataLoader.getInstance().getUsetInfoKey(key)));
        }
        informationView.setRightButtonOnCliek(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // outside == 1 sends the user on to the next step, and "nextName" is forwarded
                // there. isOpen chooses the live check-in page when true and the before-opening
                // page otherwise. Any other outside value just closes this page.
                if (getIntent().getIntExtra("outside", 0) == 1) {
                    if (getIntent().getBooleanExtra("isOpen", false) == true) {
                        Intent intent = new Intent(NewcomersDormitoryCheckInActivity.this,
                                NewcomersCheckInLiveActivity.class);
                        intent.putExtra("nextName", getIntent().getStringExtra("nextName"));
                        // Finishing first takes this page off the back stack, so Back from the
                        // next page does not return here.
                        finish();
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewcomersDormitoryCheckInActivity.this,
                                NewcomersCheckInBeforeActivity.class);
                        intent.putExtra("nextName", getIntent().getStringExtra("nextName"));
                        finish();
                        startActivity(intent);
                    }
                } else {
                    finish();
                }
            }
        });
        if (checkInStatus != null) {
            // optInt returns 0 for a missing key, so a record without completeStatus is shown as
            // not yet checked in. Values other than 0 and 1 leave the views unchanged.
            switch(checkInStatus.optInt("completeStatus")) {
                case 0://寝室签到未完成
                    ((TextView)findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info);
                    findViewById(R.id.btn_get_key).setVisibility(View.GONE);
                    informationView.setLeftButtonVisibility(View.VISIBLE);
                    informationView.setRightButtonVisibility(View.VISIBLE);
                    informationView.setLeftButtonText(getString(R.string.enrol_dormitory_check_in_next_no_finish));
                    ((TextView)findViewById(R.id.dormitory_hint)).setText(R.string.enrol_hint_info16);
                    break;
                // Checked in: shows the floor and room, joined with their unit strings, in
                // tv_info1. The left button is restyled with a teal text colour and an outlined
                // background, and the right button is hidden.
                case 1://寝室签到已完成
                    String info2 = getString(R.string.enrol_dormitory_check_in_info2) + "<br/> <font color=#dd5050 >"
                            + checkInStatus.optString("floor")
                            + getString(R.string.enrol_dormitory_check_in_floor)
                            + checkInStatus.optString("room")
                            + getString(R.string.enrol_dormitory_check_in_room) + "</font>";
                    Html.fromHtml(info2);
                    ((TextView)findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info2);
                    findViewById(R.id.tv_info1).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.tv_info1)).setText(checkInStatus.optString("floor")
                            + getString(R.string.enrol_dormitory_check_in_floor)
                            + checkInStatus.optString("room")
                            + getString(R.string.enrol_dormitory_check_in_room));
                    informationView.setLeftButtonVisibility(View.VISIBLE);
                    informationView.setLeftButtonText(getString(R.string.enrol_dormitory_check_in_next_finish));
                    informationView.setLeftButtonTextColour(Color.parseColor("#45C8C4"));
                    informationView.setLeftButtonBackground(R.drawable.shape_newcomers_transparent_blueline);
                    informationView.setRightButtonVisibility(View.GONE);
                    ((TextView)findViewById(R.id.dormitory_hint)).setText(R.string.enrol_hint_info15);
                    break;
            }
            // finishStatus 0 makes the key button send a take-key request, and 1 leaves it visible
            // but disabled and grey. 2 hides it. Any other value leaves the button unchanged,
            // apart from case 0 of completeStatus, which hides it.
            switch (checkInStatus.optInt("finishStatus")) {
                case 0://未领钥匙
                    findViewById(R.id.btn_get_key).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading dialog shown here is dismissed in taskFinished when the
                            // take-key result comes back.
                            showDialogCustom();
                            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolTakeRoomKey,
                                    null,
                                    NewcomersDormitoryCheckInActivity.this);
                        }
                    });
                    break;
                case 1://已经领钥匙
                    findViewById(R.id.btn_get_key).setClickable(false);
                    findViewById(R.id.btn_get_key).setBackgroundResource(R.drawable.shape_newcomers_button_unable);
                    ((TextView)findViewById(R.id.btn_get_key)).setText(R.string.enrol_dormitory_check_in_btn2);
                    break;
                case 2://领钥匙流程结束
                    findViewById(R.id.btn_get_key).setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
        super.taskFinished(taskType, data, isFromCache);
        // Every result, including errors, dismisses the dialog opened in onCreate or by the key
        // button.
        removeDialogCustom();
        if(data != null){
            if(data instanceof Error){
                Toast.makeText(NewcomersDormitoryCheckInActivity.this,
                        ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            }
            else{
                switch(taskType){
                    case TaskOrMethod_EnrolGetEnrol://获取入学签到信息
                        // If the response has no "item", the earlier checkInStatus is kept. The
                        // page is still built and revealed, with only the header filled when the
                        // status is still null.
                        if (data instanceof JSONObject && ((JSONObject) data).has("item")) {
                            checkInStatus = ((JSONObject) data).optJSONObject("item");
                        }
                        showInformation();
                        findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                        break;
                    case TaskOrMethod_EnrolTakeRoomKey://领取寝室钥匙
                        // Only a "result" value of exactly "1" counts as success. Any other reply
                        // leaves the page as it is, with no message.
                        if (data instanceof JSONObject && ((JSONObject) data).has("result")
                                && ((JSONObject) data).optString("result").equals("1")) {
                            try {
                                // The local status is updated instead of fetching the record
                                // again, so the redraw below shows the key button as already
                                // taken.
                                checkInStatus.put("finishStatus", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Tells the launching screen that this step changed, so it can react
                            // when this page returns.
                            setResult(RESULT_OK);
                            showInformation();
                        }
                        break;
                }
            }
        }
    }

}
