/*
 * Wraps the X5 WebView with a thin progress bar, fixed browser settings and two clients that pass
 * page events on to an optional TBSWebViewListener. Every constructor ends in initView, which adds
 * the bar, installs both clients and then applies the settings. File uploads from the page go
 * through one pending callback, mUploadMessageList. onShowFileChooser stores it, chooesePhoto
 * opens a picture picker, and the picker result, clearUploadMessage or cancelCallBack answers the
 * page and clears the field. While the page shows a full-screen custom view, this WebView stays
 * hidden until the page leaves full screen.
 */
package com.hs.zhhs.common.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.CacheHandler;
import com.hs.zhhs.common.utils.UIUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.utils.photo.PictureSelectorHelper;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class TBSWebView extends WebView {
    /**
     * Set in initView and used as the owner for the location prompt and the picture picker dialog.
     */
    private Context mContext = null;
    private TextView title;
    android.webkit.ValueCallback<Uri> mUploadMessage;
    /**
     * Holds at most one pending file-chooser callback from the page. Every path that answers it
     * sets it back to null, so the page is answered only once.
     */
    android.webkit.ValueCallback<Uri[]> mUploadMessageList;
    private ColorProgressBar mProgressBar;  //网页加载进度条
    /**
     * Optional. When null, shouldOverrideUrlLoading loads each non-tel URL inside this view, and
     * page-finished and full-screen events are not passed on.
     */
    private TBSWebViewListener mListener;

    public void setListener(TBSWebViewListener listener) {
        this.mListener = listener;
    }

    /**
     * 添加进度条并初始化WebView
     */
    private void initView(Context context) {
        // Added as a full-width child of the WebView, 3 dp high; onProgressChanged feeds it values
        // from 0 to 100.
        mProgressBar = new ColorProgressBar(context);
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtil.dipToPixels(context, 3.0F)));
        addView(mProgressBar);


        this.mContext = context;
        // Field initialisers run right after the super constructor, so client and mWebChromeClient
        // already exist when the constructor reaches this call.
        this.setWebViewClient(client);
        this.setWebChromeClient(mWebChromeClient); // 设置setWebChromeClient对象
        this.initWebViewSettings();
        this.setClickable(true);
        this.requestFocus();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A chooser request that is still open gets null first, so it does not hang when the
            // new callback replaces it.
            cancelCallBack();
            mUploadMessageList = filePathCallback;
            fileChooserParams.createIntent();
            chooesePhoto();
            // Returning true tells the WebView that this class now owns filePathCallback and will
            // answer it.
            return true;
        }

        // Non-null while a full-screen view is shown. It is used to refuse a second
        // onShowCustomView and to tell onHideCustomView whether there is anything to undo.
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            mProgressBar.setProgress(progress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second request while one view is showing is refused at once through that request's
            // own callback.
            if (mCustomView != null) {
                // 重复执行
                callback.onCustomViewHidden();
                return;
            }
            // Switches to a software layer while full screen; onHideCustomView switches back to a
            // hardware layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mCustomView = view;
            mCustomViewCallback = callback;
            // Only the WebView is hidden here. The listener receives the custom view, and this
            // class does not add it to any layout.
            TBSWebView.this.setVisibility(View.GONE);
            if (null != mListener) {
                mListener.onShowCustomView(view);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // The layer type and visibility are restored even when no custom view was recorded.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            TBSWebView.this.setVisibility(View.VISIBLE);
            if (null == mCustomView) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            // Tells the SDK the view is gone before the listener is told and the field is cleared.
            mCustomViewCallback.onCustomViewHidden();
            if (null != mListener) {
                mListener.onHideCustomView(mCustomView);
            }
            mCustomView = null;
        }

        // Each request asks the user again, because the third argument to invoke (retain) is false
        // and the answer is not kept.
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissionsCallback callback) {
            // 网页请求定位权限时回调，origin为请求来源
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 由用户决定是否允许定位，不记住这次授权
            new AlertDialog.Builder(mContext)
                    .setContent(origin + " 请求获取您的位置信息，是否允许？")
                    .setOption("拒绝", new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOption("允许", new AlertDialog.OnItemClickListener() {
                        @Override
                        public void onClick(AlertDialog dialog) {
                            callback.invoke(origin, true, false);
                        }
                    }).builder().show();

        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };

    public TBSWebView(Context context) {
        this(context, null);
    }

    public TBSWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance.
     */
    public TBSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    /**
     * 选择图片
     */
    private void chooesePhoto() {
        // Only the first selected item is sent back, so if the user picks three images the page
        // receives one Uri. A null or empty result, or a cancel, answers the page with null.
        PictureSelectorHelper.openDialog(mContext, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList result) {
                // A null field means the request was already answered, for example by
                // cancelCallBack, so a late picker result is dropped.
                if (mUploadMessageList != null) {
                    if (result == null || result.isEmpty()) {
                        clearUploadMessage();
                    } else {
                        LocalMedia localMedia = (LocalMedia) result.get(0);
                        Uri uri = Uri.parse(localMedia.getPath());
                        Uri[] uris = new Uri[]{
                                uri
                        };
                        mUploadMessageList.onReceiveValue(uris);
                        mUploadMessageList = null;
                    }
                }
            }

            @Override
            public void onCancel() {
                clearUploadMessage();
            }
        });
    }

    /**
     * 向网页传入null并将mUploadMessageList置为null
     */
    private void clearUploadMessage() {
        // Null tells the page that no file was chosen, and clearing the field prevents a second
        // answer.
        if (mUploadMessageList != null) {
            mUploadMessageList.onReceiveValue(null);
            mUploadMessageList = null;
        }
    }

    /**
     * 取消尚未完成的文件选择回调，向网页传入null
     */
    public void cancelCallBack() {
        // Has the same effect as clearUploadMessage. It is public so it can be called from outside
        // this view, and onShowFileChooser also calls it.
        if (mUploadMessageList != null) {
            mUploadMessageList.onReceiveValue(null);
            mUploadMessageList = null;
        }
    }

    private final WebViewClient client = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL error cancels the load, so no page is shown once its certificate has failed
            // a check.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // tel: links go to Utils.call with the scheme removed, so tel:123 becomes 123, and
            // they never load in the page.
            if (url.startsWith("tel:")) {
                Utils.call(url.replace("tel:", ""));
                return true;
            }
            // The listener's return value goes straight back to the WebView: false lets the
            // WebView load the URL, and true marks it as consumed.
            if (null != mListener) {
                return mListener.shouldOverrideUrlLoading(url);
            }
            // Without a listener the URL is loaded here and true is returned, so every link stays
            // inside this view.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (null != mListener) {
                mListener.onPageFinished(webView, url);
            }
        }
    };

    /**
     * @Description 配置webView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用JavaScript
        webSetting.setJavaScriptEnabled(true);
        // 设置支持缩放
        webSetting.setSupportZoom(true);
        // 字体大小调节
        webSetting.setTextZoom(100);
        webSetting.setAllowFileAccess(false);        //  禁止WebView使用File协议
        // 设置是否显示WebView的缩放工具
        webSetting.setBuiltInZoomControls(true);
        // 设定WebView布局方式，优先使用页面自身比例，双击放大或缩小恢复适应手机屏幕
        webSetting.setUseWideViewPort(true);
        // 不支持多窗口，新窗口链接在当前页面打开
        webSetting.setSupportMultipleWindows(false);
        // 设置WebView是否以概览模式加载页面，即按宽度缩小内容以适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        // The application cache lives in the directory that CacheHandler gives for the app
        // context.
        webSetting.setAppCachePath(CacheHandler.getSaveWebAppCacheDir(Utils.getContext()).getAbsolutePath());
        webSetting.setDomStorageEnabled(true);
        // 启用地理定位
        webSetting.setGeolocationEnabled(true);
        // 不使用缓存，只从网络获取数据
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images.
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Appends /HSEJClient to the default agent string, so pages can tell that requests come
        // from this client.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "/HSEJClient");
    }

    /**
     * @Description 销毁前清除WebView资源
     */
    @Override
    public void destroy() {
        // Clears the cache including disk files, form data, find matches, SSL choices, history and
        // child views before the SDK releases the WebView. The instance must not be used after
        // super.destroy().
        clearCache(true);
        clearFormData();
        //清理匹配项
        clearMatches();
        clearSslPreferences();
        clearDisappearingChildren();
        clearHistory();
        clearAnimation();
        removeAllViews();
        super.destroy();

    }


    /**
     * Host callbacks. The result of shouldOverrideUrlLoading is returned to the WebView for every
     * URL that is not a tel: link.
     */
    public interface TBSWebViewListener {
        boolean shouldOverrideUrlLoading(String url);

        void onPageFinished(WebView webView, String url);

        void onShowCustomView(View view);

        void onHideCustomView(View view);
    }


}
