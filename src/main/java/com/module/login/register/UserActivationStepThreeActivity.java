/*
 * Runs the final step of user activation. It collects a new password twice, checks it, and sends
 * it to the activation task together with the identity, phone and captcha values carried over from
 * the previous step. onCreate must run first, because it binds the views and reads the activation
 * parameters from the launching intent, and onViewClicked depends on both. The result arrives
 * asynchronously through taskFinished, which on success shows a confirmation dialog that leads to
 * the login screen.
 */
package com.module.login.register;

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
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.utils.MD5;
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
    /**
     * Received as the "params" extra. Step two fills in phone, srand and code before passing it
     * here, and every request field except the passwords and type comes from it.
     */
    private UserActivationParams mParams;
    /**
     * Trimmed inputs written by checkData and then read while the request is built, so checkData
     * must run first.
     */
    private String mPsd;
    private String mPsdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置密码");
        setContentView(R.layout.activity_user_activation_step_three);
        ButterKnife.bind(this);
        mParams = (UserActivationParams) getIntent().getSerializableExtra("params");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Going back only closes this screen and sends nothing.
            case R.id.et_activation_preStep:
                finish();
                break;
            case R.id.et_activation_nextStep:
                if (checkData()) {
                    // An exception while the request is being built is only printed, so no task
                    // starts.
                    try {
                        showDialogCustom();
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("no", mParams.getNo());
                        map.put("name", mParams.getName());
                        map.put("phone", mParams.getPhone());
                        map.put("code", mParams.getCode());
                        // Each password gets the same constant prefix, is hashed with MD5, and is
                        // hashed again. Because checkData already required both entries to match,
                        // password and newPassword carry the same digest.
                        map.put("password", MD5.getStringMD5String(MD5.getStringMD5String("PASSWORD_SALT_PLACEHOLDER" + mPsd)));
                        map.put("newPassword", MD5.getStringMD5String(MD5.getStringMD5String("PASSWORD_SALT_PLACEHOLDER" + mPsdAgain)));
                        // Type "3" tells this request apart from step two's call to the same task,
                        // which sends "2".
                        map.put("type", "3");
                        map.put("srand", mParams.getSrand());
                        map.put("sfzh", mParams.getSfzh());
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserActivation, map, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Validation stops at the first failure and shows its reason in a toast. Both trimmed entries
     * must be 6 to 14 characters inclusive: 5 is rejected, 6 and 14 pass, 15 is rejected. The
     * second entry is checked only after the first passes, and the equality test runs last.
     */
    private boolean checkData() {
        mPsd = mEtActivationPassword.getText().toString().trim();
        mPsdAgain = mEtActivationPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(mPsd)) {
            ToastUtils.toastS("请输入密码");
            return false;
        } else if (mPsd.length() < 6 || mPsd.length() > 14) {
            ToastUtils.toastS("请输入6-14位密码");
            return false;
        }
        if (TextUtils.isEmpty(mPsdAgain)) {
            ToastUtils.toastS("请再次输入密码");
            return false;
        } else if (mPsdAgain.length() < 6 || mPsdAgain.length() > 14) {
            ToastUtils.toastS("请再次输入6-14位密码");
            return false;
        } else if (!TextUtils.equals(mPsd, mPsdAgain)) {
            ToastUtils.toastS("密码前后不一致");
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj, boolean isAsync) {
        super.taskFinished(taskType, obj, isAsync);
        // The progress dialog is removed before error handling so that it also closes on failures.
        // If errorHandle returns true, nothing more is done.
        removeDialogCustom();
        if (errorHandle(obj))
            return;
        switch (taskType) {
            case TaskOrMethod_UserActivation:
                // Only a JSONObject result counts as success; any other result leaves the screen
                // unchanged with no message.
                if (obj instanceof JSONObject) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
                        @Override
                        public void confirmClick() {
                            Intent intent = new Intent(UserActivationStepThreeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }
}
