/*
 * Drives the app's in-app browser screen under Robolectric and checks what it loads into its page
 * and what it does for the page's script. The helpers all reach the android.webkit.WebView held
 * inside activity.webView: page finds it, loaded reads its last loaded URL, callJs invokes the
 * JavaScript bridge objects the app registered, navigate asks its WebViewClient about a link, and
 * chooseFile sends a file request through its WebChromeClient. Each test opens a WebViewActivity
 * the way the app does, through openPage or a home-screen tap, then calls TestSupport.settle() so
 * queued work runs before anything is read. Answers the app sends back to the page show up in
 * loaded as javascript: URLs.
 */
package com.hs.zhhs.common.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.smtt.sdk.CookieManager;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    /**
     * Phone number used as the login account throughout; the test server keys access tokens and
     * service hits by it.
     */
    private static final String STUDENT = "13800000001";

    /** The system WebView inside the X5 stand-in: it records what the app loads into the page. */
    public static android.webkit.WebView page(WebActivity activity) {
        // Only the direct children of webView are searched, and the first android.webkit.WebView
        // among them is returned.
        ViewGroup frame = activity.webView;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof android.webkit.WebView) {
                return (android.webkit.WebView) frame.getChildAt(i);
            }
        }
        // Failing with AssertionError turns a missing page view into a test failure rather than a
        // null that breaks a later line.
        throw new AssertionError("no page view");
    }

    public static String loaded(WebActivity activity) {
        // Only the most recent load counts, so a javascript: callback replaces the page URL that
        // an earlier check would have seen.
        return shadowOf(page(activity)).getLastLoadedUrl();
    }

    /** Calls a method of a JS interface the app added, as the page's script does. */
    public static Object callJs(WebActivity activity, String object, String method, Object... args) throws Exception {
        // The bridge object is looked up by the name the app registered it under, such as
        // ZCClient.
        Object target = shadowOf(page(activity)).getJavascriptInterface(object);
        for (Method m : target.getClass().getMethods()) {
            // Matching uses name and argument count only and never checks argument types; if
            // overloads share a count, whichever getMethods lists first is called.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping the reflective wrapper lets the test see the exception the bridge
                    // method itself threw.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new AssertionError("no " + object + "." + method);
    }

    /** MainActivity, logged in as the student, with a page of the stand-in opened as the app opens pages. */
    public static WebViewActivity openPage(String loginType) throws Exception {
        // A logged-in MainActivity is the caller, so the new screen can be taken as the next
        // activity it started.
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(STUDENT, "123456");
        // loginType selects how the session reaches the page; these tests use NONE, TOKEN and
        // COOKIES.
        WebViewActivity.startActivity(main, "测试页", TestSupport.server().baseUrl() + "h5/test", loginType);
        WebViewActivity web = TestSupport.next(main);
        // Lets the page's loading run before the caller reads loaded.
        TestSupport.settle();
        return web;
    }

    @Test
    public void homeServiceOpensItsPageWithTheToken() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(STUDENT, "123456");
        // The hit count is read before the tap, so the check below needs one more hit rather than
        // an absolute number.
        int hits = TestSupport.server().serviceHits("s1");
        RecyclerView services = main.findViewById(R.id.rv_service);
        // Clicks the first item of the home service grid, which in the test server's data is
        // service s1.
        services.getChildAt(0).performClick();
        WebViewActivity web = TestSupport.next(main);
        TestSupport.settle();

        TextView title = web.findViewById(R.id.navbar_title_tv_id);
        assertEquals("课表查询", title.getText().toString());
        // The service page opens with the current access token as the token query parameter:
        // baseUrl + h5/serv/s1?token= + that token.
        assertEquals(TestSupport.server().baseUrl() + "h5/serv/s1?token=" + TestSupport.server().accessToken(STUDENT),
                loaded(web));
        // One more hit for s1 shows that the tap asked the server about the service before opening
        // the page.
        assertEquals(hits + 1, TestSupport.server().serviceHits("s1"));
    }

    @Test
    public void cookiePageGetsTheCasCookieAndAStaleTokenIsRefreshedFirst() throws Exception {
        WebViewActivity web = openPage("COOKIES");
        // With COOKIES the URL is loaded as given, with no token parameter.
        assertEquals(TestSupport.server().baseUrl() + "h5/test", loaded(web));
        // The value the app stored under cas_cookie must appear in the system CookieManager for
        // the CAS host, and the X5 CookieManager must hold cookies too.
        String cookie = PreferencesUtils.getString("cas_cookie");
        assertTrue(CookieManager.getInstance().hasCookies());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://cas.campus.example/").contains(cookie));

        String old = HttpClient.getInstance().getAccessToken();
        // Stores an epoch-seconds time 60 seconds in the past under out_time_token, so the saved
        // token counts as expired when the next page opens.
        PreferencesUtils.putString("out_time_token", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        // The next page is opened from the first one with TOKEN, so the stale token is noticed at
        // this launch.
        WebViewActivity.startActivity(web, "", TestSupport.server().baseUrl() + "h5/test", "TOKEN");
        WebViewActivity second = TestSupport.next(web);
        TestSupport.settle();
        String fresh = TestSupport.server().accessToken(STUDENT);
        // The server issued a new token, and the new one, not the old, is appended to the page
        // URL.
        assertNotEquals(old, fresh);
        assertEquals(TestSupport.server().baseUrl() + "h5/test?token=" + fresh, loaded(second));
    }

    @Test
    public void scannedCodeGoesBackToThePage() throws Exception {
        WebViewActivity web = openPage("NONE");
        // Camera permission and the privacy flag are both set first so that scanSpecialQRCode
        // reaches the scanner launch.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PreferencesUtils.putBoolean("PrivacyCameraKey", true);
        callJs(web, "ZCClient", "scanSpecialQRCode");
        TestSupport.settle();

        // The scanner is started for a result, and its intent must carry ScanUtil.ACTION_SCAN.
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // The reply carries an HmsScan with text CARD-1001 under ScanUtil.RESULT, in the shape the
        // scanner returns.
        Intent result = new Intent().putExtra(ScanUtil.RESULT, new HmsScan("CARD-1001"));
        shadowOf(web).receiveResult(scan, Activity.RESULT_OK, result);
        // The scanned text reaches the page as a double-quoted argument to setSpecialQRCode.
        assertEquals("javascript:setSpecialQRCode(\"CARD-1001\")", loaded(web));
    }

    @Test
    public void locationGoesBackToThePage() throws Exception {
        WebViewActivity web = openPage("NONE");
        TestSupport.locate(web, () -> callJs(web, "ZCClient", "getlocation"));
        // The location reply is asynchronous, so the check polls until a setLocationInfo callback
        // has been loaded.
        TestSupport.waitFor(() -> loaded(web).startsWith("javascript:setLocationInfo("));

        // Strips the javascript:setLocationInfo( ) wrapper and splits on commas; a URL ending in
        // (30.52,114.31) gives 30.52 and 114.31, each checked within 0.01.
        String[] args = loaded(web).replaceAll("^javascript:setLocationInfo\\((.*)\\)$", "$1").split(",");
        assertEquals(30.5, Double.parseDouble(args[0]), 0.01);
        assertEquals(114.3, Double.parseDouble(args[1]), 0.01);
    }

    /** The page navigates to url: the WebView asks the app's client first. */
    static boolean navigate(WebViewActivity web, String url) {
        // Calling the app's WebViewClient directly stands for a link click; true means the app
        // handled the URL itself and the WebView does not load it.
        return shadowOf(page(web)).getWebViewClient().shouldOverrideUrlLoading(page(web), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // The request is a main-frame GET with a user gesture and no redirect or headers, like
            // a tap on an ordinary link.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
    }

    @Test
    public void alipayAuthCodeGoesBackToThePage() throws Exception {
        WebViewActivity web = openPage("NONE");
        // AuthTask is given the code the authorization answers with, and the page must receive
        // exactly that code.
        AuthTask.setAuthCode("ac-77");
        // An ali_auth: link is taken over by the app, not loaded.
        assertTrue(navigate(web, "ali_auth://apiname=com.alipay.account.auth&app_id=2021000000000000&sign=s"));
        TestSupport.waitFor(() -> loaded(web).startsWith("javascript:getAuthCode"));
        // The code is passed to getAuthCode in single quotes.
        assertEquals("javascript:getAuthCode('ac-77')", loaded(web));
    }

    /** Whether the app showed a toast with this text (ToastUtils draws its own view). */
    static boolean toasted(Activity activity, String text) {
        // Every toast the application showed is checked, not only the latest.
        for (android.widget.Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped, because texts can only read text from a
            // view.
            if (toast.getView() != null && TestSupport.texts(toast.getView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusedAuthorizationAndMissingPaymentAppsStayOffThePage() throws Exception {
        WebViewActivity web = openPage("NONE");
        // The URL before the links is kept, to prove that neither failure loads anything into the
        // page.
        String page = loaded(web);
        // No auth code set: the user leaves the Alipay app without authorizing.
        assertTrue(navigate(web, "ali_auth://apiname=com.alipay.account.auth&app_id=2021000000000000&sign=s"));
        TestSupport.waitFor(() -> toasted(web, "支付宝用户授权失败:用户取消"));
        assertEquals(page, loaded(web));

        // No app takes alipays: links here, so the page's link leads to the install prompt.
        shadowOf(web.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric fails to start an intent that no activity resolves,
        // so the alipays: link has nowhere to go.
        assertTrue(navigate(web, "alipays://platformapi/startapp?appId=20000067"));
        // The install prompt is the newest dialog, and its text is read through its decor view.
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("未检测到该客户端，请安装后重试。"));
        assertEquals(page, loaded(web));
    }

    @Test
    public void accountActionsOfThePage() throws Exception {
        // TOKEN login, so the payment result URL below gets the session token.
        WebViewActivity web = openPage("TOKEN");
        // Sets the code the share SDK's authorization hands back, expected verbatim in
        // setWechatAuthCode.
        UMShareAPI.setAuthCode("wx-code-9");
        // ZHHSJSAction takes an action name and a JSON string of parameters; getWechatCode needs
        // none, hence {}.
        callJs(web, "ZCClient", "ZHHSJSAction", "getWechatCode", "{}");
        assertEquals("javascript:setWechatAuthCode('wx-code-9')", loaded(web));

        // The payment page is done: its result page opens with the token, and this one closes.
        String done = TestSupport.server().baseUrl() + "h5/pay/done";
        callJs(web, "ZCClient", "zc_nativePay_Finish_Function", done);
        // The finished payment page closes itself before the result page is read.
        assertTrue(web.isFinishing());
        WebViewActivity result = TestSupport.next(web);
        TestSupport.settle();
        // The expected token is read from HttpClient, the client's current one, and appended as
        // the token parameter.
        assertEquals(done + "?token=" + HttpClient.getInstance().getAccessToken(), loaded(result));

        callJs(result, "ZCClient", "ZHHSJSAction", "signupComplete", "{\"account\":\"13900000009\"}");
        assertTrue(result.isFinishing());
        // signupComplete ends the page with this result code and puts the account from the JSON
        // into the phone extra.
        assertEquals(10023, shadowOf(result).getResultCode());
        assertEquals("13900000009", shadowOf(result).getResultIntent().getStringExtra("phone"));

        // A new page is needed because result is already finishing.
        WebViewActivity account = openPageFrom(result, "TOKEN");
        callJs(account, "ZCClient", "ZHHSJSAction", "accountClear", "{}");
        assertTrue(account.isFinishing());
        // accountClear closes the page and leaves the client logged out.
        assertFalse(HttpClient.getInstance().isLogin());
    }

    private static WebViewActivity openPageFrom(Activity from, String loginType) throws Exception {
        // Same as openPage but started from an existing screen, with no new login.
        WebViewActivity.startActivity(from, "测试页", TestSupport.server().baseUrl() + "h5/test", loginType);
        WebViewActivity web = TestSupport.next(from);
        TestSupport.settle();
        return web;
    }

    /** The page's file input asks for a file; what the app hands back is added to answers. */
    private static void chooseFile(WebViewActivity web, List<Object> answers) {
        // answers::add serves as the ValueCallback, so each answer, null included, becomes one
        // element of the list.
        shadowOf(page(web)).getWebChromeClient().onShowFileChooser(page(web), answers::add,
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    // Mode, accept types and intent describe a single image-file pick.
                    public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                });
    }

    @Test
    public void fileChooserAlwaysAnswersThePageOnce() throws Exception {
        WebViewActivity web = openPage("NONE");
        // Permission to read images is granted first, so the request is not held up by a
        // permission step.
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        chooseFile(web, first);
        // The second request arrives while the first is still open.
        chooseFile(web, second);
        // A new request answers the one still open with nothing.
        assertEquals(Collections.singletonList(null), first);
        // The first callback got exactly one null, which releases the page's earlier input; the
        // second has not been answered yet.
        assertTrue(second.isEmpty());

        // Cancelling the chooser dialog answers the open request with null.
        TestSupport.latestDialog().findViewById(R.id.mBtn_Cancel).performClick();
        TestSupport.settle();
        assertEquals(Collections.singletonList(null), second);
        // The first callback still holds one element, so no request is answered twice.
        assertEquals(1, first.size());
    }
}
