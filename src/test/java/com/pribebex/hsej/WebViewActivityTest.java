package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.model.SharedPreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The older web container: a page that needs the login gets the login's CAS cookie and token.
 */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        TestSupport.loginOlder(PHONE, "123456");
    }

    static WebViewActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    static String loaded(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void pageLoadsWithTheLoginsCookieAndToken() {
        String url = TestSupport.server().baseUrl() + "h5/test?needLogin=1";
        WebViewActivity screen = open(new Intent().putExtra("title", "测试页").putExtra("url", url));

        assertEquals("测试页", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        assertEquals(url + "&token=" + HttpClient.getInstance().getAccessToken(), loaded(screen));
        String cookie = SharedPreferenceHandler.getTGCcookie(screen);
        assertTrue(!cookie.isEmpty()
                && CookieManager.getInstance().getCookie("https://cas.campus.example/").contains(cookie));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ico_webclose).getVisibility());
    }
}
