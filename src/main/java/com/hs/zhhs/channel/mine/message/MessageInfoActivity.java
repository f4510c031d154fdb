package com.hs.zhhs.channel.mine.message;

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

    /**
     * Intent extra keys shared by stratActivity, initData and MyWebViewClient.
     */
    private static String kTitle = "title";
    private static String kTime = "time";
    private static String kContent = "content";
    private static String kLoginType = "loginType";
    private static String kServType = "ServType";
    private static String kLink = "link";

    /**
     * Every value is put as an extra, and initData later reads link and servType without null
     * checks.
     */
    public static void stratActivity(Context context,
                                     String loginType,
                                     String servType,
                                     String title,
                                     String time,
                                     String content,
                                     String link) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra(kTitle, title);
        intent.putExtra(kTime, time);
        intent.putExtra(kContent, content);
        intent.putExtra(kLoginType, loginType);
        intent.putExtra(kServType, servType);
        intent.putExtra(kLink, link);
        context.startActivity(intent);
    }

    public ActivtiyMessageInfoBinding mBinding;
    @Override
    protected void initView() {
        titleText("通知详情");

    }

    // 某些详情点击跳转服务 需要拦截处理
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Matches the anchor that initData writes. The service opened is taken from the
            // launching intent, not from the clicked URL.
            if (url.contains("openlink")) {
                ServiceEntity entity = new ServiceEntity();
                entity.setName("服务");
                entity.setLoginType(getIntent().getStringExtra(kLoginType));
                entity.setServType(getIntent().getStringExtra(kServType));
                entity.setServUrl(getIntent().getStringExtra(kLink));
                ClientHelper.openServer(MessageInfoActivity.this,entity);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    @Override
    protected void initListener() {
        mBinding.webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String link = intent.getStringExtra(kLink);
        String servType = intent.getStringExtra(kServType);

        StringBuilder sb = new StringBuilder("<html>" + "<body>");

        String title = intent.getStringExtra(kTitle);
        // String.valueOf turns a null title into the text "null", and htmlEncode escapes the rest.
        sb.append("<h3>" + TextUtils.htmlEncode(String.valueOf(title)) + "</h3>");

        String time = intent.getStringExtra(kTime);
        sb.append("<div style=\"margin-top:5;\">" + TextUtils.htmlEncode(String.valueOf(time)) + "</div>");

        String content = intent.getStringExtra(kContent);
        // The content is inserted without escaping, so HTML in the message body is rendered as
        // markup.
        sb.append("<div style=\"margin-top:5;\">" + content + "</div>");

        // The detail anchor is added only when the link is non-empty and the service type is not
        // "MESSAGE". Both extras must be non-null for this check.
        if (link.length() > 0 && !servType.equals("MESSAGE")) {
            sb.append("<div style=\"margin-top:10;\"><a href=\"http://openlink\">查看详情</a></div>");
        }
        sb.append("</body>" + "</html>");

        // Base64 keeps the UTF-8 Chinese text and characters such as '#' and '%' intact when
        // passed to loadData.
        String encoded = Base64.encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        mBinding.webView.loadData(encoded,"text/html; charset=utf-8","base64");
    }


    @Override
    protected ViewBinding getViewBinding() {
        return mBinding = ActivtiyMessageInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activtiy_message_info;
    }
}
