/*
 * Loads one community by the intent's "id" and fills the page from the returned "item". The same
 * taskFinished handles both the initial load and the join request, because both responses carry
 * the full community. After a successful join, the page is rebound and the other pages are
 * notified through EventManager. The join button works only once a community has been loaded.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.EventManager;
import com.model.ImageLoaderConfigs;
import com.model.TaskType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 社团详情：调用方以 "id" 给出社团（CommunityGetCommunity）；已登录的用户可申请加入（CommunityApply），
 * 加入后以事件 7（社团 id、新的人数）告诉社团列表。
 */
public class CommunitydetailsActivity extends BaseActivity {
    /**
     * Last community object returned by either request; null until the first load succeeds, which
     * is what keeps the join button inert.
     */
    private JSONObject mCommunity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);
        setTitleText(R.string.community_details_title);
        findViewById(R.id.textview_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first load or when logined() is false.
                if (mCommunity != null && logined()) {
                    showDialogCustom();
                    HashMap<String, Object> param = new HashMap<>();
                    // The id comes from the loaded community, not from the intent.
                    param.put("communityId", mCommunity.optString("id"));
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommunityApply, param, CommunitydetailsActivity.this);
                }
            }
        });
        showDialogCustom();
        HashMap<String, Object> param = new HashMap<>();
        // A missing "id" extra is sent as null; the server's reply decides what happens.
        param.put("communityId", getIntent().getStringExtra("id"));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_CommunityGetCommunity, param, this);
    }

    private void bind() {
        setTitleText(mCommunity.optString("name"));
        // displayImageOptionsBg supplies the placeholder used when "image" is empty.
        ImageLoader.getInstance().displayImage(mCommunity.optString("image"), (ImageView) findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);
        ((TextView) findViewById(R.id.textview_name)).setText(mCommunity.optString("name"));
        ((TextView) findViewById(R.id.textview_digest)).setText(mCommunity.optString("digest"));
        ((TextView) findViewById(R.id.textview_count)).setText(String.format(getString(R.string.hobbygroup_count), mCommunity.optString("applicants")));
        ((TextView) findViewById(R.id.textview_date)).setText(getString(R.string.community_createtime) + Utils.getAlmostTimeDay(this, mCommunity.optLong("establishDate")));
        // optBoolean gives false when "joined" is absent, so the button stays enabled and shows
        // the join text.
        boolean joined = mCommunity.optBoolean("joined");
        findViewById(R.id.textview_join).setEnabled(!joined);
        ((TextView) findViewById(R.id.textview_join)).setText(joined ? R.string.community_joined : R.string.community_join);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        // Runs for both task types, so a failed join also closes the dialog.
        removeDialogCustom();
        // The result counts only when it is a JSONObject with an "item"; anything else leaves the
        // current page untouched.
        if (errorHandle(result) || !(result instanceof JSONObject) || !((JSONObject) result).has("item")) {
            return;
        }
        // Replacing mCommunity with the apply response makes the button switch to joined and the
        // count update without another request.
        mCommunity = ((JSONObject) result).optJSONObject("item");
        bind();
        // Only a join sends the event, carrying the new applicant count; for example, item
        // {id:"12", applicants:"31"} sends (7, "12", "31").
        if (type == TaskType.TaskOrMethod_CommunityApply) {
            EventManager.getInstance().sendMessage(7, mCommunity.optString("id"), mCommunity.optString("applicants"));
        }
    }
}
