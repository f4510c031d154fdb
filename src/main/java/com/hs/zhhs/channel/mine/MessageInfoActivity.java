/*
 * Shows one message in a WebView, built from the intent extras that stratActivity sets. initData
 * builds an HTML page with the escaped title and time and the content. It adds a "查看详情" anchor to
 * a fixed "openlink" URL when there is a link and the service type isn't "MESSAGE", and loads the
 * page as base64. MyWebViewClient intercepts that anchor and hands the loginType, ServType and
 * link extras to ClientHelper.openServer.
 */
package com.hs.zhhs.channel.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.NavbarActivity;
import com.hs.zhhs.databinding.ActivtiyMessageInfoBinding;

import java.nio.charset.StandardCharsets;

public class MessageInfoActivity extends NavbarActivity {
    public ActivtiyMessageInfoBinding mBinding;
    /**
     * Extra keys shared by stratActivity, which writes them, and by initData and MyWebViewClient,
     * which read them back.
     */
    private static String kTitle = "title";
    private static String kTime = "time";
    private static String kContent = "content";
    private static String kLoginType = "loginType";
    private static String kServType = "ServType";
    private static String kLink = "link";

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivtiyMessageInfoBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activtiy_message_info;
    }

    public static void stratActivity(Context context, String loginType, String servType, String title, String time, String content, String link) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra(kTitle, title);
        intent.putExtra(kTime, time);
        intent.putExtra(kContent, content);
        intent.putExtra(kLoginType, loginType);
        intent.putExtra(kServType, servType);
        intent.putExtra(kLink, link);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleText("通知详情");
    }

    @Override
    protected void initListener() {
        // Without this client, taps on the "openlink" anchor would not be intercepted.
        mBinding.webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String link = intent.getStringExtra(kLink);
        String servType = intent.getStringExtra(kServType);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<body>");
        // String.valueOf turns a missing extra into the text "null" rather than passing null on;
        // htmlEncode escapes markup characters in the title and time.
        stringBuilder.append("<h3>" + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra(kTitle))) + "</h3>");
        stringBuilder.append("<div style=\"margin-top:5;\">" + TextUtils.htmlEncode(String.valueOf(intent.getStringExtra(kTime))) + "</div>");
        stringBuilder.append("<div style=\"margin-top:5;\">" + intent.getStringExtra(kContent) + "</div>");
        // For example, servType "MESSAGE" with a non-empty link shows no anchor, as does any type
        // with an empty link.
        if (link.length() > 0 && !servType.equals("MESSAGE")) {
            stringBuilder.append("<div style=\"margin-top:10;\"><a href=\"http://openlink\">查看详情</a></div>");
        }
        stringBuilder.append("</body>");
        stringBuilder.append("</html>");

        // Encoding as base64 with NO_WRAP lets loadData take the UTF-8 Chinese text and characters
        // like '#' or '%' without percent-encoding them.
        String encoded = Base64.encodeToString(stringBuilder.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        mBinding.webView.loadData(encoded, "text/html; charset=utf-8", "base64");

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The "openlink" anchor opens the service the message points to.
            if (request.getUrl().toString().contains("openlink")) {

                // The service is built from the same extras the page was built from; only the
                // display name is fixed.
                ServiceEntity entity = new ServiceEntity();
                entity.setName("服务");
                entity.setLoginType(getIntent().getStringExtra(kLoginType));
                entity.setServType(getIntent().getStringExtra(kServType));
                entity.setServUrl(getIntent().getStringExtra(kLink));
                ClientHelper.openServer(MessageInfoActivity.this, entity);

                // Returning true consumes the navigation, so the WebView stays on the message
                // page.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }
}
