/*
 * Lets the user choose teacher, student, parent or company verification and opens the matching
 * screen. It forwards the "fromRegister" flag, and also "phone" for the teacher screen. The flag
 * switches the layout between the "group_left" and "group_pass" groups. In that mode, every
 * finish, including the pass button, first sends message 11 with the phone and password extras.
 * The verification screens ask the application to remove this activity by class name after a
 * successful confirm.
 */
package com.pribebex.hsej.phaset.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.model.EventManager;
// 家长和单位认证只有 CAS 一代的页面
import com.module.login.register.IdentifyCompanyActivity;
import com.module.login.register.IdentifyParentActivity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

/**
 * 认证身份选择
 */
public class IdentitySelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify);
        setTitleText(R.string.identify_title);

        // The flag read here is the same one forwarded to each verification screen and checked
        // again in finish.
        if (getIntent().getBooleanExtra("fromRegister", false)) {
            findViewById(R.id.group_left).setVisibility(View.GONE);
            findViewById(R.id.group_pass).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.group_left).setVisibility(View.VISIBLE);
            findViewById(R.id.group_pass).setVisibility(View.GONE);
        }
    }

    /**
     * 暂不认证
     */
    public void onPassClick(View view) {
        finish();
    }

    /**
     * 跳转对应认证页面
     */
    public void onIdentifyClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.group_teacher://教师
                intent = new Intent(IdentitySelectActivity.this, IdentifyTeacherActivity.class);
                // Only the teacher screen gets the phone; when this screen has no "phone" extra,
                // the value passed on is null.
                intent.putExtra("phone", getIntent().getStringExtra("phone"));
                break;
            case R.id.group_student://学生
                intent = new Intent(IdentitySelectActivity.this, IdentifyStudentActivity.class);
                break;
            case R.id.group_parent://家长
                intent = new Intent(IdentitySelectActivity.this, IdentifyParentActivity.class);
                break;
            case R.id.group_company://单位
                intent = new Intent(IdentitySelectActivity.this, IdentifyCompanyActivity.class);
                break;
        }
        // A click from any other view id leaves intent null, so nothing starts.
        if (intent != null) {
            intent.putExtra("fromRegister", getIntent().getBooleanExtra("fromRegister", false));
            startActivity(intent);
        }
    }


    @Override
    public void finish() {
        //传递手机号及密码
        if (getIntent().getBooleanExtra("fromRegister", false)) {
            // Because this lives in finish rather than in onPassClick, the message is sent on
            // every path that finishes this screen in registration mode, before super.finish runs.
            EventManager.getInstance().sendMessage(11,
                    getIntent().getStringExtra("phone"), getIntent().getStringExtra("password"));
        }
        super.finish();
    }
}
