/*
 * First step of user activation. It collects a student or staff number, a name and an ID card
 * number, and requires each one to be non-empty after trimming. It then starts
 * TaskOrMethod_UserActivation through DataLoader with type "1". When a JSON result arrives, step
 * two opens with a UserActivationParams built from the same values. checkData stores the trimmed
 * values in fields, and taskFinished reads them back, so they are the values from the last
 * accepted click.
 */
package com.module.login.register;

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
        mEtActivationNumber = (EditText) this.findViewById(R.id.et_activation_number);
        mEtActivationName = (EditText) this.findViewById(R.id.et_activation_name);
        mEtActivationIdCard = (EditText) this.findViewById(R.id.et_activation_idCard);
        mTvActivationIdNext = (TextView) this.findViewById(R.id.tv_activation_next);

        mTvActivationIdNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when checkData passes is the dialog shown and the request sent; checkData
                // also fills mNumber, mName and mIdCard.
                if(checkData()) {
                    //下一个页面
                    showDialogCustom();
                    HashMap<String,Object> params = new HashMap<String, Object>();
                    params.put("no",mNumber);
                    params.put("name",mName);
                    params.put("sfzh",mIdCard);
                    params.put("type","1");
                    // This activity is the callback target, so the result arrives in taskFinished.
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserActivation,params,UserActivationStepOneActivity.this);
                }
            }
        });
    }

    /**
     * Whitespace-only input counts as empty because of trim. The checks go number, name, ID card,
     * and the first empty one shows its message.
     */
    private boolean checkData() {
        mNumber = mEtActivationNumber.getText().toString().trim();
        mName = mEtActivationName.getText().toString().trim();
        mIdCard = mEtActivationIdCard.getText().toString().trim();
        if(TextUtils.isEmpty(mNumber)) {
            ToastUtils.toastS("请输入学号/工号");
            return false;
        }
        if(TextUtils.isEmpty(mName)) {
            ToastUtils.toastS("请填写姓名");
            return false;
        }
        if(TextUtils.isEmpty(mIdCard)) {
            ToastUtils.toastS("请输入身份证号");
            return false;
        }
        return true;
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean useCache) {
        super.taskFinished(taskType, result, useCache);
        removeDialogCustom();
        // Stops when errorHandle returns true; the dialog has already been removed above.
        if(errorHandle(result)) {
            return;
        }
        switch (taskType) {
            case TaskOrMethod_UserActivation:
                // Results that are not JSON are ignored. The parameters come from the stored
                // fields, not from the views again.
                if(result instanceof JSONObject) {
                    UserActivationParams build = new UserActivationParams.Builder()
                            .no(mNumber)
                            .name(mName)
                            .sfzh(mIdCard).build();
                    Intent intent = new Intent(UserActivationStepOneActivity.this, UserActivationStepTwoActivity.class);
                    // Passed as an intent extra, so UserActivationParams must be Serializable or
                    // Parcelable.
                    intent.putExtra("params", build);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
