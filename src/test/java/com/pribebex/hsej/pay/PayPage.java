package com.pribebex.hsej.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does in a test what the browser does with the pay page that PayWebActivity (or a web page) shows (Robolectric's
 * WebView runs no forms): posts the page's form to its action and hands the address the reply goes on
 * to back to the screen's WebViewClient. For every test that pays an order through the pay screens.
 */
public final class PayPage {
    private PayPage() {
    }

    /** The pay page's HTML, once the screen has loaded it (as data, or as data with a base URL). */
    public static String html(Activity payWeb) {
        WebView web = payWeb.findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadData() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadData() != null ? shadowOf(web).getLastLoadData().data : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Submits the pay page's form; returns the address the reply went on to (null when it did not redirect). */
    public static String submit(Activity payWeb) throws Exception {
        String page = html(payWeb);
        Matcher action = Pattern.compile("<form action=\"([^\"]+)\"").matcher(page);
        if (!action.find()) throw new AssertionError("no form on the pay page: " + page);
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            if (body.length() > 0) body.append('&');
            body.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(action.group(1)).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        String next = c.getHeaderField("Location");
        c.disconnect();
        if (next != null) {
            WebView web = payWeb.findViewById(R.id.webview);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        }
        return next;
    }
}
