/*
 * Runs a scan in three steps: request camera permission, launch ScanUtil's scan screen, and handle
 * the result in onActivityResult. A decoded value is wrapped in a zxing Result and passed to
 * handleDecode. handleDecode uses the launch intent and the text to choose a path: return the text
 * to the caller, send a sign-in request through DataLoader, or pass the text to
 * ClientHelper.openScanCode. The sign-in path keeps the page open with a progress dialog until
 * taskFinished gets the reply, then opens QualityResultActivity and finishes. The other paths
 * finish at once.
 */
package com.priledor.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.utils.Utils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseActivity;
import com.pribebex.hsej.R;
import com.pribebex.hsej.qualitycredit.QualityResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 扫一扫：有相机权限后打开扫码界面（ScanUtil.startScan），扫到的内容交给 handleDecode，没扫到或没有权限就关闭。
 * 页面内容是一块 FrameLayout（mMainLayout 的第二个子 View），子类可以在上面加自己的面板、改写 handleDecode。
 * handleDecode：带 isFromQualityCredit 打开时把内容作为 "result" 返回；素质学分签到码 zc_szxf://hdid=...&code=...
 * 用于签到（带 hdid 打开时须是该活动的码），签到结果在 QualityResultActivity 显示；其他内容按当前版本的扫码处理。
 */
public class QRcodeCaptureActivity extends BaseActivity {
    private static final int REQUEST_SCAN = 700001;
    private static final String SIGN_IN_PREFIX = "zc_szxf://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_capture);
        setTitleText(R.string.qrcode_capture_title);
        XXPermissions.with(this).permission(PermissionLists.getCameraPermission()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<IPermission> permissions, boolean allGranted) {
                ScanUtil.startScan(QRcodeCaptureActivity.this, REQUEST_SCAN, new HmsScanAnalyzerOptions.Creator().create());
            }

            @Override
            public void onDenied(List<IPermission> permissions, boolean doNotAskAgain) {
                Toast.makeText(QRcodeCaptureActivity.this, R.string.qrcode_capture_no_camera, Toast.LENGTH_SHORT).show();
                // Without camera access there is nothing to scan, so the page closes.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        // A cancelled result, missing data or a missing HmsScan extra closes the page.
        HmsScan scan = resultCode == RESULT_OK && data != null ? (HmsScan) data.getParcelableExtra(ScanUtil.RESULT) : null;
        if (scan == null) {
            finish();
        } else {
            // Converts the scan result to a zxing Result carrying only the text and the QR format,
            // so handleDecode and its overrides keep one signature. No image is passed.
            handleDecode(new Result(scan.getOriginalValue(), null, null, BarcodeFormat.QR_CODE), null);
        }
    }

    /**
     * 处理扫到的内容；barcode 为扫到的图像，可为 null
     */
    public void handleDecode(Result result, Bitmap barcode) {
        String text = result.getText();
        // The quality-credit caller takes precedence: any text, sign-in code or not, is returned
        // unprocessed.
        if (getIntent().getBooleanExtra("isFromQualityCredit", false)) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } else if (text != null && text.startsWith(SIGN_IN_PREFIX)) {
            // Parses the text after the prefix as a query string, for example hdid=A1&code=B2
            // gives hdid A1 and code B2.
            Map<String, String> params = Utils.getUrlParamsMap("?" + text.substring(SIGN_IN_PREFIX.length()));
            String hdid = getIntent().getStringExtra("hdid");
            // When the intent carries an hdid, the code's hdid must match it. With no hdid in the
            // intent, a code for any activity is accepted.
            if (!TextUtils.isEmpty(hdid) && !hdid.equals(params.get("hdid"))) {
                Toast.makeText(this, R.string.quality_credit_sign_alert_rqcode, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The dialog stays up until taskFinished, and the page does not finish here.
            showDialogCustom();
            DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_QualityCheckActivity,
                    DataLoader.getInstance().getActivitCode(params.get("hdid"), params.get("code")), this);
        } else {
            ClientHelper.openScanCode(this, false, text);
            finish();
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result, boolean success) {
        removeDialogCustom();
        // The dialog is removed for every task, but only the sign-in task goes on to the result
        // page.
        if (type != TaskType.TaskOrMethod_QualityCheckActivity) {
            return;
        }
        // 签到结果：成功时为服务端返回的 {state, message, name}，失败时为失败的提示
        JSONObject shown = result instanceof JSONObject ? (JSONObject) result : new JSONObject();
        // A result that is not JSON becomes state false, with the Error's message or an empty
        // message. A JSONException is ignored, and the object is shown as built so far.
        try {
            if (!(result instanceof JSONObject)) {
                shown.put("state", false).put("message", result instanceof Error ? ((Error) result).getMessage() : "");
            }
        } catch (JSONException e) {
        }
        QualityResultActivity.startTargetActivity(this, shown.toString());
        finish();
    }
}
