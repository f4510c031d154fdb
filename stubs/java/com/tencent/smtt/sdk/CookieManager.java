// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.sdk;

/** The app-wide cookie store of web pages: the system WebView's android.webkit.CookieManager. */
public class CookieManager {

    private static CookieManager sInstance;

    private final android.webkit.CookieManager mCookieManager;

    private CookieManager(android.webkit.CookieManager cookieManager) {
        mCookieManager = cookieManager;
    }

    public static synchronized CookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new CookieManager(android.webkit.CookieManager.getInstance());
        }
        return sInstance;
    }

    /** Removes every cookie; callback (may be null) gets whether any were removed. */
    public void removeAllCookies(ValueCallback<Boolean> callback) {
        mCookieManager.removeAllCookies(callback);
    }

    /** Writes the cookies to disk now. */
    public void flush() {
        mCookieManager.flush();
    }

    public synchronized void setAcceptCookie(boolean accept) {
        mCookieManager.setAcceptCookie(accept);
    }

    public synchronized void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        mCookieManager.setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }

    /** value is one Set-Cookie header value, for url. */
    public synchronized void setCookie(String url, String value) {
        mCookieManager.setCookie(url, value);
    }

    public boolean hasCookies() {
        return mCookieManager.hasCookies();
    }
}
