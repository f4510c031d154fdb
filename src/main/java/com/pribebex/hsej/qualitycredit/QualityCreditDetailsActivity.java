/*
 * Shows the details of one activity, chosen by the "hdid" intent extra. It first requests the
 * read-media-images permission: loading starts only when the grant callback reports true, and a
 * denial closes the screen. Loading requests the activity and overlays a watermark built from the
 * logged-in user's info. The reply then fills the text fields, the status line, the sign-in button
 * state and an HTML introduction. The details layout stays hidden until a reply with an "item"
 * object arrives. The sign-in button opens the QR scanner with the loaded activity's hdid.
 */
package com.pribebex.hsej.qualitycredit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.common.utils.Utils;
import com.common.view.Watermark;
import com.hs.zhhs.common.widget.web.CustomWebview;
import com.priledor.qrcode.QRcodeCaptureActivity;
import com.model.DataLoader;
import com.model.TaskType;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;

import org.json.JSONObject;

import java.util.List;

public class QualityCreditDetailsActivity extends BaseActivity {
    /**
     * Points at the most recently created screen. Cleared when that screen is destroyed.
     */
    public static QualityCreditDetailsActivity instance = null;
    /**
     * Null until a reply with an "item" object arrives. Before that, the sign-in button opens the
     * scanner with no hdid extra.
     */
    private JSONObject getActivity_JsonObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_qualitycredit_information);
        setTitleText(R.string.credit_homepage_title);
        // The details stay hidden until taskFinished has filled every field.
        findViewById(R.id.layout_quality_credit_details).setVisibility(View.GONE);
        chenkPermissions();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    private void chenkPermissions() {

        XXPermissions.with(this)
                .permission(PermissionLists.getReadMediaImagesPermission())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<IPermission> permissions, boolean granted) {
                        // load runs only when the flag is true. Otherwise nothing loads and the
                        // layout stays hidden.
                        if (granted) {
                            load();
                        }
                    }

                    @Override
                    public void onDenied(List<IPermission> permissions, boolean doNotAskAgain) {
                        // Denying the permission closes the screen, so no details are shown
                        // without it.
                        finish();
                    }
                });
    }

    private void load() {

        refreshData();

        // The watermark appears only when user info exists. The three fields are joined with
        // hyphens, for example values a, b and c give "a-b-c".
        JSONObject userInfoObj = DataLoader.getInstance().getUserInfoObj();
        if (userInfoObj != null) {

            String text = String.format("%s-%s-%s",
                    userInfoObj.optString("yxmc"),
                    userInfoObj.optString("bjmc"),
                    userInfoObj.optString("xm"));

            Watermark.getInstance().show(this, text);
        }

    }

    public void refreshData() {
        showDialogCustom();
        // The hdid extra is passed as is, including null when the extra is absent. The reply comes
        // back through taskFinished.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityGetActivity,
                DataLoader.getInstance().getActivithdid(getIntent().getStringExtra("hdid")), this);
    }

    public void on_register_Click(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_register://立即签到
                Intent intent = new Intent();
                intent.setClass(QualityCreditDetailsActivity.this, QRcodeCaptureActivity.class);
                if (getActivity_JsonObject != null)
                    intent.putExtra("hdid", getActivity_JsonObject.optString("hdid"));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object data, boolean fromCache) {
        super.taskFinished(type, data, fromCache);
        // The progress dialog from refreshData is removed before the data checks, so it also
        // closes when the reply is null or an Error.
        removeDialogCustom();

        if (data == null) {
            return;
        } else if (data instanceof Error) {
            Toast.makeText(this, ((Error) data).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case TaskOrMethod_QualityGetActivity://获取活动信息
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) data;
                    // A reply whose "item" is missing or not an object leaves the details layout
                    // hidden.
                    if (jsonObject.optJSONObject("item") != null) {
                        getActivity_JsonObject = jsonObject.optJSONObject("item");
                        // 活动名称
                        ((TextView) findViewById(R.id.tv_activityName_info)).setText(getActivity_JsonObject.optString("name"));

                        ((TextView) findViewById(R.id.tv_activityTime_info)).setText(Utils.getTimeScores(this, getActivity_JsonObject.optLong("startTime"), getActivity_JsonObject.optLong("endTime")));
                        ((TextView) findViewById(R.id.tv_sponsor_info)).setText(getActivity_JsonObject.optString("unit"));// 主办方
                        ((TextView) findViewById(R.id.tv_activity_type_info)).setText(getActivity_JsonObject.optString("activityType"));// 类别：
                        // The status text is set only for values 1 to 3, and any other value
                        // leaves the text from the layout.
                        String state = "";
                        switch (getActivity_JsonObject.optInt("activityStatus")) {//活动状态（1：未开始；2：进行中;3:已结束）
                            case 1:
                                state = getString(R.string.credit_activity_state_no_start);
                                ((TextView) findViewById(R.id.tv_activity_state_info)).setText(state);// 状态
                                break;

                            case 2:
                                state = getString(R.string.credit_activity_state_underway);
                                ((TextView) findViewById(R.id.tv_activity_state_info)).setText(state);// 状态
                                break;

                            case 3:
                                String over_back = getApplication().getString(R.string.credit_activity_state_over_back);
                                String over = getApplication().getString(R.string.credit_activity_state_over);
                                // The participant count "cyrs" is wrapped in a coloured font tag
                                // between the two status strings.
                                Spanned text = Html.fromHtml(over + "<font color=#dd5050>" + getActivity_JsonObject.optInt("cyrs") + "</font>" + over_back);
                                ((TextView) findViewById(R.id.tv_activity_state_info)).setText(text);// 状态
                                break;

                            default:
                                break;
                        }
                        // Values 1 and 3 disable the button with black text and a fixed label, and
                        // 4 disables it and shows the credits earned. Any other value leaves the
                        // button as the layout defines it, still clickable.
                        switch (getActivity_JsonObject.optInt("checkStatus")) {//签到状态
                            case 1:
                                findViewById(R.id.btn_activity_register).setBackgroundResource(R.drawable.shape_qualitcredit_button_unable);
                                ((Button) findViewById(R.id.btn_activity_register)).setTextColor(Color.BLACK);
                                findViewById(R.id.btn_activity_register).setClickable(false);
                                ((Button) findViewById(R.id.btn_activity_register)).setText(R.string.credit_detail_btn_weikaishi);
                                break;

                            case 3:
                                findViewById(R.id.btn_activity_register).setBackgroundResource(R.drawable.shape_qualitcredit_button_unable);
                                ((Button) findViewById(R.id.btn_activity_register)).setTextColor(Color.BLACK);
                                findViewById(R.id.btn_activity_register).setClickable(false);
                                ((Button) findViewById(R.id.btn_activity_register)).setText(R.string.credit_detail_btn_over);
                                break;

                            case 4:
                                findViewById(R.id.btn_activity_register).setBackgroundResource(R.drawable.shape_qualitcredit_button_unable);
                                findViewById(R.id.btn_activity_register).setClickable(false);
                                String text02 = getString(R.string.credit_detail_register_after);
                                // Case 4 sets no text colour; the font tags below supply the
                                // colours. For example credits 1.5 gives text02, then "+" +
                                // formatCredits(1.5), then text01.
                                Double credits_double = getActivity_JsonObject.optDouble("credits");
                                String score = Utils.formatCredits(credits_double);
                                String text01 = getString(R.string.credit_detail_register_credit);
                                Spanned text = Html.fromHtml("<font color=#000000>" + text02 + "</font><font color=#dd5050>+" + score + "</font><font color=#000000>" + text01 + "</font>");
                                ((Button) findViewById(R.id.btn_activity_register)).setText(text);
                                break;

                            default:
                                break;
                        }
                        String info = getActivity_JsonObject.optString("introduction");
                        // An empty or null introduction is replaced with two spaces before it is
                        // loaded.
                        if (Utils.isTextEmptyNull(info)) {
                            info = "  ";
                        }

                        CustomWebview webView = (CustomWebview) findViewById(R.id.tv_activity_introduce_info);
                        // A colour of 0 is fully transparent, so the page shows the layout's
                        // background behind it.
                        webView.setBackgroundColor(0);
                        webView.loadUrlHtml(this, info);

                        // The layout becomes visible only after all fields above are filled.
                        findViewById(R.id.layout_quality_credit_details).setVisibility(View.VISIBLE);

                    }
                }
                break;

            default:
                break;
        }
    }
}
