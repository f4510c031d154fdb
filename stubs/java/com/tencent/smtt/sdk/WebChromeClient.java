// Stand-in for Tencent X5 (tbssdk, com.tencent.tbs:tbssdk), not the real library: own code written
// from the app's callers in com.hs.zhhs (TBSWebView, WebActivity, CourseActivity, GuideActivity,
// LoginActivity, CodeLoginActivity, HttpClient), with only what they use, delegating to the system
// WebView (android.webkit). No X5 core is downloaded or loaded.
package com.tencent.smtt.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Browser-side events of a WebView that an app overrides (progress, file chooser, full-screen video,
 * location prompt, console). WebView.setWebChromeClient passes each event of the system WebView on
 * to these methods; the defaults do what the system WebView does by itself.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * A page asks for files. true: the app takes the request and must later give filePathCallback
     * the chosen Uris or null; false: the request is refused.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** The page goes full screen (a video); view is to be shown in place of the page. */
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /** A page asks for the location; by default the request gets no answer, so it is not granted. */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    /** true: the app handled the message; false: the WebView logs it. */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /** What a page's file chooser asks for. */
    public static abstract class FileChooserParams {

        /** An intent that opens a chooser for the requested kind of files. */
        public abstract Intent createIntent();
    }
}
