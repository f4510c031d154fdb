// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Set-up of the web core. The real SDK downloads and loads the X5 core from Tencent's servers; this
 * stand-in has no core to fetch, so pages always run in the system WebView and init says so.
 */
public class QbSdk {

    private static boolean sDownloadWithoutWifi;
    private static final Map<String, Object> sTbsSettings = new HashMap<>();

    /** Whether the core may be downloaded over mobile data; recorded only, nothing is downloaded. */
    public static void setDownloadWithoutWifi(boolean downloadWithoutWifi) {
        sDownloadWithoutWifi = downloadWithoutWifi;
    }

    /**
     * Reports at once that initialisation is over: onCoreInitFinished, then onViewInitFinished(false),
     * where false means the X5 core is not used and WebView is the system one.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /** Keeps the core's settings (for example "use_speedy_classloader"); there is no core to apply them to. */
    public static void initTbsSettings(Map<String, Object> settings) {
        sTbsSettings.putAll(settings);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5 is true when the X5 core is in use, false for the system WebView. */
        void onViewInitFinished(boolean isX5);
    }
}
