// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.sdk;

/** The settings of one WebView; each setter goes to the system WebView's android.webkit.WebSettings. */
public class WebSettings {

    /** Do not use the cache, load from the network; same value as android.webkit.WebSettings'. */
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        mSettings.setSupportMultipleWindows(support);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    /**
     * HTML5 AppCache is gone from the system WebView (Chromium removed it; the setting left the SDK
     * in API 33), so there is nothing to switch on; X5 had its own.
     */
    public void setAppCacheEnabled(boolean flag) {
    }

    /** See setAppCacheEnabled: the system WebView keeps no AppCache, so the path is not used. */
    public void setAppCachePath(String appCachePath) {
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setGeolocationEnabled(boolean flag) {
        mSettings.setGeolocationEnabled(flag);
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }

    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }
}
