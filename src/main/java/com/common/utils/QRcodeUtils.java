/*
 * Starts a camera scan and sends each decoded result to one of several handlers. startScan must
 * run first: it saves the calling activity in a static weak reference and, once camera and storage
 * access are granted, opens the scan screen. The host activity then passes its onActivityResult
 * arguments to qrcodeResult. That method reads the scan from the result intent and calls
 * hlandResult on the saved activity. hlandResult picks one action from flags on that activity's
 * launching intent and from the scanned text's prefix.
 */
package com.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.priledor.AlertDialog;
import com.model.DataLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pribebex.hsej.QRcodeResultActivity;
import com.hs.zhhs.common.utils.Utils;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Runs the HMS scan flow. The activity given to startScan is weakly referenced and reused
 * when the result comes back.
 */
public class QRcodeUtils {

    /**
     * Request code that ScanUtil.startScan is given and that qrcodeResult checks for, so the two
     * must stay equal; other codes make qrcodeResult return false.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 1;

    /**
     * Static state shared by startScan and qrcodeResult. A weak reference keeps the static field
     * from holding the activity in memory; each startScan call replaces it, so only the most
     * recent caller gets the result.
     */
    private static WeakReference<FragmentActivity> sActivityRef;
    public static final int GENERATE_CODE = 666;
    public static final int GENERATE = 2;
    public static final int CAMERA_REQ_CODE = 111;
    public static final int DECODE = 1;

    public static void startScan(FragmentActivity activity) {
        // Saved before the permission request, because the scan result comes back later through
        // qrcodeResult, which reads this reference.
        sActivityRef = new WeakReference<>(activity);
        RxPermissions rxPermissions = new RxPermissions(activity);
        try {
            // With several permissions, RxPermissions emits one combined boolean that is true only
            // if every permission was granted.
            rxPermissions.request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            ).subscribe(granted -> {
                if (granted) {
                    // 已经申请成功过了 , 开始扫码...
                    ScanUtil.startScan(activity, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
                } else { // 未获取权限
                    // If either permission is denied, the scan does not start; the dialog's
                    // confirm button sends the user to this app's system settings page instead.
                    new AlertDialog.Builder(activity)
                            .setContent("暂无权限!   请前往设置打开相机和存储权限")
                            .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    // Uses the activity that showed this dialog.
                                    toSelfSetting(activity);
                                }
                            }).builder().show();
                }
            });
        } catch (Exception e) {
            // Exceptions from building or subscribing to the request are only logged, so the user
            // sees nothing and the scan does not start.
            Log.d("TAG", "startScan: ", e);
        }
    }

    public static Boolean qrcodeResult(int requestCode, int resultCode, Intent data) {
        // Returns true for every successful scan result, even when nothing is shown because the
        // scan or the activity is gone, so callers know the result was consumed. False lets
        // callers handle other request codes.
        if (requestCode == REQUEST_CODE_SCAN_ONE && resultCode == Activity.RESULT_OK) {
            HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
            // The activity is null if startScan never ran or the activity has been collected; a
            // finishing activity is also skipped so no dialog or toast is shown on it.
            FragmentActivity activity = sActivityRef != null ? sActivityRef.get() : null;
            if (scan != null && activity != null && !activity.isFinishing()) {
                hlandResult(scan.originalValue, activity);
            }
            return true;
        }
        return false;
    }

    // 处理返回结果
    private static void hlandResult(String resultString, FragmentActivity context) {
        // Branch order matters. An empty scan shows a toast. Any other scan goes straight back as
        // a result when the launching intent has isFromQualityCredit set. Only after that are the
        // text prefixes and the web flags checked, and any text that matches nothing opens the
        // generic result screen.
        if (Utils.isTextEmpty(resultString)) {
            Toast.makeText(context, "识别失败...", Toast.LENGTH_SHORT).show();
        } else if (context.getIntent().getBooleanExtra("isFromQualityCredit", false)) {
            // The scanned text is put under "result" and set as this activity's result; the
            // activity is not finished here.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            intent.putExtras(bundle);
            context.setResult(Activity.RESULT_OK, intent);
        } else if (resultString.contains("accessResource://gotopage") || resultString.contains("accessresource://gotopage")) {
            //读取配置
            HashMap<String, String> urlParams = Utils.getUrlParamsMap(resultString);
            if (urlParams != null && urlParams.size() != 0 && urlParams.containsKey("type")) {
                // Runs only when the parsed parameters include "type"; "id" may be absent and is
                // then passed as null.
                DataLoader.getInstance().openQrcodeSources(context, urlParams, urlParams.get("type"), urlParams.get("id"), false);
            }
        } else if (resultString.startsWith("zc_szxf://")) {
            HashMap<String, String> urlParams = getUrlParamsWihtUrl(resultString);//读取配置
            //判断是否跟首页传的ID是否相同
            String hdid = context.getIntent().getStringExtra("hdid");
            String qrhdid = urlParams.get("hdid");
            // An empty or missing hdid on the launching intent accepts any code, including one
            // without hdid; otherwise the code's hdid must match exactly, or the mismatch alert is
            // shown.
            if (Utils.isTextEmpty(hdid) || hdid.equals(qrhdid)) {
                new AlertDialog.Builder(context)
                        .setContent(R.string.quality_credit_sign_confirm)
                        .setOption(R.string.cancel, null)
                        .setOption(R.string.confirm, new AlertDialog.OnItemClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {

                            }
                        }).builder().show();
            } else {
                new AlertDialog.Builder(context)
                        .setContent(R.string.quality_credit_sign_alert_rqcode)
                        .setOption(R.string.confirm, null).builder().show();
            }
        } else if (resultString.startsWith("zc_zcgl://")) {
            WebViewActivity.instance.getScanQRResult(resultString);
        } else if (context.getIntent().getBooleanExtra("isActivityAuthCode", false) || context.getIntent().getBooleanExtra("isWebScan", false)) {
            // Text that matches no known prefix is sent to the web page when the activity was
            // opened for an auth code or a web scan.
            WebViewActivity.instance.getScanQRCode(resultString);
        } else {
            Intent intent = new Intent(context, QRcodeResultActivity.class);
            intent.putExtra("result", resultString);
            context.startActivity(intent);
        }
    }

    private static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app-details settings screen is opened for this package URI; API 8 and
        // below use the legacy settings component instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    private static HashMap<String, String> getUrlParamsWihtUrl(String url) {
        HashMap<String, String> urlParams = new HashMap<>();
        url = url.substring(url.indexOf("zc_szxf://") + 10);
        String[] pairs = url.split("&");
        for (int i = 0; i < pairs.length; i++) {
            String[] keyValue = pairs[i].toString().split("=");
            // Only pairs that split into exactly two parts are kept. "a=" gives one part and
            // "a=b=c" gives three, so both are dropped; a repeated key keeps its last value.
            if (keyValue.length == 2) {
                urlParams.put(keyValue[0].toString(), keyValue[1].toString());
            }
        }
        return urlParams;
    }
}
