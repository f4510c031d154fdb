/*
 * Collects a parent's name and ID number, the parent's relation to a student, and the student's
 * name and ID number, then posts a PARENTS verification request. The relation is picked from a
 * popup list loaded from the relation string array. The chosen position is kept one-based in
 * mRelationType, so 0 means nothing has been chosen. On success the server message is shown in a
 * dialog whose confirm removes the identity selection screen and finishes this one.
 */
package com.module.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.OrgDepartPopupView;
import com.model.CasHttpUtil;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 身份认证家长页面
 */

public class IdentifyParentActivity extends BaseActivity {

    /**
     * Holds 0 until a relation is picked, and the list position plus one after that.
     */
    int mRelationType = 0;
    /**
     * Labels for the popup and for the relation text view, in the same order that mRelationType
     * counts.
     */
    String[] mRelationStrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_parent);
        setTitleText(R.string.identify_parent);

        mRelationStrList = getResources().getStringArray(R.array.relation);

        getPiaoJuST();
    }

    /**
     * Each call builds a new popup over the relation labels and anchors it to the tapped view.
     */
    public void onPopupClcik(View v) {
        OrgDepartPopupView popupView = new OrgDepartPopupView(this);
        popupView.setDataStrList(mRelationStrList);
        popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Shifting by one keeps 0 free to mean "not chosen", which onIdentifyClick
                    // rejects.
                    mRelationType = position + 1;
                    ((TextView) findViewById(R.id.tv_relation)).setText(mRelationStrList[position]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        popupView.showPopup(v);
    }

    /**
     * Fields are checked in screen order and the first missing one is reported by toast. The
     * progress dialog is shown only once all checks pass.
     */
    public void onIdentifyClick(View view) {
        String name = ((EditText) findViewById(R.id.edt_xm_parent)).getText().toString();
        if (Utils.isTextEmpty(name)) {
            Toast.makeText(this, R.string.identify_xm_parent_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String idNum = ((EditText) findViewById(R.id.edt_idcard_parent)).getText().toString();
        if (Utils.isTextEmpty(idNum)) {
            Toast.makeText(this, R.string.identify_parent_sfz_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRelationType == 0) {
            Toast.makeText(this, R.string.identify_relation_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String studentName = ((EditText) findViewById(R.id.edt_xm_student)).getText().toString();
        if (Utils.isTextEmpty(studentName)) {
            Toast.makeText(this, R.string.identify_xm_student_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        String studentIdNum = ((EditText) findViewById(R.id.edt_sfz)).getText().toString();
        if (Utils.isTextEmpty(studentIdNum)) {
            Toast.makeText(this, R.string.identify_student_sfz_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        showDialogCustom();

        try {
            JSONObject params = new JSONObject();

            params.put("cardNo", idNum);
            params.put("identity", "PARENTS");//STUDENT：学生  PARENTS：家长  TEACHER：教职工  MERCHANT:企业
            params.put("name", name);

            // Relation codes: 1 gives F, 2 gives M, and any other choice gives O. The first list
            // item (position 0, type 1) sends F; the fourth (type 4) sends O.
            String relation = "O";
            if (mRelationType == 1) {
                relation = "F";
            } else if(mRelationType == 2){
                relation = "M";
            }

            // The student's details travel as attrName/attrValue pairs under attrs, while the
            // top-level cardNo and name are the parent's.
            JSONObject attr1 = new JSONObject();
            attr1.put("attrName", "STUDENT_RELATIONSHIP");
            attr1.put("attrValue", relation);

            JSONObject attr2 = new JSONObject();
            attr2.put("attrName", "STUDENT_NAME");
            attr2.put("attrValue", studentName);

            JSONObject attr3 = new JSONObject();
            attr3.put("attrName", "STUDENT_CARDNO");
            attr3.put("attrValue", studentIdNum);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(attr1);
            jsonArray.put(attr2);
            jsonArray.put(attr3);

            params.put("attrs", jsonArray);

            CasHttpUtil.startTask(this, "account/verification", params, new CasHttpUtil.CasHttpListener() {
                @Override
                public void succeed(Response response, JSONObject data) {
                    removeDialogCustom();

                    // Unless the screen was opened with fromRegister true, the user record is
                    // reloaded through DataLoader with no listener.
                    if (!getIntent().getBooleanExtra("fromRegister", false)) {
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
                    }

                    new AlertDialog.Builder(IdentifyParentActivity.this).setContent(data.optString("msg"))
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog alertDialog) {
                                    ((BaseApplication) getApplication()).removeActivityByName(IdentitySelectActivity.class.getName().toString());
                                    finish();
                                }
                            }).builder().show();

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

    /**
     * Only passes results on to the superclass.
     */
    @Override
    public void taskFinished(TaskType type, Object result, boolean isHistory) {
        super.taskFinished(type, result, isHistory);
    }

}
