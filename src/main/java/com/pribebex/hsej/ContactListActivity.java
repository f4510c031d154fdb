/*
 * Collects a phone number and shares one resource with it through the UserShare task.
 * startupActivity stores the resource type and id in the intent, and the send button reads them
 * back from there together with the typed number. A successful reply shows a toast and closes the
 * page; a failure leaves it open so the user can retry.
 */
package com.pribebex.hsej;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;

import java.util.HashMap;

/**
 * 把一项资源分享给好友：填写好友的手机号后发送（UserShare，operation 4），资源为 startupActivity 给出的
 * 资源类型 resourceType 和资源 id resourceId。
 */
public class ContactListActivity extends BaseActivity {

    /**
     * Callers should open the page this way so both extras are present; missing extras reach the
     * request as null.
     */
    public static void startupActivity(Context context, String resourceType, String resourceId) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("resourceId", resourceId);
        context.startActivity(intent);
    }

    @Override
    protected void loadView() {
        setContentView(R.layout.activity_contact_list);
        setTitleText(R.string.contact_share_title);
        findViewById(R.id.textview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces is caught as empty below.
                String phone = ((EditText) findViewById(R.id.edittext_phone)).getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ContactListActivity.this, R.string.contact_share_phone_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialogCustom();
                HashMap<String, Object> params = new HashMap<String, Object>();
                // Sent as an Integer, not a String.
                params.put("operation", 4);
                params.put("resourceType", getIntent().getStringExtra("resourceType"));
                params.put("resourceId", getIntent().getStringExtra("resourceId"));
                params.put("toPhone", phone);
                DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserShare, params, ContactListActivity.this);
            }
        });
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        // Closes the dialog for failures as well as successes.
        removeDialogCustom();
        // On null or Error the page stays open with the number still typed.
        if (errorHandle(result)) {
            return;
        }
        Toast.makeText(this, R.string.share_succeed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
