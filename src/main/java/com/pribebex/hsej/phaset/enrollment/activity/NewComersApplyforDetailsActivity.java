/*
 * A form screen for the application chosen on the previous screen. onCreate swaps the hint labels
 * according to the "type" extra. onCommitClick checks three fields in order, stops at the first
 * bad one with a toast, and otherwise sends them through DataLoader. taskFinished shows any error,
 * exception or string result as a toast. On a JSON result it opens a confirmation dialog whose
 * button closes the screen. The "type" extra is read again at each check rather than stored.
 */
package com.pribebex.hsej.phaset.enrollment.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

public class NewComersApplyforDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_applyfor_details);
        setTitleText(getIntent().getStringExtra("title"));
        // Type 2 gets the hint1/hint3 labels and a date-time input for the first field. Every
        // other value keeps hint4/hint5 and the field's default input type.
        if (getIntent().getIntExtra("type", 0) == 2) {
            ((TextView) findViewById(R.id.tv_hint1)).setText(R.string.enrol_enroll_applyfor_hint1);
            ((TextView) findViewById(R.id.tv_hint3)).setText(R.string.enrol_enroll_applyfor_hint3);
            ((EditText) findViewById(R.id.editview_1)).setInputType(InputType.TYPE_CLASS_DATETIME);
        } else {
            ((TextView) findViewById(R.id.tv_hint1)).setText(R.string.enrol_enroll_applyfor_hint4);
            ((TextView) findViewById(R.id.tv_hint3)).setText(R.string.enrol_enroll_applyfor_hint5);
        }
    }

    public void onCommitClick(View view) {
        String name = ((EditText) findViewById(R.id.editview_1)).getText().toString();
        // Each empty-field toast joins hint6 with a field label chosen by type, so for types 1 and
        // 2 it names the label shown on screen.
        if (Utils.isTextEmpty(name)) {
            Toast.makeText(mContext, getResources().getString(R.string.enrol_enroll_applyfor_hint6)
                    + (getIntent().getIntExtra("type", 0) == 1 ? getResources().getString(R.string.enrol_enroll_applyfor_hint4)
                    : getResources().getString(R.string.enrol_enroll_applyfor_hint1)), Toast.LENGTH_SHORT).show();
            return;
        }
        // The second field is held in idcard but is checked with Utils.isMobileNO. A value that
        // fails that test gets the phone-validity message.
        String idcard = ((EditText) findViewById(R.id.editview_2)).getText().toString();
        if (Utils.isTextEmpty(idcard)) {
            Toast.makeText(mContext, getResources().getString(R.string.enrol_enroll_applyfor_hint6)
                    + getResources().getString(R.string.enrol_enroll_applyfor_hint2), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isMobileNO(idcard)) {
            Toast.makeText(mContext, getResources().getString(R.string.login_register_phone_valid), Toast.LENGTH_SHORT).show();
            return;
        }
        String school = ((EditText) findViewById(R.id.editview_3)).getText().toString();
        if (Utils.isTextEmpty(school)) {
            Toast.makeText(mContext, getResources().getString(R.string.enrol_enroll_applyfor_hint6)
                    + (getIntent().getIntExtra("type", 0) == 1 ? getResources().getString(R.string.enrol_enroll_applyfor_hint5)
                    : getResources().getString(R.string.enrol_enroll_applyfor_hint3)), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is removed at the start of taskFinished, whatever the result.
        showDialogCustom();
        // The arguments are passed as idcard, school, type, name, which is not the order the
        // fields are read in.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GreenChannelSave,
                DataLoader.getInstance().getGreenChannelSaveParams(idcard, school, getIntent().getIntExtra("type", 0), name), this);
    }

    @Override
    public void taskFinished(TaskType mTaskType, Object resultObj, boolean isCache) {
        super.taskFinished(mTaskType, resultObj, isCache);
        removeDialogCustom();
        // Exception, Error and String results are all shown as messages. Only other objects reach
        // the switch.
        if (resultObj == null)
            return;
        else if (resultObj instanceof Exception) {
            Toast.makeText(mContext, ((Exception) resultObj).getMessage(),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (resultObj instanceof Error) {
            Toast.makeText(mContext, ((Error) resultObj).getMessage(),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (resultObj instanceof String) {
            Toast.makeText(mContext, (String) resultObj,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mTaskType) {
            case TaskOrMethod_GreenChannelSave:
                // A result that is none of the handled kinds and not a JSONObject passes without
                // feedback. The screen closes only when the user confirms the dialog.
                if (resultObj instanceof JSONObject) {
                    new AlertDialog.Builder(mContext)
                            .setContent(R.string.enrol_enroll_applyfor_hint7)
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    NewComersApplyforDetailsActivity.this.finish();
                                }
                            })
                            .builder().show();
                }
                break;
        }
    }
}
