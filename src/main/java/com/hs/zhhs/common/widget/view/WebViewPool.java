package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.view.ViewGroup;

import com.hs.zhhs.common.widget.web.CustomWebview;

/**
 * 阅读页正文 WebView 的统一出入口：getWebView 取一个，页面销毁时 removeWebView 交回。
 * CustomWebview 持有创建它的 Activity，标题也已写进它的页面模板，交回后不能再给别的文章用，
 * 所以每次取都新建一个，交回时从父布局移除并销毁。
 */
public class WebViewPool {

    private static final WebViewPool sInstance = new WebViewPool();

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        return sInstance;
    }

    /**
     * context 须是显示它的 Activity（CustomWebview 用它打开图片预览、出错时关闭页面）
     */
    public CustomWebview getWebView(Context context) {
        return new CustomWebview(context);
    }

    /**
     * 从 parent 中移除并销毁 webView
     */
    public void removeWebView(ViewGroup parent, CustomWebview webView) {
        parent.removeView(webView);
        webView.stopLoading();
        webView.clearHistory();
        webView.destroy();
    }
}
