/*
 * Wraps a WebView with a progress bar and a frame for full-screen custom views. loadView sets up
 * the web settings and installs chrome and view clients. loadUrl copies a cookie from shared
 * preferences into the WebView through CasHttpUtil before loading. The clients drive the progress
 * bar and report page titles and back-navigation state to a UserWebViewListener. When the page
 * asks for a full-screen view, they swap the WebView for that view. File choosers and the location
 * prompt are started from mContext, so the file-chooser paths need that context to be an Activity.
 */
package com.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.model.CasHttpUtil;
import com.model.SharedPreferenceHandler;
import com.hs.zhhs.common.widget.web.ColorProgressBar;
import com.pribebex.hsej.R;

import java.net.MalformedURLException;

/**
 * Description:UserWebView
 * <p>
 * Example:
 * <com.common.view.UserWebView
 * android:id="@+id/user_webview"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent" >
 * </com.common.view.UserWebView>
 * <p>
 * userWebView = new UserWebView(this);
 * userWebView.setListener(this);
 * userWebView.loadUrl(url);
 */


public class UserWebView extends LinearLayout {

    private WebView mWebView;
    private FrameLayout mFrameLayout;
    private String mUrl = null;
    private String mPhone = null;
    private ColorProgressBar mColorProgressBar;
    private UserWebViewListener mListener;
    /**
     * The construction context. The file choosers cast it to Activity, and askLocation builds its
     * dialog from it.
     */
    private Context mContext;

    // openFileChooser 的回调
    private ValueCallback mUploadMessage;
    // onShowFileChooser 的回调
    private ValueCallback<Uri[]> mUploadMessageList;


    public UserWebView(Context context) {
        // Each constructor hands off to the three-argument one, so loadView runs exactly once per
        // instance.
        this(context, null);
    }

