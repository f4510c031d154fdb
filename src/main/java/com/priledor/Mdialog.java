/*
 * Report dialog. onCreate fills a container with one row per string from report_reasons. Tapping a
 * row sends a ReportSave task with resource type 9, the post id, the optional target user id and
 * the reason text, then closes the dialog. The dialog is its own TaskListener, so the result toast
 * appears after it has closed, using the dialog's context.
 */
package com.priledor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskListener;
import com.model.TaskType;
import com.pribebex.hsej.R;

import java.util.HashMap;

/**
 * 举报帖子：列出举报理由，点一条即以 ReportSave 提交（帖子 id，被回复的用户 id 可为空）并关闭。
 */
public class Mdialog extends Dialog implements TaskListener {
    /**
     * May be null; then toUserId is left out of the request.
     */
    private final String mUserId;
    private final String mPostId;

    public Mdialog(Context context, String userId, String postId) {
        super(context, R.style.custom_dialog);
        mUserId = userId;
        mPostId = postId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);
        LinearLayout group = (LinearLayout) findViewById(R.id.group_reasons);
        // reason is final, so each row's listener captures its own text.
        for (final String reason : getContext().getResources().getStringArray(R.array.report_reasons)) {
            TextView item = (TextView) View.inflate(getContext(), R.layout.listcell_report_reason, null);
            item.setText(reason);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resourceType", 9);
                    params.put("resourceId", mPostId);
                    if (mUserId != null) {
                        params.put("toUserId", mUserId);
                    }
                    params.put("reason", reason);
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ReportSave, params, Mdialog.this);
                    // The dialog closes right away, before the result comes back; the outcome is
                    // reported by the toast in taskFinished.
                    dismiss();
                }
            });
            group.addView(item);
        }
    }

    @Override
    public void taskStarted(TaskType type) {
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        // Any result that is not an Error shows the success message, whatever the success flag
        // says.
        Toast.makeText(getContext(), result instanceof Error ? ((Error) result).getMessage()
                : getContext().getString(R.string.report_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void taskIsCanceled(TaskType type) {
    }
}
