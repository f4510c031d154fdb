/*
 * Sends a message either to one user or, with no recipient, as general feedback, through
 * FeedbackSend. onCreate decides the mode from the intent: a recipient is set only when "data"
 * parses to JSON with a "nickName" and "isFeedback" is not true. The right-hand title button sends
 * the trimmed text, and a successful reply clears the input box.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发消息：调用方以 "data" 给出对方（用户信息的 JSON，其 id 即收件人），或以 "isFeedback" 打开意见反馈
 * （没有收件人）。发送走 FeedbackSend，成功后清空输入框。
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Null in feedback mode; its presence decides whether toUserId is sent.
     */
    private String mToUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        JSONObject data = null;
        // A missing or malformed "data" extra throws here and leaves data null, which selects
        // feedback mode.
        try {
            data = new JSONObject(getIntent().getStringExtra("data"));
        } catch (Exception e) {
        }
        // "isFeedback" wins even when valid user data is also passed.
        if (data != null && data.has("nickName") && !getIntent().getBooleanExtra("isFeedback", false)) {
            // An "id" absent from the JSON becomes "", which the later isEmpty check treats like
            // no recipient.
            mToUserId = data.optString("id");
            setTitleText(String.format(getString(R.string.feedback_to_user), data.optString("nickName")));
        } else {
            setTitleText(R.string.feedback_title);
        }
        TextView right = (TextView) findViewById(R.id.textview_right_text);
        right.setText(R.string.send);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRightBtnClick(View view) {
        String content = ((EditText) findViewById(R.id.edittext)).getText().toString().trim();
        // Trimmed text, so whitespace-only input is rejected here.
        if (content.length() == 0) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showDialogCustom();
        HashMap<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(mToUserId)) {
            param.put("toUserId", mToUserId);
        }
        param.put("content", content);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_FeedbackSend, param, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        // The text is kept on failure so it can be sent again.
        if (!errorHandle(result)) {
            ((EditText) findViewById(R.id.edittext)).setText("");
            Toast.makeText(this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
        }
    }
}
