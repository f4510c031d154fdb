/*
 * Runs an editable form for a student's personal and parents' details. onCreate adds an edit
 * toggle to the title bar and requests the stored info, and taskFinished passes it to fillForm.
 * fillForm fills the thirteen fields and locks the form when both the student and family parts
 * arrived, or leaves it editable otherwise. Submitting checks the seven personal fields, builds a
 * JSON body from all fields and saves it. A "1" result locks the form again. The editable flag
 * drives the mode, and updateEditMode applies it to the toggle, the submit area, the field
 * backgrounds and focusability.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：
 * 信息上报
 */
@Deprecated
public class NewcomersInformationReportActivity extends BaseActivity implements View.OnClickListener{
    private JSONObject studentInfo;
    /**
     * Both objects are replaced only when the response has both "student" and "family", so a
     * partial response leaves them null on first load.
     */
    private JSONObject familyInfo;
    private JSONObject pendingInfo;
    /**
     * Starts true, so the form stays editable if the loaded data was missing or incomplete.
     * fillForm clears it when both parts loaded, the toggle flips it, and a successful submit
     * clears it.
     */
    private boolean editable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_information_report);
        // The form stays hidden until the student-info response has filled it.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);
        ((TextView)mMainLayout.findViewById(R.id.textview_publish)).setText(R.string.enrol_information_report_edit);
        mMainLayout.findViewById(R.id.textview_publish).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        setTitleText(R.string.enrol_information_report_title);
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetStudentInfo,
                null, NewcomersInformationReportActivity.this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
        super.taskFinished(taskType, data, isFromCache);
        removeDialogCustom();
        if(data != null){
            if(data instanceof Error){
                Toast.makeText(NewcomersInformationReportActivity.this,
                        ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            }
            else{
                switch(taskType){
                    case TaskOrMethod_EnrolGetStudentInfo://获取学生信息
                        if (data instanceof JSONObject && ((JSONObject) data).has("student")
                                && ((JSONObject) data).has("family")) {
                            studentInfo = ((JSONObject) data).optJSONObject("student");
                            familyInfo = ((JSONObject) data).optJSONObject("family");
                        }
                        // Runs even when no data was stored, so that updateEditMode still sets the
                        // form's initial mode.
                        fillForm();
                        findViewById(R.id.all_view).setVisibility(View.VISIBLE);//加载完成显示表单
                        break;
                    case TaskOrMethod_EnrolSaveStudentInfo://提交入学信息
                        // Only a "result" of exactly "1" is treated as saved. Any other reply
                        // keeps the form editable so the user can retry.
                        if (data instanceof JSONObject && ((JSONObject) data).has("result")
                                && ((JSONObject) data).optString("result").equals("1")) {//提交成功
                            setResult(RESULT_OK);
                            Toast.makeText(NewcomersInformationReportActivity.this,
                                    getString(R.string.information_report_toast_submit),
                                    Toast.LENGTH_LONG).show();
                            // Locks the form in the same way as updateEditMode does for the
                            // read-only mode, and shows the edit toggle again.
                            editable = false;
                            setFieldsEditable(editable);
                            setFieldBackground(0);
                            findViewById(R.id.button_module).setVisibility(View.GONE);
                            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    }

    private void fillForm() {
        // Each field is filled only when its key exists, so missing keys keep the layout's text.
        // The form is locked only inside this block, so it stays editable when either object is
        // null.
        if (familyInfo != null && studentInfo != null) {
            if (studentInfo != null && studentInfo.has("name"))
                ((EditText)findViewById(R.id.et_personal_xm)).setText(studentInfo.optString("name"));
            if (studentInfo != null && studentInfo.has("phone"))
                ((EditText)findViewById(R.id.et_personal_tel)).setText(studentInfo.optString("phone"));
            if (studentInfo != null && studentInfo.has("qq"))
                ((EditText)findViewById(R.id.et_personal_qq)).setText(studentInfo.optString("qq"));
            if (studentInfo != null && studentInfo.has("email"))
                ((EditText)findViewById(R.id.et_personal_email)).setText(studentInfo.optString("email"));
            if (studentInfo != null && studentInfo.has("address"))
                ((EditText)findViewById(R.id.et_personal_address)).setText(studentInfo.optString("address"));
            if (studentInfo != null && studentInfo.has("postCode"))
                ((EditText)findViewById(R.id.et_personal_num)).setText(studentInfo.optString("postCode"));
            if (studentInfo != null && studentInfo.has("nativePlace"))
                ((EditText)findViewById(R.id.et_personal_jg)).setText(studentInfo.optString("nativePlace"));
            if (familyInfo != null && familyInfo.has("fName"))
                ((EditText)findViewById(R.id.et_father_xm)).setText(familyInfo.optString("fName"));
            if (familyInfo != null && familyInfo.has("fPhone"))
                ((EditText)findViewById(R.id.et_father_tel)).setText(familyInfo.optString("fPhone"));
            if (familyInfo != null && familyInfo.has("fWorkUnit"))
                ((EditText)findViewById(R.id.et_father_job)).setText(familyInfo.optString("fWorkUnit"));
            if (familyInfo != null && familyInfo.has("mName"))
                ((EditText)findViewById(R.id.et_mother_xm)).setText(familyInfo.optString("mName"));
            if (familyInfo != null && familyInfo.has("mPhone"))
                ((EditText)findViewById(R.id.et_mother_tel)).setText(familyInfo.optString("mPhone"));
            if (familyInfo != null && familyInfo.has("mWorkUnit"))
                ((EditText)findViewById(R.id.et_mother_job)).setText(familyInfo.optString("mWorkUnit"));
            editable = false;
        }
        updateEditMode();
    }

    /**
     * When editable, the title-bar toggle is hidden, so the form can only leave edit mode through
     * a successful submit. When read-only, the toggle is shown and the submit area is hidden.
     */
    private void updateEditMode() {
        if (editable) {//未获取到有效信息，或者已经编辑了
            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.GONE);
            findViewById(R.id.button_module).setVisibility(View.VISIBLE);
            setFieldBackground(R.drawable.shape_newcomers_information_report_grayline);
            setFieldsEditable(true);
        } else {
            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);
            findViewById(R.id.button_module).setVisibility(View.GONE);
            setFieldBackground(0);
            setFieldsEditable(false);
        }
    }

    /**
     * Both focus flags are set because touch focus is what lets a user type into these fields.
     * Clearing them makes the fields read-only while keeping their text visible.
     */
    private void setFieldsEditable(boolean editable) {
        findViewById(R.id.et_personal_xm).setFocusable(editable);
        findViewById(R.id.et_personal_tel).setFocusable(editable);
        findViewById(R.id.et_personal_qq).setFocusable(editable);
        findViewById(R.id.et_personal_email).setFocusable(editable);
        findViewById(R.id.et_personal_address).setFocusable(editable);
        findViewById(R.id.et_personal_num).setFocusable(editable);
        findViewById(R.id.et_personal_jg).setFocusable(editable);
        findViewById(R.id.et_father_xm).setFocusable(editable);
        findViewById(R.id.et_father_tel).setFocusable(editable);
        findViewById(R.id.et_father_job).setFocusable(editable);
        findViewById(R.id.et_mother_xm).setFocusable(editable);
        findViewById(R.id.et_mother_tel).setFocusable(editable);
        findViewById(R.id.et_mother_job).setFocusable(editable);
        findViewById(R.id.et_personal_xm).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_tel).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_qq).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_email).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_address).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_num).setFocusableInTouchMode(editable);
        findViewById(R.id.et_personal_jg).setFocusableInTouchMode(editable);
        findViewById(R.id.et_father_xm).setFocusableInTouchMode(editable);
        findViewById(R.id.et_father_tel).setFocusableInTouchMode(editable);
        findViewById(R.id.et_father_job).setFocusableInTouchMode(editable);
        findViewById(R.id.et_mother_xm).setFocusableInTouchMode(editable);
        findViewById(R.id.et_mother_tel).setFocusableInTouchMode(editable);
        findViewById(R.id.et_mother_job).setFocusableInTouchMode(editable);
    }

    /**
     * Applies the same background to the thirteen views paired with the edit fields. Passing 0
     * removes the background, which is how the read-only mode is drawn.
     */
    private void setFieldBackground(int drawableId) {
        findViewById(R.id.personal_xm).setBackgroundResource(drawableId);
        findViewById(R.id.personal_tel).setBackgroundResource(drawableId);
        findViewById(R.id.personal_qq).setBackgroundResource(drawableId);
        findViewById(R.id.personal_email).setBackgroundResource(drawableId);
        findViewById(R.id.personal_address).setBackgroundResource(drawableId);
        findViewById(R.id.personal_num).setBackgroundResource(drawableId);
        findViewById(R.id.personal_jg).setBackgroundResource(drawableId);
        findViewById(R.id.father_xm).setBackgroundResource(drawableId);
        findViewById(R.id.father_tel).setBackgroundResource(drawableId);
        findViewById(R.id.father_job).setBackgroundResource(drawableId);
        findViewById(R.id.mother_xm).setBackgroundResource(drawableId);
        findViewById(R.id.mother_tel).setBackgroundResource(drawableId);
        findViewById(R.id.mother_job).setBackgroundResource(drawableId);
    }

    /**
     * Builds {"student":{...},"family":{...}} from the current field text. Record ids are copied
     * from the loaded objects only when those exist, and optInt gives 0 for a missing id. A
     * JSONException is only logged, so the returned object may be incomplete.
     */
    private JSONObject buildSubmitJson() {
        JSONObject data = new JSONObject();
        JSONObject student = new JSONObject();
        JSONObject family = new JSONObject();
        try {
            student.put("name", ((EditText)findViewById(R.id.et_personal_xm)).getText().toString());
            student.put("phone", ((EditText)findViewById(R.id.et_personal_tel)).getText().toString());
            student.put("qq", ((EditText)findViewById(R.id.et_personal_qq)).getText().toString());
            student.put("email", ((EditText)findViewById(R.id.et_personal_email)).getText().toString());
            student.put("address", ((EditText)findViewById(R.id.et_personal_address)).getText().toString());
            student.put("postCode", ((EditText)findViewById(R.id.et_personal_num)).getText().toString());
            student.put("nativePlace", ((EditText)findViewById(R.id.et_personal_jg)).getText().toString());
            if (studentInfo != null) {
                student.put("id", studentInfo.optInt("id"));
            }
            if (familyInfo != null){
                family.put("fId", familyInfo.optInt("fId"));
                family.put("mId", familyInfo.optInt("mId"));
            }
            family.put("fName", ((EditText)findViewById(R.id.et_father_xm)).getText().toString());
            family.put("fPhone", ((EditText)findViewById(R.id.et_father_tel)).getText().toString());
            family.put("fWorkUnit", ((EditText)findViewById(R.id.et_father_job)).getText().toString());
            family.put("mName", ((EditText)findViewById(R.id.et_mother_xm)).getText().toString());
            family.put("mPhone", ((EditText)findViewById(R.id.et_mother_tel)).getText().toString());
            family.put("mWorkUnit", ((EditText)findViewById(R.id.et_mother_job)).getText().toString());
            data.put("student", student);
            data.put("family", family);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The chained ternaries act as an OR over the seven personal fields, stopping at the first
     * empty one. The six parent fields are not checked.
     */
    private boolean hasEmptyInput() {
        return Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_xm)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_tel)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_qq)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_email)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_address)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_num)).getText().toString())
                ? true : Utils.isTextEmpty(((EditText)findViewById(R.id.et_personal_jg)).getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_submit:
                // Validation runs in this order: empty personal fields, then the phone number
                // through Utils.isMobileNO, then an email that contains "@". The first failure
                // shows its toast and nothing is sent.
                JSONObject data;
                if (hasEmptyInput()) {
                    Toast.makeText(NewcomersInformationReportActivity.this,
                            getString(R.string.enrol_information_report_toast1), Toast.LENGTH_SHORT).show();
                } else if (!Utils.isMobileNO(((EditText)findViewById(R.id.et_personal_tel)).getText().toString())) {
                    Toast.makeText(NewcomersInformationReportActivity.this,
                            getString(R.string.enrol_information_report_toast2), Toast.LENGTH_SHORT).show();
                } else if (!((EditText)findViewById(R.id.et_personal_email)).getText().toString().contains("@")) {
                    Toast.makeText(NewcomersInformationReportActivity.this,
                            getString(R.string.enrol_information_report_toast3), Toast.LENGTH_SHORT).show();
                } else {
                    data = buildSubmitJson();
                    DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolSaveStudentInfo,
                            DataLoader.getInstance().getEnrolSaveStudentInfoParams(data.toString()), NewcomersInformationReportActivity.this);
                }
                break;
            case R.id.textview_publish:
                // Flipping the flag and calling updateEditMode switches between read-only and
                // editing. In edit mode this toggle is hidden, so a tap here only takes the form
                // from read-only to editing.
                editable = !editable;
                updateEditMode();
                break;
        }
    }
}
