/*
 * Loads one enrolment step through DataLoader and shows its dormitory check-in status, keeping the
 * whole view hidden until the reply arrives. onCreate builds the request parameters from whichever
 * of the "code" and "id" extras are present. taskFinished stores the reply's "item" object and
 * calls init, which fills the labels by completeStatus and finishStatus and wires the jump button.
 * The jump button opens NewcomersDormitorySelectActivity with an id and code, then finishes this
 * screen.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 新时代  寝室报道
 */
public class NewcomersDormitoryCheckInActivity extends BaseActivity {
    private JSONObject itemJsonObj;
    private JSONObject mUserInfoObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment_dormitory_check_in);
        // The view is shown again only when taskFinished handles an ApiGetEnrol result. A null or
        // Error result leaves it hidden.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(getIntent().getStringExtra("title"));
        showDialogCustom();
        // With both extras, the id-and-code parameters are used; with only code, the code-only
        // parameters. Otherwise the id-only parameters are used even when the id extra is null.
        if (null != getIntent().getStringExtra("code") && null != getIntent().getStringExtra("id")) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id"), getIntent().getStringExtra("code")), this);
        } else if (null != getIntent().getStringExtra("code")) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParamsCode(getIntent().getStringExtra("code")), this);
        } else {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), this);
        }

    }

    private void init() {
        if (itemJsonObj == null) {
            return;
        }
        setTitleText(itemJsonObj.optString("name"));
        // A completeStatus of 1 takes precedence over finishStatus. In this branch the jump button
        // keeps its layout visibility, since it is made visible only when finishStatus is 0.
        if (itemJsonObj.optInt("completeStatus") == 1) {
            ((TextView) findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info4);
            findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_finish);
        } else {
            // 0 shows the jump button, 1 only changes the text, and 2 shows the assigned bed. Any
            // other value keeps the layout's text.
            switch (itemJsonObj.optInt("finishStatus")) {
                case 0:
                    ((TextView) findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info3);
                    findViewById(R.id.btn_dorm_checkin_jump).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((TextView) findViewById(R.id.tv_info)).setText(R.string.enrol_dormitory_check_in_info5);
                    break;
                // The text is info8 followed by floor-room-ch and "床，". For example, floor 3, room
                // 201 and ch 2 give info8 plus "3-201-2床，".
                case 2://已分配,展示寝室
                    ((TextView) findViewById(R.id.tv_info)).setText(getString(R.string.enrol_dormitory_check_in_info8)
                            + itemJsonObj.optString("floor") + "-" + itemJsonObj.optString("room") + "-" + itemJsonObj.optString("ch") + "床，");
                    findViewById(R.id.tv_info1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_info1)).setText(R.string.enrol_dormitory_check_in_info6);
                    break;
            }
            findViewById(R.id.ll_news_checkin_before_info).setBackgroundResource(R.drawable.bg_enrol_info_no);
        }
        ((TextView) findViewById(R.id.dormitory_hint)).setText(itemJsonObj.optString("explain"));
        // The listener is set on every load, even when the button is not shown.
        findViewById(R.id.btn_dorm_checkin_jump).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> dormMess = getIntent().getStringArrayListExtra("dormMess");
                Intent intent = new Intent(NewcomersDormitoryCheckInActivity.this, NewcomersDormitorySelectActivity.class);
                // A non-empty dormMess is read as id at index 0 and code at index 1. An empty or
                // missing list falls back to the ssxzcodeId and ssxzcode extras.
                if (null == dormMess || dormMess.size() == 0) {
                    intent.putExtra("id", getIntent().getStringExtra("ssxzcodeId"));
                    intent.putExtra("code", getIntent().getStringExtra("ssxzcode"));
                } else {
                    intent.putExtra("id", dormMess.get(0));
                    intent.putExtra("code", dormMess.get(1));
                }
                startActivity(intent);
                // Because this screen finishes here, going back from the select screen does not
                // return to it.
                finish();
            }
        });
    }

    @Override
    public void taskFinished(TaskType mTaskType, Object resultObj,
                             boolean isCache) {
        super.taskFinished(mTaskType, resultObj, isCache);
        removeDialogCustom();
        if (resultObj == null) {
            return;
        } else if (resultObj instanceof Error) {
            Toast.makeText(this, ((Error) resultObj).getMessage(),
                    Toast.LENGTH_SHORT).show();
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
                // init also runs when the reply had no "item". It then returns early, so the view
                // becomes visible with its layout defaults.
                init();
                findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