    public UserWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(context);
    }

    /**
     * 通知主界面回调
     *
     * @param listener
     */
    public void setListener(UserWebViewListener listener) {
        this.mListener = listener;
    }

    /**
     * WebView回调接口
     */
    public interface UserWebViewListener {

        /**
         * 重置标题
         *
         * @param title
         */
        void navtitle(String title, Boolean canGoBack);

        boolean shouldOverrideUrlLoading(WebView view, String url);

        /**
         * 显示/隐藏 视频
         *
         * @param hidden
         */
        void hideCustomView(boolean hidden);

    }

    /**
     * 加载Url，开启请求
     *
     * @param url
     */
    public void loadUrl(String url) {
        this.mUrl = url;
        // The cookie is read fresh on every load and written before loadUrl, so the first request
        // for the page already carries it.
        String data = SharedPreferenceHandler.getTGCcookie(mContext);
        setCookie(data);
        mWebView.loadUrl(mUrl);
    }

    /**
     * .back();
     */
    public void back() {
        mWebView.goBack();
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_user_web, this);
        mColorProgressBar = view.findViewById(R.id.progress);
        mWebView = view.findViewById(R.id.webview);
        mFrameLayout = view.findViewById(R.id.mFrameLayout);

        WebSettings set = mWebView.getSettings();
        // 设置默认的字体样式
        set.setDefaultTextEncodingName("utf-8");
        // 设置网页允许执行JavaScript
        set.setJavaScriptEnabled(true);
        //是开启本地DOM存储，这样WebView与网页就可以使用更加复杂的技术实现HTML5的效果
        set.setDomStorageEnabled(true);
        // 是否支持缩放
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(false);
        // Several settings are written twice, and the later call wins. The wide viewport ends up
        // on, and the cache mode ends up LOAD_DEFAULT.
        set.setUseWideViewPort(false);
        set.setLoadWithOverviewMode(true);
        set.setAllowFileAccess(true);
        set.setDatabaseEnabled(true);
        set.setAppCacheEnabled(true);
        set.setGeolocationEnabled(true);
        // Pages loaded from file URLs may not read other file URLs. The universal-access setting
        // below also keeps them from reaching other origins.
        set.setAllowFileAccessFromFileURLs(false);
        set.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持内容重新布局
        set.setUseWideViewPort(true);
        //file URL 页面不允许跨源访问
        set.setAllowUniversalAccessFromFileURLs(false);
        //支持JS自动打开窗口
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持多窗口
        set.setSupportMultipleWindows(true);
        //支持插件
        set.setPluginState(WebSettings.PluginState.ON);
        //提高渲染的优先级
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //这种模式下，不论何种情况，都进行网络请求
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //最终使用默认缓存模式
        set.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets a secure page load some insecure subresources, such as images,
        // while blocking the riskier ones.
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //开启硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // 设置WebChromeClient
        mWebView.setWebChromeClient(webChromeClient());
        // 设置WebViewClient
        mWebView.setWebViewClient(webViewClient());

        // 控制进度条
        mColorProgressBar.setVisibility(View.VISIBLE);
        // Starting at 1 makes the bar visible right away, before the first onProgressChanged
        // reports real progress.
        mColorProgressBar.setProgress(1);
    }

    /**
     * 移除cookie
     */

    public void removeCookie() {
        // Removal means passing a null cookie to the same sync call. What null does is up to
        // CasHttpUtil.syncCookie.
        setCookie(null);
    }

    /**
     * 设置Cookie
     */
    public void setCookie(String cookie) {
        try {
            // The cookie is synced for one fixed base URL, not for the URL being loaded.
            CasHttpUtil.syncCookie(mWebView, "https://cas.portal.example/", cookie);
        } catch (MalformedURLException e) {
        }
    }

    private android.webkit.WebChromeClient webChromeClient() {
        return new android.webkit.WebChromeClient() {

            // 视频播放相关的管理类 显示自定义View
            private View mCustomView;
            // Held per chrome client. Only one custom view is shown at a time.
            private CustomViewCallback mCustomViewCallback;

            public void onProgressChanged(WebView view, int newProgress) {
                mColorProgressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // If a custom view is already showing, the new one is refused at once by reporting
                // it hidden to its callback.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The WebView drops to a software layer while hidden behind the custom view.
                // onHideCustomView switches it back to hardware.
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mCustomView = view;
                mFrameLayout.addView(mCustomView);

                mCustomViewCallback = callback;
                mWebView.setVisibility(View.GONE);
                if (mListener != null) {
                    // false tells the listener that the custom view is now showing. true is sent
                    // when it closes.
                    mListener.hideCustomView(false);
                }


            }

            @Override
            public void onHideCustomView() {
                // The WebView is restored even when no custom view is recorded. The early return
                // below then skips only the cleanup.
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mWebView.setVisibility(View.VISIBLE);

                if (mCustomView == null) {
                    return;
                } else {
                    mCustomView.setVisibility(View.GONE);
                    mFrameLayout.removeView(mCustomView);
                    // Tells the WebView that its full-screen view is gone, so it can go back to
                    // inline display.
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomView = null;
                    if (mListener != null) {
                        mListener.hideCustomView(true);
                    }
                }
                super.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(
                    final String origin, final GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // The base call is made first, then the user is asked every time.
                askLocation(mContext, origin, callback);
            }

            // This has no @Override. The public WebChromeClient API declares no such method, so it
            // runs only when the WebView calls it by that name.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
                // A request still waiting is answered with null first, so the page does not keep
                // waiting on a callback that is then overwritten.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                mUploadMessage = uploadMsg;
                // Asks for any openable content of any MIME type. The result comes back to the
                // activity under request code 10020.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "File Chooser"), 10020);
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mUploadMessageList != null) {
                    mUploadMessageList.onReceiveValue(null);
                    mUploadMessageList = null;
                }
                mUploadMessageList = filePathCallback;
                // The intent is built from the page's own accept types and capture settings.
                Intent intent = fileChooserParams.createIntent();
                try {
                    ((Activity) mContext).startActivityForResult(intent, 10020);
                } catch (Exception e) {
                    // If the chooser can't start, including when mContext is not an Activity, the
                    // stored callback is cleared. Returning false tells the WebView the request
                    // was not taken.
                    mUploadMessageList = null;
                    return false;
                }
                // Returning true claims the request, so the stored callback must be invoked later
                // with the chosen files or null.
                return true;
            }

        };
    }

    /**
     * WebView的WebViewClient
     *
     * @return WebViewClient
     */

    private WebViewClient webViewClient() {
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error only the progress bar is hidden, and no error view is shown.
                mColorProgressBar.setVisibility(GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so pages with invalid certificates
                // never display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mListener != null) {
                    // A placeholder title is sent on each navigation. canGoBack still reflects the
                    // history from before the new page.
                    mListener.navtitle("加载中...", view.canGoBack());
                }
                // The base implementation returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }


            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    // After loading, the listener gets the real page title and the updated back
                    // state.
                    mListener.navtitle(view.getTitle(), view.canGoBack());
                }
                super.onPageFinished(view, url);

            }
        };


    }

    /** Asks the user whether the page at origin may read the location; the answer is not remembered. */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog can't be cancelled, so it closes only through one of its two buttons, and the
        // callback always gets an answer.
        new AlertDialog.Builder(context)
                .setTitle(origin)
                .setMessage("是否允许获取您的位置信息？")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
