/*
 * Shows and edits a newcomer's enrollment record. On creation it asks DataLoader for the stored
 * student and family data, and initdata fills the form from the reply. The user can switch between
 * a read-only view and an editable one. The isEdit flag is shared by init, taskFinished and
 * onClick, and the views only follow it once init, or the same view calls, have run. Submitting
 * checks the required fields, the phone and the email, packs the form into a student/family JSON
 * object and sends it back through DataLoader. Both replies arrive in taskFinished, told apart by
 * task type.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header toggle, the submit button and the shoe-size row. It
 * also receives DataLoader replies through taskFinished, because each request passes this activity
 * as the callback.
 */
public class NewcomersInformationReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Server copy of the student record, kept after loading so getJSONObj can send its id back. It
     * stays null when the load reply lacks either the student or the family key.
     */
    private JSONObject studentJSONObj;

    /**
     * Server copy of the family record, used for the father and mother ids on save. It is set
     * together with studentJSONObj or not at all.
     */
    private JSONObject familyJSONObj;

    /**
     * Created on the first shoe-size tap and reused afterwards; its picker data and listeners are
     * set again on every show.
     */
    private OptionsPopupWindow mOptionsPopupWindow;

    private JSONObject itemJsonObj;

    // 是否是编辑状态
    private boolean isEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newcomers_enrollment_information_report);
        // The form body stays hidden until the load reply arrives, so the user never sees or edits
        // blank fields before initdata has run.
        findViewById(R.id.all_view).setVisibility(View.GONE);
        // textview_publish in the shared header is reused as the edit/read-only toggle. init later
        // hides it while editing and shows it in read-only mode.
        mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);

        ((TextView) mMainLayout.findViewById(R.id.textview_publish)).setText(R.string.enrol_information_report_edit);
        mMainLayout.findViewById(R.id.textview_publish).setOnClickListener(this);
        findViewById(R.id.ll_shoe_size).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        setTitleText(R.string.enrol_information_report_title);
        // The progress dialog opened here is closed in taskFinished before any other check, so it
        // goes away even on a null or error reply.
        showDialogCustom();
        // Passing this as the callback routes the reply to taskFinished with
        // TaskOrMethod_ApiGetStudentInfo; no request parameters are passed.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiGetStudentInfo, null, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj, boolean isSuccess) {
        super.taskFinished(taskType, obj, isSuccess);
        removeDialogCustom();

        // A null result ends here with no message, and for the load task it leaves the form body
        // hidden.
        if (obj == null) {
            return;
        }
        // An Error reply shows its message and stops, so neither the form nor the edit state is
        // touched.
        if (obj instanceof Error) {
            Toast.makeText(this, ((Error) obj).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (taskType) {
            case TaskOrMethod_ApiGetStudentInfo:
                if (obj instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) obj;
                    // Both keys must be present, or neither field is assigned. When that happens
                    // initdata fills nothing and leaves isEdit at its current value, which is true
                    // on first load, so the form opens empty and editable.
                    if (jsonObject.has("student") && jsonObject.has("family")) {
                        this.studentJSONObj = jsonObject.optJSONObject("student");
                        this.familyJSONObj = jsonObject.optJSONObject("family");
                    }
                }
                // Runs even when the reply was not a JSONObject, so any non-null, non-error load
                // reply reveals the form.
                initdata();
                findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                break;

            case TaskOrMethod_ApiSaveStudentInfo:
                if (obj instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) obj;
                    if (jsonObject.has("result")) {
                        // Only a result of exactly the text 1 counts as saved. Any other value, or
                        // a missing result key, leaves the form as it is and shows nothing.
                        if (jsonObject.optString("result").equals("1")) {
                            // RESULT_OK is handed back to the calling screen when this activity
                            // finishes.
                            setResult(RESULT_OK);
                            Toast.makeText(this, getString(R.string.information_report_toast_submit), Toast.LENGTH_LONG).show();
                            // These steps put the screen into read-only mode directly, matching
                            // what init does when isEdit is false.
                            isEdit = false;
                            setEditTextEnabled(isEdit);
                            // Resource id 0 removes the gray-line row backgrounds, which is how
                            // the read-only look is drawn.
                            setEditTextBackground(0);
                            findViewById(R.id.button_module).setVisibility(View.GONE);
                            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);

                        }
                    }
                }
                break;
        }
    }

    /**
     * 解析数据初次化页面
     */
    private void initdata() {
        // Each student value is copied into its view. A value that reads back as the text null, in
        // any letter case, which is how a JSON null comes out of optString, is shown empty and
        // turns editing on. So a record with any empty student value opens for editing. Keys
        // absent from the reply leave their view untouched.
        if (familyJSONObj != null && studentJSONObj != null) {
            // Starts read-only; only the student checks below can turn editing back on.
            isEdit = false;
            if (studentJSONObj != null && studentJSONObj.has("name")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("name"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_xm)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_xm)).setText(studentJSONObj.optString("name"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("phone")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("phone"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_tel)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_tel)).setText(studentJSONObj.optString("phone"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("qq")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("qq"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_qq)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_qq)).setText(studentJSONObj.optString("qq"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("email")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("email"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_email)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_email)).setText(studentJSONObj.optString("email"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("address")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("address"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_address)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_address)).setText(studentJSONObj.optString("address"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("postCode")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("postCode"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_num)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_num)).setText(studentJSONObj.optString("postCode"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("nativePlace")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("nativePlace"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_personal_jg)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_personal_jg)).setText(studentJSONObj.optString("nativePlace"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("height")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("height"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_height)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_height)).setText(studentJSONObj.optString("height"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("weight")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("weight"))) {
                    isEdit = true;
                    ((EditText) findViewById(R.id.et_weight)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_weight)).setText(studentJSONObj.optString("weight"));
                }
            }
            if (studentJSONObj != null && studentJSONObj.has("shoeSize")) {
                if ("null".equalsIgnoreCase(studentJSONObj.optString("shoeSize"))) {
                    isEdit = true;
                    ((TextView) findViewById(R.id.tv_shoe_size)).setText("");
                } else {
                    ((TextView) findViewById(R.id.tv_shoe_size)).setText(studentJSONObj.optString("shoeSize"));
                }
            }
            // Family values use the same null-to-empty rule but never set isEdit, so gaps in the
            // family section alone still open read-only.
            if (familyJSONObj != null && familyJSONObj.has("fName")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("fName"))) {
                    ((EditText) findViewById(R.id.et_father_xm)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_father_xm)).setText(familyJSONObj.optString("fName"));
                }
            }
            if (familyJSONObj != null && familyJSONObj.has("fPhone")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("fPhone"))) {
                    ((EditText) findViewById(R.id.et_father_tel)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_father_tel)).setText(familyJSONObj.optString("fPhone"));
                }
            }
            if (familyJSONObj != null && familyJSONObj.has("fWorkUnit")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("fWorkUnit"))) {
                    ((EditText) findViewById(R.id.et_father_job)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_father_job)).setText(familyJSONObj.optString("fWorkUnit"));
                }
            }
            if (familyJSONObj != null && familyJSONObj.has("mName")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("mName"))) {
                    ((EditText) findViewById(R.id.et_mother_xm)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_mother_xm)).setText(familyJSONObj.optString("mName"));
                }
            }
            if (familyJSONObj != null && familyJSONObj.has("mPhone")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("mPhone"))) {
                    ((EditText) findViewById(R.id.et_mother_tel)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_mother_tel)).setText(familyJSONObj.optString("mPhone"));
                }
            }
            if (familyJSONObj != null && familyJSONObj.has("mWorkUnit")) {
                if ("null".equalsIgnoreCase(familyJSONObj.optString("mWorkUnit"))) {
                    ((EditText) findViewById(R.id.et_mother_job)).setText("");
                } else {
                    ((EditText) findViewById(R.id.et_mother_job)).setText(familyJSONObj.optString("mWorkUnit"));
                }
            }
        }
        // A completeStatus extra of 0 forces edit mode whatever the data says. The default -1, or
        // any other value, keeps the decision made above.
        int completeStatus = getIntent().getIntExtra("completeStatus", -1);
        if (completeStatus == 0) isEdit = true;
        // init runs last so the views match the final value of isEdit.
        init();
    }

    /**
     * 初次化页面控件
     */
    private void init() {
        // Edit mode hides the toggle and shows the submit area, and read-only mode does the
        // reverse. Because the toggle is hidden while editing, a successful save is what returns
        // the screen to read-only.
        if (isEdit) {
            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.GONE);
            findViewById(R.id.button_module).setVisibility(View.VISIBLE);

            setEditTextBackground(R.drawable.shape_newcomers_information_report_grayline);
            setEditTextEnabled(true);
        } else {
            mMainLayout.findViewById(R.id.textview_publish).setVisibility(View.VISIBLE);
            findViewById(R.id.button_module).setVisibility(View.GONE);
            setEditTextBackground(0);
            setEditTextEnabled(false);
        }

    }

    /**
     * 设置EditText enabled
     */
    private void setEditTextEnabled(boolean editTextEnabled) {
        // Both focusable and focusableInTouchMode are set. On a touch screen a view that is
        // focusable but not focusable in touch mode still cannot take typing. Turning both off
        // locks the fields without changing their text. The shoe-size text is not in this list;
        // the isEdit check in onClick locks it instead.
        findViewById(R.id.et_personal_xm).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_tel).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_qq).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_email).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_address).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_num).setFocusable(editTextEnabled);
        findViewById(R.id.et_personal_jg).setFocusable(editTextEnabled);
        findViewById(R.id.et_height).setFocusable(editTextEnabled);
        findViewById(R.id.et_weight).setFocusable(editTextEnabled);

        findViewById(R.id.et_father_xm).setFocusable(editTextEnabled);
        findViewById(R.id.et_father_tel).setFocusable(editTextEnabled);
        findViewById(R.id.et_father_job).setFocusable(editTextEnabled);

        findViewById(R.id.et_mother_xm).setFocusable(editTextEnabled);
        findViewById(R.id.et_mother_tel).setFocusable(editTextEnabled);
        findViewById(R.id.et_mother_job).setFocusable(editTextEnabled);

        findViewById(R.id.et_personal_xm).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_tel).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_qq).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_email).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_address).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_num).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_personal_jg).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_height).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_weight).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_father_xm).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_father_tel).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_father_job).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_mother_xm).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_mother_tel).setFocusableInTouchMode(editTextEnabled);
        findViewById(R.id.et_mother_job).setFocusableInTouchMode(editTextEnabled);
    }

    /**
     * 设置EditText的背景
     */
    private void setEditTextBackground(int resourceId) {
        // These ids are the row containers around each input, not the inputs themselves.
        // ll_shoe_size is included so the picker row looks like the others. Passing 0 removes the
        // background.
        findViewById(R.id.personal_xm).setBackgroundResource(resourceId);
        findViewById(R.id.personal_tel).setBackgroundResource(resourceId);
        findViewById(R.id.personal_qq).setBackgroundResource(resourceId);
        findViewById(R.id.personal_email).setBackgroundResource(resourceId);
        findViewById(R.id.personal_address).setBackgroundResource(resourceId);
        findViewById(R.id.personal_num).setBackgroundResource(resourceId);
        findViewById(R.id.personal_jg).setBackgroundResource(resourceId);
        findViewById(R.id.ll_height).setBackgroundResource(resourceId);
        findViewById(R.id.ll_weight).setBackgroundResource(resourceId);
        findViewById(R.id.ll_shoe_size).setBackgroundResource(resourceId);
        findViewById(R.id.father_xm).setBackgroundResource(resourceId);
        findViewById(R.id.father_tel).setBackgroundResource(resourceId);
        findViewById(R.id.father_job).setBackgroundResource(resourceId);
        findViewById(R.id.mother_xm).setBackgroundResource(resourceId);
        findViewById(R.id.mother_tel).setBackgroundResource(resourceId);
        findViewById(R.id.mother_job).setBackgroundResource(resourceId);
    }

    /**
     * 得到JSONObj 数据
     */
    private JSONObject getJSONObj() {

        // Builds {student:{...}, family:{...}}, the same two-key shape the load reply is read
        // from.
        JSONObject jsonObject = new JSONObject();
        JSONObject student = new JSONObject();
        JSONObject family = new JSONObject();
        try {
            student.put("name", ((EditText) findViewById(R.id.et_personal_xm)).getText().toString());

            student.put("phone", ((EditText) findViewById(R.id.et_personal_tel)).getText().toString());

            student.put("qq", ((EditText) findViewById(R.id.et_personal_qq)).getText().toString());

            student.put("email", ((EditText) findViewById(R.id.et_personal_email)).getText().toString());

            student.put("address", ((EditText) findViewById(R.id.et_personal_address)).getText().toString());

            student.put("postCode", ((EditText) findViewById(R.id.et_personal_num)).getText().toString());

            student.put("nativePlace", ((EditText) findViewById(R.id.et_personal_jg)).getText().toString());

            // Only height, weight and shoe size are trimmed; the other fields are sent exactly as
            // typed.
            student.put("height", ((EditText) findViewById(R.id.et_height)).getText().toString().trim());
            student.put("weight", ((EditText) findViewById(R.id.et_weight)).getText().toString().trim());
            student.put("shoeSize", ((TextView) findViewById(R.id.tv_shoe_size)).getText().toString().trim());
            // The ids come from the loaded record, not from the form. optInt gives 0 when an id
            // key is missing, and without a loaded record no id key is sent at all.
            if (studentJSONObj != null)
                student.put("id", studentJSONObj.optInt("id"));

            if (familyJSONObj != null) {
                family.put("fId", familyJSONObj.optInt("fId"));

                family.put("mId", familyJSONObj.optInt("mId"));
            }
            family.put("fName", ((EditText) findViewById(R.id.et_father_xm)).getText().toString());

            family.put("fPhone", ((EditText) findViewById(R.id.et_father_tel)).getText().toString());

            family.put("fWorkUnit", ((EditText) findViewById(R.id.et_father_job)).getText().toString());

            family.put("mName", ((EditText) findViewById(R.id.et_mother_xm)).getText().toString());

            family.put("mPhone", ((EditText) findViewById(R.id.et_mother_tel)).getText().toString());

            family.put("mWorkUnit", ((EditText) findViewById(R.id.et_mother_job)).getText().toString());

            jsonObject.put("student", student);

            jsonObject.put("family", family);
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned and may lack the
            // student or family key.
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void showShoeSizeSelectWindow() {
        // Fourteen sizes, 35 through 48, stored as strings so the chosen entry can go straight
        // into tv_shoe_size.
        final List pickList = new ArrayList();
        for (int i = 35; i < 49; i++) {
            pickList.add(String.valueOf(i));
        }
        if (mOptionsPopupWindow == null) {
            this.mOptionsPopupWindow = new OptionsPopupWindow(mContext);
        }

        // Picker data and listeners are set on every call, and the selection is reset to index 0.
        // The wheel therefore opens at 35, not at the size already shown.
        mOptionsPopupWindow.setPicker(pickList);
        mOptionsPopupWindow.setSelectOptions(0);
        mOptionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            // options1 indexes pickList; for example, index 3 gives 35 + 3 = 38. The other two
            // indexes are ignored.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ((TextView) findViewById(R.id.tv_shoe_size)).setText((CharSequence) pickList.get(options1));

                mOptionsPopupWindow.dismiss();
            }
        });

        // Cancel only closes the window, leaving the shown shoe size as it was.
        mOptionsPopupWindow.setOnOptionsCancelListener(new OptionsPopupWindow.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                mOptionsPopupWindow.dismiss();
            }
        });

        // Opened at the bottom of the main layout with no offset.
        mOptionsPopupWindow.showAtLocation(mMainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 判断数据是否为空
     */
    private boolean isInformationEmpty() {

        // Returns true at the first empty student field. Family fields are not checked, so they
        // can be sent blank.
        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_xm)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_tel)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_qq)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_email)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_address)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_num)).getText().toString())) {
            return true;
        }

        if (Utils.isTextEmpty(((EditText) findViewById(R.id.et_personal_jg)).getText().toString())) {
            return true;
        }

        // The last three use trimmed text, so spaces alone count as empty there. The first seven
        // are passed untrimmed to Utils.isTextEmpty.
        if (TextUtils.isEmpty(((EditText) findViewById(R.id.et_height)).getText().toString().trim())) {
            return true;
        }

        if (TextUtils.isEmpty(((EditText) findViewById(R.id.et_weight)).getText().toString().trim())) {
            return true;
        }
        if (TextUtils.isEmpty(((TextView) findViewById(R.id.tv_shoe_size)).getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the header toggle, the submit button and the shoe-size row, told
        // apart by view id.
        int id = v.getId();
        if (id == R.id.textview_publish) {
            // Flips the mode and redraws it. Since init hides this toggle in edit mode, in
            // practice a tap only moves the screen from read-only to edit.
            isEdit = !isEdit;
            init();
        } else if (id == R.id.btn_submit) {
            // Checks run in order and stop at the first failure, so each tap shows at most one
            // toast. First come the required fields, then the phone through Utils.isMobileNO, then
            // an email that only has to contain an @ sign.
            if (isInformationEmpty()) {
                Toast.makeText(this, getString(R.string.enrol_information_report_toast1), Toast.LENGTH_SHORT).show();
            } else {
                //验证手机号是否正确
                if (!Utils.isMobileNO(((EditText) findViewById(R.id.et_personal_tel)).getText().toString())) {
                    Toast.makeText(this, getString(R.string.enrol_information_report_toast2), Toast.LENGTH_SHORT).show();
                } else { //验证邮箱是属否正确
                    if (!((EditText) findViewById(R.id.et_personal_email)).getText().toString().contains("@")) {
                        Toast.makeText(this, getString(R.string.enrol_information_report_toast3), Toast.LENGTH_SHORT).show();
                    } else {
                        // The form goes out as a JSON string inside the parameters DataLoader
                        // builds. The reply returns to taskFinished as
                        // TaskOrMethod_ApiSaveStudentInfo.
                        JSONObject jsonobj = getJSONObj();
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ApiSaveStudentInfo,
                                DataLoader.getInstance().getEnrolSaveStudentInfoParams(jsonobj.toString()), this);
                    }
                }
            }
        } else if (id == R.id.ll_shoe_size && isEdit) {
            // The row listener is set in every mode, so this isEdit test is what keeps the shoe
            // size fixed in read-only mode.
            showShoeSizeSelectWindow();
        }
    }
}
