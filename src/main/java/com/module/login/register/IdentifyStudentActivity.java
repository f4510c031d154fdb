/*
 * Collects a student's name and ID number and posts them as a STUDENT verification request to
 * account/verification, with no extra attributes. On success it asks the application to remove
 * IdentitySelectActivity by class name and finishes; on failure it toasts the error message.
 */
package com.module.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.CasHttpUtil;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 身份认证学生页面
 */

public class IdentifyStudentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_student);
        setTitleText(R.string.identify_student);

        getPiaoJuST();

    }

    /**
     * The name is checked before the ID number; the first empty field is reported by toast and
     * nothing is sent.
     */
    public void onIdentifyClick(View view) {
        String name = ((EditText) findViewById(R.id.edt_xm)).getText().toString();
        if (Utils.isTextEmpty(name)) {
            Toast.makeText(this, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String idNum = ((EditText) findViewById(R.id.edt_sfz)).getText().toString();
        if (Utils.isTextEmpty(idNum)) {
            Toast.makeText(this, R.string.identify_sfz_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // This dialog is dismissed in both the success and the failure callback, before either one
        // acts.
        showDialogCustom();

        try {
            JSONObject params = new JSONObject();
            params.put("cardNo", idNum);
            params.put("identity", "STUDENT");//STUDENT：学生  PARENTS：家长  TEACHER：教职工  MERCHANT:企业
            params.put("name", name);

            CasHttpUtil.startTask(this, "account/verification", params, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject data) {
                    removeDialogCustom();
                    ((BaseApplication) getApplication()).removeActivityByName(IdentitySelectActivity.class.getName().toString());
                    finish();
                }

                @Override
                public void fail(Error error) {
                    removeDialogCustom();
                    ToastUtils.toastS(error.getMessage());
                }
            });

        } catch (Exception e) {
        }
    }

}
