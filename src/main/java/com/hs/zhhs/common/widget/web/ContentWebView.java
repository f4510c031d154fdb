/*
 * WebView meant to sit inside an outer scrolling parent, whose own scrollbars are turned off and
 * whose measured height grows to fit the page.
 */
package com.hs.zhhs.common.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在外层滚动布局里显示正文的 WebView：高度随网页内容撑开，自身不滚动，由外层一起滚动。
 */
public class ContentWebView extends WebView {

    public ContentWebView(Context context) {
        this(context, null);
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限高度地测量，WebView 取网页内容的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
