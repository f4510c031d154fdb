/*
 * Lets the user write a post with a title and body and sends it with HobbygroupPublishPost. The
 * target group comes from the intent. When no group is given, tapping the circle field loads the
 * group categories and opens a SelectCircleListPop of every group in them. Picking one sets
 * mHobbyGroupId. The send button needs a group and a non-empty title. One taskFinished handles
 * both the list reply and the publish reply, told apart by task type.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.view.SelectCircleListPop;
import com.hs.zhhs.common.utils.JsonUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.classmate.bean.HobbyGroupEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发帖：调用方给出兴趣圈（"hobbyGroupId"，"name" 为圈名）和资源类型（"resouceType"，帖子为 9）；
 * 没给兴趣圈时先从兴趣圈分类（HobbygroupListTypes）里选一个。发布成功后以 RESULT_OK 关闭。
 */
public class PublishActivity extends BaseActivity {
    /**
     * Required for publishing; set from the intent or by the picker.
     */
    private String mHobbyGroupId;
    private TextView mCircleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        setTitleText(R.string.publish_post);
        TextView right = (TextView) findViewById(R.id.textview_right_text);
        right.setText(R.string.publish_send);
        right.setVisibility(View.VISIBLE);

        mCircleView = (TextView) findViewById(R.id.textview_circle);
        mHobbyGroupId = getIntent().getStringExtra("hobbyGroupId");
        // With a group given, the circle field gets no click listener, so the group cannot be
        // changed.
        if (!TextUtils.isEmpty(mHobbyGroupId)) {
            mCircleView.setText(getIntent().getStringExtra("name"));
        } else {
            mCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogCustom();
                    // The list request carries no parameters.
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupListTypes, null, PublishActivity.this);
                }
            });
        }
    }

    @Override
    public void onRightBtnClick(View view) {
        String title = ((EditText) findViewById(R.id.edittext_title)).getText().toString().trim();
        // The body is not trimmed and may be empty; only the title is required.
        String content = ((EditText) findViewById(R.id.edittext_content)).getText().toString();
        // Group is checked before title, so only one message shows at a time.
        if (TextUtils.isEmpty(mHobbyGroupId)) {
            Toast.makeText(this, R.string.publish_circle_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() == 0) {
            Toast.makeText(this, R.string.publish_title_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put("hobbyGroupId", mHobbyGroupId);
        // The extra key is spelled "resouceType" while the request key is "resourceType"; the
        // default is 9.
        params.put("resourceType", getIntent().getIntExtra("resouceType", 9));
        params.put("name", title);
        params.put("content", content);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_HobbygroupPublishPost, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        // A failed list request opens no picker, and a failed publish keeps the page open.
        if (errorHandle(result)) {
            return;
        }
        switch (type) {
            case TaskOrMethod_HobbygroupListTypes: {
                // The JSON reply is parsed again through its string form into HobbyGroupEntity.
                HobbyGroupEntity entity = JsonUtil.GsonToBean(result.toString(), HobbyGroupEntity.class);
                List<HobbyGroupEntity.Items.HobbyGroups> groups = new ArrayList<>();
                // Groups from every category are flattened into one list; null parts are skipped,
                // so an empty reply opens an empty picker.
                if (entity != null && entity.getItems() != null) {
                    for (HobbyGroupEntity.Items item : entity.getItems()) {
                        if (item.getHobbyGroups() != null) {
                            groups.addAll(item.getHobbyGroups());
                        }
                    }
                }
                SelectCircleListPop pop = new SelectCircleListPop();
                pop.setOnItemClickListener(new SelectCircleListPop.OnItemClickListener() {
                    @Override
                    public void onClick(int position, HobbyGroupEntity.Items.HobbyGroups hobbyGroups) {
                        // Stores the choice that onRightBtnClick checks.
                        mHobbyGroupId = hobbyGroups.getId();
                        mCircleView.setText(hobbyGroups.getName());
                    }
                });
                pop.showPop(this, groups);
                break;
            }
            case TaskOrMethod_HobbygroupPublishPost:
                // Only a JSONObject reply counts as published; any other non-error result leaves
                // the page open with no message.
                if (result instanceof JSONObject) {
                    Toast.makeText(this, R.string.publish_success, Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the caller it can reload its list.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
