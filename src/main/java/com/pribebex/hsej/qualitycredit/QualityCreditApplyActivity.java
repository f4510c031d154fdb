/*
 * Signs the user in to an activity for quality credit using an activity id ("hdid") and an
 * authorisation code. The two values can be typed in, filled from intent extras, or, for the code,
 * taken from a scanned QR result. Applying takes two requests. The first looks up the activity by
 * hdid and, if the reply has a name, asks the user to confirm. Confirming sends the hdid and code
 * to check in, and a success toast shows the credits remembered from the lookup before the screen
 * closes.
 */
package com.pribebex.hsej.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.qrcode.QRcodeCaptureActivity;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.hs.zhhs.channel.login.LoginActivity;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import java.util.HashMap;

import org.json.JSONObject;

/****
 * 素质学分申请页面
 *
 */
public class QualityCreditApplyActivity extends BaseActivity {

    /**
     * Set from the lookup reply's "item". It becomes an empty object when "item" exists but is not
     * an object.
     */
    private JSONObject Data_JsonObject;//根据活动ID获取的活动信息
    /**
     * Filled during the lookup and shown in the check-in success toast. It is 0 when the reply has
     * no "credits".
     */
    private double credits=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualitycredit_apply);
        setTitleText(R.string.credit_homepage_title);
        // The id field is only overwritten when the extra exists, but the code field is set from
        // its extra every time.
        if(getIntent().getStringExtra("hdid")!=null){
            EditText et_apply_coding=((EditText)findViewById(R.id.et_apply_coding));
            et_apply_coding.setText(getIntent().getStringExtra("hdid"));
        }


        ((EditText) findViewById(R.id.et_apply_auth_code)).setText(getIntent().getStringExtra("code"));
    }

    /**
     * The checks run in a fixed order: empty hdid, then empty code, then login, then network. The
     * lookup request starts only after all four pass.
     */
    public void on_apply_Click(View view) {
        switch (view.getId()) {
            case R.id.btn_apply://申请
                String activity_hdid = ((EditText) findViewById(R.id.et_apply_coding)).getText().toString();
                String activity_code = ((EditText) findViewById(R.id.et_apply_auth_code)).getText().toString();
                if (Utils.isTextEmpty(activity_hdid)) {
                    Toast.makeText(this, R.string.credit_apply_hint1, Toast.LENGTH_LONG).show();
                } else if (Utils.isTextEmpty(activity_code)) {
                    Toast.makeText(this, R.string.credit_apply_hint2, Toast.LENGTH_LONG).show();
                } else {
                    if (!DataLoader.getInstance().isLogin()) {
                        // After logging in nothing resumes the application, so the user has to tap
                        // apply again.
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    } else if (!Utils.isInternetAvaiable(this)) {
                        Toast.makeText(this, getResources().getString(R.string.internet_avaiable_false), Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog shown here is removed in taskFinished, whatever the
                        // reply.
                        showDialogCustom();
                        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityGetActivity,
                                DataLoader.getInstance().getActivithdid(activity_hdid), this);
                    }
                }
                break;
            case R.id.btn_saoma://扫一扫
                Intent intent = new Intent(this, QRcodeCaptureActivity.class);
                intent.putExtra("isFromQualityCredit",true);
                // The scan result returns through onActivityResult, matched by this request code.
                startActivityForResult(intent, Configs.REQUESTCODE_QualityCredit);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match. Any other result, or a cancelled
        // scan, changes nothing.
        if (resultCode == RESULT_OK && requestCode == Configs.REQUESTCODE_QualityCredit) {
            Bundle bundle = data.getExtras();
            String code = bundle.getString("result");
            // Only a result containing the gotopage scheme, in either capitalisation, is parsed
            // into URL parameters.
            if(code.contains("accessResource://gotopage") || code.contains("accessresource://gotopage")){
                HashMap<String,String> map = Utils.getUrlParamsMap(code);
                if (map == null||map.size()==0)return;
                // The scanned "id" parameter goes into the authorisation code field, and only when
                // its "type" parameter equals "50" ignoring case. The hdid field is not touched.
                if (map.containsKey("type") && map.get("type").equalsIgnoreCase("50")){
                    ((EditText) findViewById(R.id.et_apply_auth_code)).setText(""+map.get("id"));
                }
            }

        }
    }

    @Override
    public void taskFinished(TaskType type, Object data, boolean fromCache) {
        super.taskFinished(type, data, fromCache);
        // The dialog is removed before the data checks, so it also closes when the reply is null
        // or an Error.
        removeDialogCustom();

        if (data == null) {
            return;
        } else if (data instanceof Error) {
            Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case TaskOrMethod_QualityGetActivity://根据活动ID获取活动信息
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    // A reply without "item" ends silently, with no dialog and no toast.
                    if (jsonObject.has("item")) {
                        Data_JsonObject = jsonObject.optJSONObject("item");
                        if (Data_JsonObject == null) Data_JsonObject = new JSONObject();
                        Log.d("tang",Data_JsonObject.toString());
                        // A non-empty name opens the confirmation dialog; an empty or missing name
                        // shows the wrong-coding toast.
                        if (Data_JsonObject.optString("name").length() > 0 && Data_JsonObject.optString("name") != null) {
                            new AlertDialog.Builder(this)
                                    .setContent(getString(R.string.credit_apply_text1) + Data_JsonObject.optString("name") + getString(R.string.credit_apply_text2)).setOption(R.string.credit_apply_cancel, null)
                                    .setOption(R.string.credit_apply_sure, new AlertDialog.OnItemClickListener() {
                                        @Override
                                        public void onClick(AlertDialog dialog) {

                                            // Both fields are read again when the user confirms,
                                            // so edits made while the dialog was open are what
                                            // gets sent.
                                            String activity_hdid = ((EditText) findViewById(R.id.et_apply_coding)).getText().toString();
                                            String activity_code = ((EditText) findViewById(R.id.et_apply_auth_code)).getText().toString();
                                            showDialogCustom();
                                            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityCheckActivity,
                                                    DataLoader.getInstance().getActivitCode(activity_hdid, activity_code), QualityCreditApplyActivity.this);
                                        }
                                    }).builder().show();
                        } else {
                            Toast.makeText(this, getString(R.string.credit_apply_coding_wrong), Toast.LENGTH_SHORT).show();
                        }
                        // Credits are stored even when the name is empty and no dialog opens.
                        credits = Data_JsonObject.optDouble("credits",0);
                    }
                }
                break;

            case TaskOrMethod_QualityCheckActivity://根据活动ID和验证码进行签到。

                // Any JSONObject reply counts as a successful check-in; its contents are not
                // inspected.
                if (data instanceof JSONObject) {
                	
                    String succeed =getString(R.string.credit_apply_register_succeed);
                    String credit =getString(R.string.credit_apply_register_credit);
                    // The amount is wrapped in a coloured font tag. For example, with credits 2
                    // the text reads succeed + "+" + formatCredits(2) + credit.
                    Spanned text = Html.fromHtml(succeed+"<font color=#dd5050>+" + Utils.formatCredits(credits) + "</font>"+credit);	
                	// The toast uses the application context and is created before finish is
                	// scheduled.
                	Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
                	toast.setGravity(Gravity.CENTER, 0, 0);
                	toast.show();
                    // Closing is delayed by 800 ms after the toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 800);

                }
                break;

            default:
                break;
        }
    }


}
