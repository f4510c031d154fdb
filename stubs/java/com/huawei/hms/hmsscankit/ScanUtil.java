// Stand-in for Huawei HMS ScanKit, not the real library (a device SDK that no registry serves):
// own code written from the callers in com.hs.zhhs (ScanUtils), with only what they use.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Starts the scan screen for a result. The screen belongs to the host (on a device, the SDK's
 * own activity): it is asked for with {@link #ACTION_SCAN}, and it answers RESULT_OK with an
 * Intent whose {@link #RESULT} extra is a {@link com.huawei.hms.ml.scan.HmsScan}.
 */
public class ScanUtil {

    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.action.SCAN";
    /** Extra of the result Intent holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    public static final int SUCCESS = 0;
    /** No scan screen on this system. */
    public static final int ERROR_NO_SCANNER = 1;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(ACTION_SCAN).setPackage(activity.getPackageName());
        try {
            activity.startActivityForResult(intent, requestCode);
            return SUCCESS;
        } catch (ActivityNotFoundException e) {
            return ERROR_NO_SCANNER;
        }
    }
}
