/*
 * Verifies a teacher or staff member from name, phone, organization, department, sex, optional ID
 * number and e-card number. onCreate fills the organization list from the cached preference or
 * requests it, then setOrganization preselects the first organization and its first department. An
 * optional staff lookup by name and phone fills the e-card, organization and department and stores
 * an id. onIdentifyClick sends that id only while the name and phone still match the lookup. Picks
 * from the popups update the shared code fields that onIdentifyClick validates, and every task
 * result arrives in taskFinished.
 */
package com.pribebex.hsej.phaset.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.google.gson.Gson;
import com.priledor.AlertDialog;
import com.priledor.OrgDepartPopupView;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.hs.zhhs.common.base.BaseApplication;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师认证
 */
public class IdentifyTeacherActivity extends BaseActivity {

    private Context mContext;
    /**
     * These codes are set by setOrganization, by the popup picks or by the staff lookup.
     * onIdentifyClick refuses to submit while either one is empty.
     */
    private String mOrganizationCode, mDepartmentCode;//机构code，部门code
    /**
     * This holds organization objects with "organizationCode", "organization" and a "departments"
     * array of objects with "departmentCode" and "department". It stays null when the cache is
     * empty and no request has answered.
     */
    private JSONArray mDataList;
    private String mId;//教职工查询返回，用于认证
    /**
     * These keep the inputs of the last staff lookup, so a later edit of either field stops mId
     * from being sent.
     */
    private String mStaffName, mStaffPhone;//查询教职工时使用的姓名和手机号
    /**
     * -1 means no sex chosen yet; the sex popup sets 1 or 0, and identify blocks while the value
     * is -1.
     */
    private int mSexId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_identify_teacher_ecard);
        setTitleText(R.string.identify_teacher);

        // A phone passed in by the selection screen is filled in and locked, so lookup and
        // verification use that number.
        if (getIntent().hasExtra("phone")) {
            EditText edtPhone = (EditText) findViewById(R.id.edt_phone);
            edtPhone.setText(getIntent().getStringExtra("phone"));
            edtPhone.setEnabled(false);
        }

        String dataList = SharedPreferenceHandler.getOrganization(mContext);
        // An empty cache triggers a network request; its answer reaches taskFinished, which caches
        // it and applies the defaults.
        if (Utils.isTextEmpty(dataList)) {
            showDialogCustom();
            //请求机构及部门
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetOrganization, null, this);
        } else {
            try {
                // If the cached text fails to parse, mDataList stays null and setOrganization
                // returns without choosing anything.
                mDataList = new JSONArray(dataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setOrganization();
        }
    }

    /**
     * 按姓名和手机号获取一卡通信息
     */
    public void onECardGetClick(View view) {
        EditText edtXm = (EditText) findViewById(R.id.edt_xm);
        String xm = edtXm.getText().toString();
        if (Utils.isTextEmpty(xm)) {
            Toast.makeText(mContext, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText edtPhone = (EditText) findViewById(R.id.edt_phone);
        String phone = edtPhone.getText().toString();
        // The lookup needs a well-formed mobile number, while onIdentifyClick only needs a
        // non-empty phone.
        if (!Utils.isMobileNO(phone)) {
            Toast.makeText(mContext, R.string.identify_onecard_hint, Toast.LENGTH_SHORT).show();
            return;
        }

        showDialogCustom();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", xm);
        params.put("phone", phone);
        // The inputs are remembered as sent, not as returned, for the match check in
        // onIdentifyClick.
        mStaffName = xm;
        mStaffPhone = phone;
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetStaff, params, this);
    }

    /**
     * 认证
     */
    public void onIdentifyClick(View view) {
        EditText edtXm = (EditText) findViewById(R.id.edt_xm);
        String xm = edtXm.getText().toString();
        if (Utils.isTextEmpty(xm)) {
            Toast.makeText(mContext, R.string.identify_xm_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText edtPhone = (EditText) findViewById(R.id.edt_phone);
        String phone = edtPhone.getText().toString();
        if (Utils.isTextEmpty(phone)) {
            Toast.makeText(mContext, R.string.identify_phone_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        EditText edtOnecard = (EditText) findViewById(R.id.edt_onecard);
        // The e-card number is optional and is sent as typed, even when empty.
        String onecard = edtOnecard.getText().toString();
        if (Utils.isTextEmpty(mOrganizationCode) || Utils.isTextEmpty(mDepartmentCode)) {
            Toast.makeText(mContext, R.string.identify_jigou_bumen_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSexId == -1) {
            Toast.makeText(mContext, R.string.please_select_sex, Toast.LENGTH_SHORT).show();
            return;
        }
        showDialogCustom();

        HashMap<String, Object> map = new HashMap<>();
        map.put("userType", 2);
        // The staff id is sent only if the lookup found one and the name and phone are unchanged.
        // For example, looking up name A and then changing it to B drops the id.
        if (!Utils.isTextEmpty(mId) && xm.equals(mStaffName) && phone.equals(mStaffPhone)) {
            map.put("id", mId);
        }
        map.put("name", xm);
        map.put("phone", phone);
        map.put("ecardNo", onecard);
        map.put("organizationCode", mOrganizationCode);
        // The organization and department names are read back from the labels, so they follow
        // whichever source last set the codes.
        map.put("organization", ((TextView) findViewById(R.id.tv_jigou)).getText().toString());
        map.put("departmentCode", mDepartmentCode);
        map.put("department", ((TextView) findViewById(R.id.tv_bumen)).getText().toString());
        map.put("userId", SharedPreferenceHandler.getXPSUserId(mContext));
        // The ID number is optional and is added only when it is non-blank after trimming.
        String sfzh = ((EditText) findViewById(R.id.edt_id_num)).getText().toString().trim();
        if(!TextUtils.isEmpty(sfzh)){
            map.put("sfzh", sfzh);
        }
        map.put("xb", mSexId);

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", new Gson().toJson(map));
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserVerifyUserType, params, this);
    }

    /**
     * 弹出列表
     */
    public void onPopupClcik(View view) {
        // A new popup is built on each click and filled according to which group was tapped.
        final OrgDepartPopupView popupView = new OrgDepartPopupView(mContext);
        switch (view.getId()) {
            case R.id.group_jigou://机构
                popupView.setDataList(mDataList);
                popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Picking an organization also resets the department to that
                            // organization's first one, so a department from another organization
                            // cannot remain selected.
                            mOrganizationCode = mDataList.optJSONObject(position).optString("organizationCode");
                            TextView tvJigou = (TextView) findViewById(R.id.tv_jigou);
                            tvJigou.setText(mDataList.optJSONObject(position).optString("organization"));

                            JSONArray departmentList = mDataList.optJSONObject(position).optJSONArray("departments");
                            // With no departments, the code is cleared and the label emptied, so
                            // identify blocks until another organization is chosen.
                            if(departmentList == null || departmentList.length() == 0){
                                mDepartmentCode = null;
                                ((TextView) findViewById(R.id.tv_bumen)).setText("");
                                return;
                            }
                            JSONObject departmentObj = departmentList.optJSONObject(0);
                            mDepartmentCode = departmentObj.optString("departmentCode");
                            TextView tvBumen = (TextView) findViewById(R.id.tv_bumen);
                            tvBumen.setText(departmentObj.optString("department"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.group_bumen://部门
                // This can be null when the data list is empty or no organization matches the
                // current code.
                final JSONArray departmentList = getDepartmenList();
                popupView.setDataList(departmentList);
                popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // The position indexes the same array the popup was given, so the
                            // chosen department belongs to the current organization.
                            mDepartmentCode = departmentList.optJSONObject(position).optString("departmentCode");
                            TextView tvBumen = (TextView) findViewById(R.id.tv_bumen);
                            tvBumen.setText(departmentList.optJSONObject(position).optString("department"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.group_sex:
                // The sex options are built locally with sexId 1 and 0, and the chosen id is sent
                // as "xb".
                final JSONArray sexArray = new JSONArray();
                try {
                    JSONObject nanObj = new JSONObject();
                    nanObj.put("sexId", 1);
                    nanObj.put("sex", "男");
                    sexArray.put(nanObj);
                    JSONObject nvObj = new JSONObject();
                    nvObj.put("sexId", 0);
                    nvObj.put("sex", "女");
                    sexArray.put(nvObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                popupView.setDataList(sexArray);
                popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            TextView tvXb = (TextView) findViewById(R.id.tv_sex);
                            tvXb.setText(sexArray.optJSONObject(position).optString("sex"));
                            tvXb.setTextColor(mContext.getResources().getColor(R.color.black_212121));
                            mSexId = sexArray.optJSONObject(position).optInt("sexId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
        // Every case, and any other tapped view, ends by showing the popup for the clicked view.
        popupView.showPopup(view);
    }


    /**
     * 取出对应机构下的部门
     */
    private JSONArray getDepartmenList() {
        if (mDataList == null || mDataList.length() == 0) {
            return null;
        }
        for (int i = 0; i < mDataList.length(); i++) {
            JSONObject object = mDataList.optJSONObject(i);
            if (object == null) {
                continue;
            }
            String code = object.optString("organizationCode");
            // The match ignores case. If mOrganizationCode is null, equalsIgnoreCase returns
            // false, so the method ends with null.
            if (code.equalsIgnoreCase(mOrganizationCode)) {
                return object.optJSONArray("departments");
            }
        }
        return null;
    }

    /**
     * 设置默认机构及部门
     */
    private void setOrganization() {
        if (mDataList == null || mDataList.length() == 0) {
            return;
        }
        JSONObject object = mDataList.optJSONObject(0);
        // A first entry without a "departments" key leaves both codes unset. An empty array still
        // sets the organization but no department.
        if(object == null || !object.has("departments")){
            return;
        }
        mOrganizationCode = object.optString("organizationCode");
        TextView tvJigou = (TextView) findViewById(R.id.tv_jigou);
        tvJigou.setText(object.optString("organization"));

        JSONArray departmentList = object.optJSONArray("departments");
        if(departmentList == null || departmentList.length() == 0){
            return;
        }
        JSONObject departmentObj = departmentList.optJSONObject(0);
        mDepartmentCode = departmentObj.optString("departmentCode");
        TextView tvBumen = (TextView) findViewById(R.id.tv_bumen);
        tvBumen.setText(departmentObj.optString("department"));
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isCache) {
        super.taskFinished(taskType, result, isCache);
        // The progress dialog is cleared for every result, including null and Error ones.
        removeDialogCustom();
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            Toast.makeText(mContext, ((Error) result).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_UserGetOrganization://机构
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    if (object.has("items")) {
                        mDataList = object.optJSONArray("items");
                        if (mDataList != null && mDataList.length() > 0) {
                            // Only a non-empty list is cached, so an empty answer leaves the cache
                            // blank and the request repeats on the next onCreate.
                            SharedPreferenceHandler.saveOrganization(mContext, mDataList.toString());
                        }
                    }
                }
                // This runs even without "items", and then it applies defaults from whatever
                // mDataList already holds, or none.
                setOrganization();
                break;
            case TaskOrMethod_UserGetStaff://教职工信息
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    if (json.has("item")) {
                        JSONObject item = json.optJSONObject("item");
                        // The lookup overwrites the organization and department codes and labels
                        // with the staff record's values, replacing any default or popup choice.
                        mId = item.optString("id");
                        mOrganizationCode = item.optString("organizationCode");
                        mDepartmentCode = item.optString("departmentCode");
                        TextView edtOnecard = (TextView) findViewById(R.id.edt_onecard);
                        edtOnecard.setText(item.optString("ecardNo"));
                        TextView tvJigou = (TextView) findViewById(R.id.tv_jigou);
                        tvJigou.setText(item.optString("organization"));
                        TextView tvBumen = (TextView) findViewById(R.id.tv_bumen);
                        tvBumen.setText(item.optString("department"));

                        // When the record has no id, optString yields an empty string, so the user
                        // is told no staff record was found. The fields above are still
                        // overwritten.
                        if (Utils.isTextEmpty(mId)) {
                            Toast.makeText(mContext, R.string.identify_onecard_get_null, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case TaskOrMethod_UserVerifyUserType://身份验证
                // The user is refetched only outside the registration flow, with no listener, as
                // on the student screen.
                if (!getIntent().getBooleanExtra("fromRegister", false)) {
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
                }
                new AlertDialog.Builder(mContext)
                        .setContent(((JSONObject) result).optString("msg"))
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                BaseApplication app = (BaseApplication) getApplication();
                                app.removeActivityByName(IdentitySelectActivity.class.getName().toString());
                                IdentifyTeacherActivity.this.finish();
                            }
                        })
                        .builder()
                        .show();
                break;
        }
    }
}
