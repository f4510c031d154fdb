/*
 * Collects a student's name and ID number and submits them to the verification task. On success it
 * shows the server's message in a dialog. onIdentifyClick checks both fields, shows a progress
 * dialog and starts the task with this activity as listener. taskFinished clears that dialog,
 * shows an Error result as a toast, and for the verification result refetches the user only when
 * the "fromRegister" extra is false. Confirming the dialog asks the application to drop the
 * identity-selection screen and then finishes this one.
 */
package com.pribebex.hsej.phaset.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.google.gson.Gson;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 学生认证
 */
public class IdentifyStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_student);
        setTitleText(R.string.identify_student);
    }

    /**
     * 认证
     */
    public void onIdentifyClick(View view) {
        EditText edtXm = (EditText) findViewById(R.id.edt_xm);
        String xm = edtXm.getText().toString();
        // Each empty field stops the click with its own hint toast, so no request or dialog starts
        // until both are filled.
        if (Utils.isTextEmpty(xm)) {
            Toast.makeText(IdentifyStudentActivity.this, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText edtSfz = (EditText) findViewById(R.id.edt_sfz);
        String sfz = edtSfz.getText().toString();
        if (Utils.isTextEmpty(sfz)) {
            Toast.makeText(IdentifyStudentActivity.this, R.string.identify_sfz_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // taskFinished dismisses this dialog before it looks at the result, so null and Error
        // results clear it too.
        showDialogCustom();

        HashMap<String, Object> map = new HashMap<>();
        // userType 1 marks a student; the teacher screen sends 2 to the same task type.
        map.put("userType", 1);
        map.put("name", xm);
        map.put("sfzh", sfz);
        map.put("userId", SharedPreferenceHandler.getXPSUserId(this));

        HashMap<String, Object> params = new HashMap<>();
        // The whole map is serialised into one JSON string under the single "data" parameter.
        params.put("data", new Gson().toJson(map));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserVerifyUserType, params, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isCache) {
        super.taskFinished(taskType, result, isCache);
        removeDialogCustom();
        // A null result ends here silently, with no toast.
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            Toast.makeText(IdentifyStudentActivity.this, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_UserVerifyUserType://身份验证
                // When the extra is absent it reads as false, so the user record is refetched. The
                // null listener means that result never comes back to this screen.
                if (!getIntent().getBooleanExtra("fromRegister", false)) {
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
                }
                new AlertDialog.Builder(IdentifyStudentActivity.this)
                        .setContent(((JSONObject) result).optString("msg"))
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                BaseApplication app = (BaseApplication) getApplication();
                                // Removing the selection screen by class name means confirming
                                // does not leave the user on the chooser.
                                app.removeActivityByName(IdentitySelectActivity.class.getName().toString());
                                IdentifyStudentActivity.this.finish();
                            }
                        })
                        .builder()
                        .show();
                break;
        }
    }
}
