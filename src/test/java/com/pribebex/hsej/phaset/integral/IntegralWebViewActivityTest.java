/*
 * Checks the points screen, which shows a web page and answers the page's localaccess links
 * itself. An older-generation account is logged in and the settings are fetched first. The screen
 * is then opened on a page address. Its WebView client is handed a share link and a description
 * link directly. The share link must add a share record on the test server. The description link
 * must start the shared web screen on the rules address.
 */
package com.pribebex.hsej.phaset.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.WebViewActivityTest;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The points page: its page loads, its share link shares the points (UserShare logged), its rules link
 * opens the rules page that SettingsGet names.
 */
@RunWith(AppTestRunner.class)
public class IntegralWebViewActivityTest {

    @Test
    public void pointsPageSharesAndOpensItsRules() throws Exception {
        TestSupport.loginOlder("13800000001");
        // The settings request is started with no callbacks, so the wait below polls until the
        // integralUrl key is filled; without it the description link could run before any rules
        // address is known.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SettingsGet, null, null);
        TestSupport.waitFor(() -> !DataLoader.getInstance().getSettingsKey("integralUrl").isEmpty());
        String url = TestSupport.server().baseUrl() + "h5/integral";
        IntegralWebViewActivity screen = Robolectric.buildActivity(IntegralWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralWebViewActivity.class).putExtra("url", url)).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("我的积分", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());

        // The number of shares recorded so far is taken first, so shareOnWeixin can pick out the
        // one this link adds rather than an older one.
        int shares = TestSupport.server().oldFeed().shares().size();
        // A true result means the client handled the link itself instead of loading it. The name
        // and the share url are URL-encoded because they hold non-ASCII text and ':', '/' and '?'.
        // The id=42 in the link must come back as the share's resourceId "42".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "localaccess://integralshare?name="
                + URLEncoder.encode("签到积分", "UTF-8") + "&integral=30&image=&id=42&url=" + URLEncoder.encode(url + "/share?id", "UTF-8")));
        assertEquals("42", WebViewActivityTest.shareOnWeixin(shares).get("resourceId").getAsString());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "localaccess://description"));
        // getNextStartedActivity takes the intent the description link started, so the next lines
        // check where it goes and which url extra it carries.
        Intent rules = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "h5/integral/rule", rules.getStringExtra("url"));
    }
}
