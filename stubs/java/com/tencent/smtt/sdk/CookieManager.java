// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.sdk;

/**
 * The app-wide cookie store of web pages: the system WebView's android.webkit.CookieManager, looked
 * up at each call (not kept), so it is always the one the system WebView uses.
 */
public class CookieManager {

    private static CookieManager sInstance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    private static android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    /** Removes every cookie; callback (may be null) gets whether any were removed. */
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback);
    }

    /** Writes the cookies to disk now. */
    public void flush() {
        system().flush();
    }

    public synchronized void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public synchronized void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        system().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }

    /** value is one Set-Cookie header value, for url. */
    public synchronized void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public boolean hasCookies() {
        return system().hasCookies();
    }
}
