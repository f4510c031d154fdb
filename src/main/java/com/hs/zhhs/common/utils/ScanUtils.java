/*
 * Runs the camera-permission and barcode-scanning flow: an optional consent dialog, a runtime
 * camera request through XXPermissions, then the HMS Scan Kit scanner, with progress reported
 * through ScanListener. State is one static listener set by openScanView(activity, listener) and a
 * default-preferences flag recording a past grant, which skips the consent dialog on later calls.
 * scanResult is called separately with the returned Intent and reports to the listener passed to
 * it, not the stored one.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hs.zhhs.R;
import com.hs.zhhs.common.base.BaseActivity;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.dialog.PermissionDialog;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.List;

/**
 * 二维码扫一扫的Util
 */
public class ScanUtils {
    // 二维码解码
    public static final int DECODE = 1;
    /**
     * Shared across all calls; each openScanView(activity, listener) replaces it, and
     * openScanView(activity) alone keeps whichever listener was set last.
     */
    private static ScanListener scanListener;

    public interface ScanListener {
        // 扫一扫的结果
        void getQRCode(Context context, String result);

        //开启扫一扫结束
        void openFinish();
    }

    private static void openFinish() {
        if (scanListener != null) {
            scanListener.openFinish();
        }
    }

    public static void openScanView(final BaseActivity activity) {
        // The flag becomes true only after a grant, so the consent dialog appears on every attempt
        // until the permission has been granted once.
        if (!PreferencesUtils.getBoolean("PrivacyCameraKey")) {
            PermissionDialog permissionDialog = new PermissionDialog(activity);
            permissionDialog.setOnConfirmListener(new PermissionDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    requestPermissions(activity);
                }

                @Override
                public void onDisagree() {
                    // Declining ends the flow through openFinish without requesting the
                    // permission.
                    openFinish();
                }

            });
            permissionDialog.show();
        } else {
            requestPermissions(activity);
        }
    }

    public static void openScanView(BaseActivity activity,
                                    ScanListener scanListeners) {
        scanListener = scanListeners;
        openScanView(activity);
    }

    private static void requestPermissions(final BaseActivity activity) {
        XXPermissions.with(activity)
                .permission(PermissionLists.getCameraPermission())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<IPermission> permissions, boolean allGranted) {
                        PreferencesUtils.putBoolean("PrivacyCameraKey", true);
                        // 700000 is the request code Scan Kit starts its scanner with; the result
                        // Intent returns to the activity under that code and is meant for
                        // scanResult.
                        ScanUtil.startScan(activity, 700000, new HmsScanAnalyzerOptions.Creator().create());
                        // openFinish fires right after the scanner is launched, not when scanning
                        // ends; the scan outcome arrives later through scanResult.
                        openFinish();
                    }

                    @Override
                    public void onDenied(List<IPermission> permissions, boolean doNotAskAgain) {
                        // When the user has chosen not to be asked again the runtime dialog can no
                        // longer appear, so the app's permission page is opened instead; this
                        // branch does not call openFinish.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setContent(activity.getString(R.string.camera_setting_key))
                                    .setOption(R.string.cancel, new AlertDialog.OnItemClickListener() {
                                        @Override
                                        public void onClick(AlertDialog dialog) {
                                            openFinish();
                                        }
                                    })
                                    .setOption(R.string.go_setting_key, new AlertDialog.OnItemClickListener() {
                                        @Override
                                        public void onClick(AlertDialog dialog) {
                                            // Going to settings does not call openFinish either;
                                            // only the cancel option ends the flow here.
                                            Utils.toSelfSetting(activity);
                                        }
                                    })
                                    .builder().show();
                        }
                    }
                });
    }

    // 扫描结果的处理
    public static void scanResult(Context context, Intent data,
                                  ScanListener scanListener) {
        // 开启扫一扫界面的返回
        if (data != null) {
            // Scan Kit places the decoded HmsScan under the SCAN_RESULT extra, and
            // getOriginalValue gives its raw decoded text.
            HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
            if (scanListener != null) {
                scanListener.getQRCode(context, hmsScan.getOriginalValue());
            }
            Log.d("TAG", "scanResult: " + hmsScan.getOriginalValue());
        } else {
            //开启扫一扫结束
            if (scanListener != null) {
                // A null Intent is treated as the scan ending without a result.
                scanListener.openFinish();
            }
        }
    }
}
