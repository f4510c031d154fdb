/*
 * Requests one recruitment post by the intent's "id" and fills four text views from the returned
 * "item". The job nature string is picked from the activity_publish_recruit_job_type array.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.widget.TextView;

import com.model.DataLoader;
import com.model.TaskType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 一条招聘（"id"）：职位、发布人、人数与性质、工作内容（PublishRecruitDetails）。
 */
public class PublishRecruitDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_recruit_details);
        setTitleText(R.string.recruit_details);
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_PublishRecruitDetails, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        // Null, Error and non-object replies leave the views empty.
        if (errorHandle(result) || !(result instanceof JSONObject)) return;
        JSONObject item = ((JSONObject) result).optJSONObject("item");
        // For example, peopleNum "3" with jobNature 1 shows text_job_num filled with "3" followed
        // by natures[0]; any jobNature other than 1, including a missing one, uses natures[1].
        String[] natures = getResources().getStringArray(R.array.activity_publish_recruit_job_type);
        ((TextView) findViewById(R.id.details_name)).setText(item.optString("name"));
        ((TextView) findViewById(R.id.details_contact)).setText(item.optString("userName"));
        ((TextView) findViewById(R.id.details_price)).setText(String.format(getString(R.string.text_job_num), item.optString("peopleNum"))
                + (item.optInt("jobNature") == 1 ? natures[0] : natures[1]));
        ((TextView) findViewById(R.id.details_content)).setText(item.optString("jobContent"));
    }
}
