/*
 * Shows a titled page in a web view that is created in code, added to a container, and closed by
 * the right-hand button. Callers go through startActivity, which stores the title and URL as
 * intent extras that initView reads back. initListener uses the webView made in initView, so
 * initView must run first. The page gets a JavaScript object named ZCClient whose expiredToken
 * call logs out the HTTP client and posts notice 10005 on the event bus. While the page shows a
 * full-screen custom view, the nav bar is hidden and the screen is turned to landscape.
 */
package com.hs.zhhs.channel.course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.web.TBSWebView;
import com.hs.zhhs.databinding.ActivityCourseBinding;
import com.tencent.smtt.sdk.WebView;

public class CourseActivity extends NavbarActivity {

    protected TBSWebView webView;
    /**
     * Extra keys written by startActivity and read by initView for the URL and the title.
     */
    public static String kUrl = "kUrl";
    public static String kTitle = "kTitle";
    private FrameLayout mFlContainer;

    public ActivityCourseBinding mBinding;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, CourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(kUrl, url);
        bundle.putString(kTitle, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleText(getIntent().getStringExtra(kTitle));
        setRightBg(R.mipmap.icon_close);
        mFlContainer = findViewById(R.id.fl_web_container);

        webView = new TBSWebView(this);
        // Index 0 keeps the web view below the custom views added later to the same container,
        // which are appended on top.
        mFlContainer.addView(webView, 0);
        webView.loadUrl(getIntent().getStringExtra(kUrl));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        webView.addJavascriptInterface(new JsAction(), "ZCClient");
        webView.setListener(new TBSWebView.TBSWebViewListener() {
            @Override
            public void onShowCustomView(View customView) {
                navbar_v.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mFlContainer.addView(customView);
            }

            @Override
            public void onHideCustomView(View customView) {
                navbar_v.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mFlContainer.removeView(customView);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return true;
            }
        });

        getRightBg().setOnClickListener(view -> finish());
    }

    private class JsAction {
        @JavascriptInterface
        public void expiredToken() {
            // The logout and event post are run on the UI thread rather than on the thread the
            // page's call arrives on.
            runOnUiThread(() -> {
                //令牌过期
                HttpClient.getInstance().logout();
                ZCRxBus.getDefault().post(new NoticeEvent(10005, null));
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause and resume to the web view, guarded because webView stays null until
        // initView has run.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityCourseBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course;
    }
}
