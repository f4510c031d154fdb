/*
 * Logs in, grants the camera permission and dispatches service "103" from a bare activity,
 * expecting a scanner screen that first launches the scan intent. The panel button and a scan
 * result both lead to the same property page URL on the test server, and the scan result also
 * closes the scanner. Finally the web screen is built from the started intent. The URL its WebView
 * loaded is fetched over HTTP to check that the server returns the page.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.model.DataLoader;
import com.model.ServicesDetailsDefinds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Property management opens natively as a scanner: a scanned code (or the panel's button) opens its web page, which the stand-in serves. */
@RunWith(AppTestRunner.class)
public class PropertyManagerActivityTest {

    @Test
    public void scannedCodeOpensThePropertyPage() throws Exception {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs("13800000001", "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
        // The permission is granted before dispatch, so the scanner opens with camera access
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesDetailsDefinds.getInstance().startGetServices(host, "103");
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        PropertyManagerActivity scanner = TestSupport.next(host);
        String page = TestSupport.server().baseUrl() + "app/pages/zhxy/html/zcgl.html";

        // The first started activity is the scan request; it is kept so the result can later be
        // delivered against it.
        Intent scan = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        scanner.findViewById(R.id.btn_ok).performClick();
        // The button opens the page directly, passing the page URL as the url extra.
        assertEquals(page, shadowOf(scanner).getNextStartedActivity().getStringExtra("url"));

        // Delivers RESULT_OK with an HmsScan result to the saved scan request, as the scan screen
        // would on returning.
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("zc_zcgl://zcbh=A1001")));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
        // The scanner finishes once it has handed off to the web screen.
        assertTrue(scanner.isFinishing());

        // the page the web view loads, fetched as its browser does
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // The test's WebView does not fetch pages, so the last URL it was told to load is fetched
        // with HttpURLConnection.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).openConnection();
        assertEquals(200, c.getResponseCode());
        // The body is decoded as UTF-8 so that the Chinese heading can be matched.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h3>资产管理</h3>"));
    }
}
