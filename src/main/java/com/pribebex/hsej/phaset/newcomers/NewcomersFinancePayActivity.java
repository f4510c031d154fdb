/*
 * Shows the newcomer's tuition payment status. onCreate hides the layout and requests the
 * enrolment record by the "id" extra. taskFinished stores its "item" object in payInfo and then
 * calls refreshPayStatus to set the two text lines. The layout is revealed after the first
 * non-error response, even when no item came back.
 */
package com.pribebex.hsej.phaset.newcomers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 说明：
 * 财务交费
 */

public class NewcomersFinancePayActivity extends BaseActivity{

    /**
     * The "item" object from the last enrolment response. It stays null when the response has no
     * "item", and refreshPayStatus then leaves the texts as the layout defines them.
     */
    private JSONObject payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomers_finance_pay);
        findViewById(R.id.all_view).setVisibility(View.GONE);
        setTitleText(R.string.enrol_dormitory_finance_pay_title);
        showDialogCustom();
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_EnrolGetEnrol,
                DataLoader.getInstance().getEnrolGetEnrolParams(getIntent().getStringExtra("id")), NewcomersFinancePayActivity.this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
        super.taskFinished(taskType, data, isFromCache);
        removeDialogCustom();
        // Any result, including an error, dismisses the loading dialog. An Error only shows a
        // toast and leaves the layout hidden.
        if(data != null){
            if(data instanceof Error){
                Toast.makeText(NewcomersFinancePayActivity.this,
                        ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            }
            else{
                switch(taskType){
                    case TaskOrMethod_EnrolGetEnrol://获取入学签到信息
                        if (data instanceof JSONObject && ((JSONObject) data).has("item")) {
                            payInfo = ((JSONObject) data).optJSONObject("item");
                        }
                        refreshPayStatus();
                        findViewById(R.id.all_view).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    private void refreshPayStatus() {
        if (payInfo != null) {
            // optInt gives 0 for a missing key, so a record without completeStatus reads as
            // unpaid. Codes other than 0 and 1 change nothing.
            switch (payInfo.optInt("completeStatus")) {
                case 0://未交费
                    ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_finance_pay_no_finish_text);
                    ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info5);
                    break;
                case 1://已交费
                    // A paid amount of exactly 0 gets its own message. Any other amount is
                    // formatted with two decimals and thousands grouping, so 12345.6 becomes
                    // "12,345.60" and 0.5 becomes "0.50".
                    if (payInfo.optDouble("paidSchooling") == 0) {
                        ((TextView)findViewById(R.id.tv_first_line)).setText(R.string.enrol_finance_pay_finish_text3);
                    } else {
                        ((TextView)findViewById(R.id.tv_first_line)).setText(
                                getString(R.string.enrol_finance_pay_finish_text1)
                                + new DecimalFormat("###,###,##0.00").format(payInfo.optDouble("paidSchooling"))
                                + getString(R.string.enrol_finance_pay_finish_text2)
                        );
                    }
                    ((TextView)findViewById(R.id.tv_hint)).setText(R.string.enrol_hint_info4);
                    break;
            }
        }
    }

}
