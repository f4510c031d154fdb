/*
 * Last activation step: the user sets a password and types it again. The UserActivationParams from
 * the previous step arrive under the "params" extra, and ButterKnife binds the views and routes
 * both buttons to onViewClicked. Next runs checkData and, if it passes, sends those params with
 * both hashed passwords and type "3" as an activation task. A JSONObject result opens a
 * ConfirmDialog whose confirm button starts LoginActivity.
 */
package com.pribebex.hsej.phaset.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hs.zhhs.common.utils.ToastUtils;
import com.priledor.ConfirmDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.login.LoginActivity;
import com.util.MD5;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.UserActivationParams;

import java.util.HashMap;

import org.json.JSONObject;

public class UserActivationStepThreeActivity extends BaseActivity {
    EditText mEtActivationPassword;
    EditText mEtActivationPasswordAgain;
    TextView mEtActivationPreStep;
    TextView mEtActivationNextStep;
    private String mPsd;
    private String mPsdAgain;
    /**
     * Read from the intent in onCreate and used for every field of the request except the
     * passwords and type.
     */
    private UserActivationParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置密码");
        setContentView(R.layout.activity_user_activation_step_three);
        //绑定ButterKnife框架
        ButterKnife.bind(this);
        //上一个界面传过来的参数
        Intent intent = getIntent();
        mParams = (UserActivationParams) intent.getSerializableExtra("params");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The previous-step button only closes this screen.
            case R.id.et_activation_preStep:
                finish();
                break;
            case R.id.et_activation_nextStep:
                //验证密码是否为空并且前后是否一致
                if (!checkData()) {
                    return;
                }
                try {
                    showDialogCustom();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("no", mParams.getNo());
                    params.put("name", mParams.getName());
                    params.put("phone", mParams.getPhone());
                    params.put("code", mParams.getPhone());
                    // Each password is prefixed with a fixed string and run through MD5 twice
                    // before sending, so the plain text is not in the request.
                    params.put("password", MD5.getStringMD5String(MD5.getStringMD5String("SALT_PLACEHOLDER" + mPsd)));
                    params.put("newPassword", MD5.getStringMD5String(MD5.getStringMD5String("SALT_PLACEHOLDER" + mPsdAgain)));
                    params.put("type", "3");
                    params.put("srand", mParams.getSrand());
                    params.put("sfzh", mParams.getSfzh());
                    DataLoader.getInstance().startTaskForResult(
                            TaskType.TaskOrMethod_UserActivation,
                            params, UserActivationStepThreeActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Both inputs are trimmed first, so " abc123 " becomes "abc123" and passes with 6 characters,
     * while "abc12" fails with 5; lengths from 6 to 14 inclusive pass. Each field is checked for
     * empty and for length before the two are compared.
     */
    private boolean checkData() {
        mPsd = mEtActivationPassword.getText().toString().trim();
        mPsdAgain = mEtActivationPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(mPsd)) {
            ToastUtils.toastS("请输入密码");
            return false;
        }
        if (mPsd.length() < 6 || mPsd.length() > 14) {
            ToastUtils.toastS("请输入6-14位密码");
            return false;
        }
        if (TextUtils.isEmpty(mPsdAgain)) {
            ToastUtils.toastS("请再次输入密码");
            return false;
        }
        if (mPsdAgain.length() < 6 || mPsdAgain.length() > 14) {
            ToastUtils.toastS("请再次输入6-14位密码");
            return false;
        }
        if (!TextUtils.equals(mPsd, mPsdAgain)) {
            ToastUtils.toastS("密码前后不一致");
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType v, Object result, boolean isCache) {
        super.taskFinished(v, result, isCache);
        removeDialogCustom();
        if (errorHandle(result)) {
            return;
        }
        switch (v) {
            case TaskOrMethod_UserActivation:
                if (result instanceof JSONObject) {
                    // Confirm opens the login screen; this activity is not finished there.
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void confirmClick() {
                            Intent intent = new Intent(UserActivationStepThreeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    confirmDialog.show();
                }
                break;
        }
    }
}
