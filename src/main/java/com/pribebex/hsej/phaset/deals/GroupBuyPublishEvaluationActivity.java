/*
 * Collects a star score and text, then posts them with the order id to
 * TaskOrMethod_GroupBuyingSaveEvaluate. The rating bar starts at 5, and its listener keeps mScore
 * current, so submit reads the last chosen score without querying the bar. taskFinished finishes
 * with RESULT_OK only when errorHandle reports no error.
 */
package com.pribebex.hsej.phaset.deals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.priledor.RatingBarView;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

/**
 * 评价一笔已消费的团购订单（"orderId"）：星级与文字，GroupBuyingSaveEvaluate；成功后以 RESULT_OK 返回订单详情。
 */
public class GroupBuyPublishEvaluationActivity extends BaseActivity {
    private RatingBarView mRatingBar;
    private EditText mContent;
    /**
     * Default score and the bar's initial stars; it is sent unchanged if the user never touches
     * the bar.
     */
    private int mScore = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupbuy_publish_evaluation);
        setTitleText(R.string.groupbuying_evaluate_title);
        mRatingBar = findViewById(R.id.startNums);
        mRatingBar.setStar(mScore, false);
        mRatingBar.setOnRatingListener((bind, score) -> mScore = score);
        mContent = findViewById(R.id.evaluate_content);
        findViewById(R.id.evaluate_submit).setOnClickListener(this::submit);
    }

    private void submit(View v) {
        // Whitespace-only text counts as empty: a toast is shown and no request is sent.
        if (mContent.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.groupbuying_evaluate_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a long, and 0 when the extra is missing.
        params.put("orderId", getIntent().getLongExtra("orderId", 0));
        params.put("evaluate", mScore);
        params.put("content", mContent.getText().toString().trim());
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GroupBuyingSaveEvaluate, params, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        super.taskFinished(type, result, success);
        removeDialogCustom();
        // On error the page stays open, so the user can submit again.
        if (errorHandle(result)) return;
        setResult(RESULT_OK);
        finish();
    }
}
