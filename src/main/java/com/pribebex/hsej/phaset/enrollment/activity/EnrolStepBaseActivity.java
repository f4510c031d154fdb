/*
 * Base class for enrolment step screens. It loads the enrolment config and, when the launching
 * intent carries both id and code, one step's details, then handles every result in a shared
 * taskFinished. onCreate calls loadTask, which first lets the subclass build its views in
 * startLoadTask and then starts the requests. A config result fills headerView. Other JSON results
 * go to the subclass's taskSucceed, unless they carry result 3, which shows a message and closes
 * the screen. A wait dialog is shown when each task starts and removed when it finishes.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.priledor.AlertDialog;
import com.priledor.NewcomersInformation;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public abstract class EnrolStepBaseActivity extends BaseActivity {

    /**
     * Set by the subclass in startLoadTask. A config result fills it only when it is not null.
     */
    protected NewcomersInformation headerView;
    /**
     * When true, the fourth header line shows the report time; otherwise it shows the college, if
     * config has one.
     */
    protected boolean showTime = true;
    protected JSONObject config;
    /**
     * Optional content view for the subclass to set. It is made visible after a step details
     * result that does not carry result 3.
     */
    protected View contentView;

    /**
     * Fills the header from config: the picture from user info, then the name, admission number
     * and major. For the fourth line, an xxdm of "3" reads z_report_time instead of report_time.
     */
    protected void setupUserInformation() {
        headerView.setPicture(DataLoader.getInstance().getUsetInfoKey("gktx"));
        if (config != null) {
            headerView.setFirstText(config.optString("xm"));

            headerView.setSecondText(String.format(getString(R.string.enrol_inform_book_number), config.optString("lqh")));
            headerView.setThirdText(String.format(getString(R.string.enrol_inform_specialty), config.optString("major")));
            String xxdm = DataLoader.getInstance().getUsetInfoKey("xxdm");
            if (showTime && config != null) {
                String rptime = "report_time";
                if (xxdm.equalsIgnoreCase("3")) {
                    rptime = "z_report_time";
                }
                headerView.setFourthText(String.format(getString(R.string.enrol_inform_time), config.optString(rptime)));
            } else if (config.has("college")) {
                headerView.setFourthText(String.format(getString(R.string.enrol_belong_college), config.optString("college")));
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A title extra overrides the default title. A subclass that calls setTitleText after
        // super.onCreate, as EnrolStepActivity does, replaces it again.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        loadTask();
    }

    /**
     * The order matters: startLoadTask runs first so that headerView exists when the config result
     * arrives. The step details request is sent only when both the id and code extras are present.
     */
    private void loadTask() {
        startLoadTask();
        getConfig();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id") && intent.hasExtra("code")) {
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetEnrol,
                    DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id"), getIntent().getStringExtra("code")), this);
        }
    }

    protected abstract void startLoadTask();

    protected void getConfig() {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolConfig, null, this);
    }

    @Override
    public void taskStarted(TaskType taskType) {
        super.taskStarted(taskType);
        showDialogCustom();
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean fromHistory) {
        super.taskFinished(taskType, result, fromHistory);
        removeDialogCustom();
        // An Exception result always shows a toast. An Error result shows a toast for every task
        // except the save-orders task.
        if (result instanceof Exception) {
            Toast.makeText(mContext, ((Exception) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (result instanceof Error) {
            if (taskType != TaskType.TaskOrMethod_SaveNewOrders)
                Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (result instanceof JSONObject) {
                if (taskType == TaskType.TaskOrMethod_EnrolConfig) {
                    config = ((JSONObject) result).optJSONObject("data");
                    if (headerView != null && config != null) {
                        setupUserInformation();
                    }
                } else {
                    JSONObject resultObj = (JSONObject) result;
                    // result 3 shows msg in a dialog whose confirm button closes the screen, and
                    // taskSucceed is not called.
                    if (resultObj.optInt("result") == 3) {
                        new AlertDialog.Builder(this).setContent(resultObj.optString("msg")).setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                EnrolStepBaseActivity.this.finish();
                            }
                        }).builder().show();
                    } else {
                        if (taskType == TaskType.TaskOrMethod_ApiGetEnrol && contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                        taskSucceed(taskType, (JSONObject) result);
                    }
                }
            }
        }
    }

    protected abstract void taskSucceed(TaskType taskType, JSONObject result);
}
