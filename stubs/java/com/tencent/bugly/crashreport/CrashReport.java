// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport), not the real library: own code
// written from the older start's call (StartupActivity). The served SDK uploads crashes to Tencent's
// servers, an outside service that cannot be reached here: this only keeps the app id it was given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String sAppId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }
}
