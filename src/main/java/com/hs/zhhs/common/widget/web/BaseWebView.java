/*
 * Shows app pages in a WebView that has JavaScript and DOM storage on, caching off and a client
 * tag added to the user agent. Its built-in WebViewClient routes link clicks: tel: links go to a
 * dialer helper, and other links go to an optional WebViewListener that decides. Without a
 * listener, the URL loads in this same view. Page-finished events go to the same listener, and
 * destroy wipes cached and stored data before releasing the view.
 */
package com.hs.zhhs.common.widget.web;

import android.content.Context;
import android.graphics.Canvas;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;

public class BaseWebView extends WebView {

    private Context mContext;
    private TextView title;
    private WebViewListener mListener;

    /**
     * All constructors install this client through initView, and it reads mListener when each
     * event fires, so a listener set after construction still takes effect.
     */
    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // For tel:+123 the scheme is stripped and +123 is handed to Utils.call; returning true
            // stops the WebView from loading the tel: URL itself.
            if (url.startsWith("tel:")) {// 支持点击拨打电话
                Utils.call(url.replace("tel:",""));
                return true;
            }

            // The listener's answer is returned unchanged, so a false from it lets the WebView
            // load the URL normally.
            if (mListener != null) {
                return mListener.shouldOverrideUrlLoading(url);
            }

            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("TAG", "onPageFinished: ");
            if (mListener != null) {
                mListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any page with a certificate error fail to load instead of going on.
            handler.cancel();
        }
    };

    public BaseWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    public void setListener(WebViewListener listener) {
        this.mListener = listener;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setWebViewClient(client);
        setWebChromeClient(new WebChromeClient());
        initWebViewSettings();
        this.setClickable(true);
        this.requestFocus();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(false);
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The suffix is appended to the default agent, so an agent ending in Safari/537.36 becomes
        // one ending in Safari/537.36/HSEJClient.
        String ua = webSetting.getUserAgentString();
        webSetting.setUserAgentString(ua + "/" + "HSEJClient");
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    @Override
    public void destroy() {
        // All clearing runs before super.destroy, since a destroyed WebView must not be used
        // again; clearCache(true) also removes disk-cached files.
        this.clearCache(true);
        this.clearFormData();
        this.clearMatches();
        this.clearSslPreferences();
        this.clearDisappearingChildren();
        this.clearHistory();
        this.clearAnimation();
        this.removeAllViews();
        super.destroy();
    }

    public interface WebViewListener {
        boolean shouldOverrideUrlLoading(String url);

        void onPageFinished(WebView view, String url);
    }
}
