/*
 * First step of account activation: the user enters a student or staff number, a name and an ID
 * card number. The next button runs checkData, which trims the three inputs into fields, and on
 * success sends them with type "1" as an activation task. When taskFinished receives a JSONObject,
 * it packs those same fields into UserActivationParams and opens UserActivationStepTwoActivity
 * with it under "params".
 */
package com.pribebex.hsej.phaset.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.zhhs.common.utils.ToastUtils;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.UserActivationParams;

import java.util.HashMap;

import org.json.JSONObject;

public class UserActivationStepOneActivity extends BaseActivity {

    EditText mEtActivationNumber;
    EditText mEtActivationName;
    EditText mEtActivationIdCard;
    TextView mTvActivationIdNext;
    //信息
    private String mNumber;
    private String mName;
    private String mIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("提交用户信息");
        setContentView(R.layout.activity_user_activation_step_one);
        initView();
    }

    private void initView() {
        mEtActivationNumber = (EditText) findViewById(R.id.et_activation_number);
        mEtActivationName = (EditText) findViewById(R.id.et_activation_name);
        mEtActivationIdCard = (EditText) findViewById(R.id.et_activation_idCard);
        mTvActivationIdNext = (TextView) findViewById(R.id.tv_activation_next);

        mTvActivationIdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证数据的正确性
                if (!checkData()) {
                    return;
                }
                showDialogCustom();
                // Keys "no", "name" and "sfzh" carry the number, name and ID card; "type" "1"
                // marks this request as the first activation step.
                HashMap<String, Object> params = new HashMap<>();
                params.put("no", mNumber);
                params.put("name", mName);
                params.put("sfzh", mIdCard);
                params.put("type", "1");
                DataLoader.getInstance().startTaskForResult(
                        TaskType.TaskOrMethod_UserActivation,
                        params, UserActivationStepOneActivity.this);
            }
        });

    }

    /**
     * Trims each input before testing, so input of only spaces counts as empty. Checks run number,
     * then name, then ID card, and the first empty one shows its toast and returns false.
     */
    private boolean checkData() {
        mNumber = mEtActivationNumber.getText().toString().trim();
        mName = mEtActivationName.getText().toString().trim();
        mIdCard = mEtActivationIdCard.getText().toString().trim();

        if (TextUtils.isEmpty(mNumber)) {
            ToastUtils.toastS("请输入学号/工号");
            return false;
        }
        if (TextUtils.isEmpty(mName)) {
            ToastUtils.toastS("请填写姓名");
            return false;
        }
        if (TextUtils.isEmpty(mIdCard)) {
            ToastUtils.toastS("请输入身份证号");
            return false;
        }
        return true;
    }


    @Override
    public void taskFinished(TaskType v, Object result, boolean isCache) {
        super.taskFinished(v, result, isCache);
        removeDialogCustom();
        // When errorHandle reports the result as handled, nothing else is done; the progress
        // dialog is already closed above.
        if (errorHandle(result)) {
            return;
        }
        switch (v) {
            case TaskOrMethod_UserActivation:
                if (result instanceof JSONObject) {
                    //验证第一步成功，进行第二步
                    UserActivationParams params = new UserActivationParams.Builder()
                            .no(mNumber)
                            .name(mName)
                            .sfzh(mIdCard).build();
                    Intent intent = new Intent(UserActivationStepOneActivity.this,
                            UserActivationStepTwoActivity.class);
                    intent.putExtra("params", params);
                    // This activity is not finished, so pressing back on the next step returns
                    // here with the inputs still filled in.
                    startActivity(intent);
                }
                break;
        }

    }
}
