/*
 * Exercises WebViewActivity against the test server. Each test opens the screen through open,
 * which keeps its controller so the @After hook can tear it down. Tests then drive the screen as a
 * page would: by its intent extras, by calling its added JS interfaces through callJs, or by
 * feeding URLs to its WebViewClient. Answers are read from the WebView shadow's last loaded URL,
 * which holds both pages and javascript: callbacks, and from activities the screen starts, which
 * are answered with receiveResult. The @Before login and granted permissions hold for every test.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.FileUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.model.DataLoader;
import com.model.SharedPreferenceHandler;

import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.pay.PayWebActivity;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.net.URLEncoder;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older web container: a page that needs the login gets the login's CAS cookie and token; the
 * page's JS methods answer it (device parts through the stand-ins the current web container uses);
 * its server-given pages (GetNewcomersInform, OpenBox) and the advert click (AdvertRecord).
 */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {
    private static final String PHONE = "13800000001";
    /**
     * Holds the controllers of every screen started by open, so that close can pause, stop and
     * destroy them after each test.
     */
    private final List<ActivityController<WebViewActivity>> opened = new ArrayList<>();

    @Before
    public void login() {
        // Logs in through the older login flow, so the screens find a stored token, CAS cookie and
        // user info. The server knows this user as "u1" in the asserts below.
        TestSupport.loginOlder(PHONE, "123456");
        // Granted up front, so the camera, storage and location requests that the page's JS
        // triggers go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Closes the screens (their Bluetooth broadcast stops with them). */
    @After
    public void close() {
        // Runs each opened screen down in lifecycle order; screens not started through open are
        // not closed here.
        for (ActivityController<WebViewActivity> c : opened) c.pause().stop().destroy();
    }

    private WebViewActivity open(Intent intent) {
        // Sets the target class here, so callers only build the extras.
        intent.setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // setup runs create, start and resume, so the page load has begun before the screen is
        // returned.
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private WebViewActivity page() {
        // A plain page on the test server with a title and no login marker in its URL.
        return open(new Intent().putExtra("title", "测试页").putExtra("url", TestSupport.server().baseUrl() + "h5/test"));
    }

    static String loaded(WebViewActivity screen) {
        // Returns the last URL passed to loadUrl, or null if none was loaded. Since javascript:
        // callbacks are loads too, this also holds the screen's latest answer to the page.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Calls a method of a JS interface the screen added, as the page's script does. */
    static void callJs(WebViewActivity screen, String object, String method, Object... args) throws Exception {
        // Looks up the interface under the name the screen registered. It then invokes the first
        // public method with the given name and argument count; overloads with the same count are
        // not told apart.
        Object target = shadowOf((WebView) screen.findViewById(R.id.webview)).getJavascriptInterface(object);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                    return;
                } catch (InvocationTargetException e) {
                    // Rethrows the method's own exception rather than the reflection wrapper, so
                    // the test sees what the screen threw.
                    throw (Exception) e.getCause();
                }
            }
        }
        // Reached when no method matches the name and argument count, which fails the test.
        throw new AssertionError("no " + object + "." + method);
    }

    /** Picks WeChat on the share board just opened; returns the share (operation 5) that UserShare logged. */
    public static JsonObject shareOnWeixin(int sharesBefore) {
        // The share board is the latest dialog shown: an AlertDialog whose list items are the
        // platform names.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The loop below scans positions from 0 until it finds the item "WEIXIN".
        int weixin = 0;
        while (!"WEIXIN".equals(board.getListView().getAdapter().getItem(weixin))) weixin++;
        shadowOf(board).clickOnItem(weixin);
        // The share is logged to the server asynchronously, so the wait is for exactly one more
        // logged share than before.
        TestSupport.waitFor(() -> TestSupport.server().oldFeed().shares().size() == sharesBefore + 1);
        // The new share sits at index sharesBefore; for example, index 0 when no share was logged
        // before.
        JsonObject share = TestSupport.server().oldFeed().shares().get(sharesBefore);
        assertEquals("5", share.get("operation").getAsString());
        return share;
    }

    @Test
    public void pageLoadsWithTheLoginsCookieAndTokenAndAnAdvertIsRecorded() {
        // The needLogin=1 marker is what makes the screen append the token and set the CAS cookie.
        String url = TestSupport.server().baseUrl() + "h5/test?needLogin=1";
        // Counts clicks on advert 7 before opening, so the check below finds exactly one new
        // click.
        int clicks = TestSupport.server().oldWeb().clicks("7").size();
        WebViewActivity screen = open(new Intent().putExtra("title", "测试页").putExtra("url", url)
                .putExtra("advertType", "advertType").putExtra("advertId", 7L));

        assertEquals("测试页", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        // The token is joined with & because the URL already has a query.
        assertEquals(url + "&token=" + HttpClient.getInstance().getAccessToken(), loaded(screen));
        String cookie = SharedPreferenceHandler.getTGCcookie(screen);
        // The cookie is checked as non-empty first, since any cookie string contains an empty one.
        assertTrue(!cookie.isEmpty()
                && CookieManager.getInstance().getCookie("https://cas.campus.example/").contains(cookie));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ico_webclose).getVisibility());
        // The advert click is reported in the background. The new entry at index clicks carries
        // the logged-in user's id.
        TestSupport.waitFor(() -> TestSupport.server().oldWeb().clicks("7").size() == clicks + 1);
        assertEquals("u1", TestSupport.server().oldWeb().clicks("7").get(clicks).get("userId").getAsString());
    }

    @Test
    public void informBookAndBoxPagesComeFromTheServer() {
        // With isInformBook set, the screen gets no url extra. It asks the server for the inform
        // page and loads it when the answer arrives, hence the wait.
        WebViewActivity inform = open(new Intent().putExtra("isInformBook", true));
        TestSupport.waitFor(() -> loaded(inform) != null);
        // The loaded URL is the server's page with the token and the user id appended, joined by
        // && as the screen builds it.
        assertEquals(TestSupport.server().baseUrl() + "h5/enrol/inform?type=1&token=" + HttpClient.getInstance().getAccessToken()
                + "&&userId=u1", loaded(inform));
        assertEquals("新生通知书", ((TextView) inform.findViewById(R.id.textview_navibar_title)).getText().toString());

        // With isOpenBox set, the screen asks the server for the box page for the given phone. The
        // loaded URL carries only the user id.
        WebViewActivity box = open(new Intent().putExtra("isOpenBox", true).putExtra("phone", PHONE));
        TestSupport.waitFor(() -> loaded(box) != null);
        assertEquals(TestSupport.server().baseUrl() + "h5/box?userId=u1", loaded(box));
    }

    /** The pay gateway's page as NewcomersSchoolNetOpenActivity hands it over (result, no url) is shown. */
    @Test
    public void pageGivenAsItsContentIsShown() {
        String page = "<html><body><form action=\"" + TestSupport.server().baseUrl() + "h5/pay/gateway\" method=\"post\">"
                + "<p>校园网费 300 元</p><button type=\"submit\">去支付</button></form></body></html>";
        // A "result" extra with no url is loaded as data, so the last loadDataWithBaseURL call
        // carries the HTML unchanged.
        WebViewActivity screen = open(new Intent().putExtra("result", page));
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void refusedBoxLoadsNoPage() throws Exception {
        // The test server refuses this phone, so the box page request fails.
        WebViewActivity box = open(new Intent().putExtra("isOpenBox", true).putExtra("phone", "13999999999"));
        // settle lets the failed request finish. After it, no URL has been loaded and the screen
        // stays open.
        TestSupport.settle();
        assertNull(loaded(box));
        assertFalse(box.isFinishing());
    }

    @Test
    public void shareDeviceIdScanAndNavigationAnswerThePage() throws Exception {
        WebViewActivity screen = page();
        // share: the board, a platform, the share logged with UserShare
        int shares = TestSupport.server().oldFeed().shares().size();
        // zc_shareFundation takes a title, a text and a link, and opens the share board that
        // shareOnWeixin then picks from.
        callJs(screen, "ZCClient", "zc_shareFundation", "活动", "快来参加", TestSupport.server().baseUrl() + "h5/act");
        assertEquals("u1", shareOnWeixin(shares).get("userId").getAsString());

        // The device id comes back as a load of setUniqueDevicesId, with the value of
        // FileUtils.uniqueUUID in quotes.
        callJs(screen, "ZCClient", "getUniqueDevicesId");
        TestSupport.waitFor(() -> loaded(screen).startsWith("javascript:setUniqueDevicesId"));
        assertEquals("javascript:setUniqueDevicesId('" + FileUtils.uniqueUUID() + "')", loaded(screen));

        callJs(screen, "ZCClient", "scanSpecialQRCode");
        // The scanner is started from posted work, so the clock is moved 100 ms before the started
        // intent is read.
        TestSupport.advance(100);
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        // The scan result comes back as an HmsScan under ScanUtil.RESULT, and its text is handed
        // to setSpecialQRCode.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("CARD-1001")));
        assertEquals("javascript:setSpecialQRCode('CARD-1001')", loaded(screen));

        String next = TestSupport.server().baseUrl() + "h5/next";
        // backToNative on the Phone interface loads the given URL in the same WebView after a
        // posted delay.
        callJs(screen, "Phone", "backToNative", next);
        TestSupport.advance(100);
        assertEquals(next, loaded(screen));

        // logged in already: the page's login asks nothing
        shadowOf(screen).clearNextStartedActivities();
        // The earlier started activities were cleared just before this call, so the null below
        // shows that gotoLoginAction itself started nothing.
        callJs(screen, "ZCClient", "gotoLoginAction");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A second share from the page sends its own title and link, not the first one's. */
    @Test
    public void aSecondShareSendsItsOwnTitleAndLink() throws Exception {
        WebViewActivity screen = page();
        int shares = TestSupport.server().oldFeed().shares().size();
        // First share, then a second with a different title and link. Each share waits for its own
        // logged entry.
        callJs(screen, "ZCClient", "zc_shareFundation", "活动", "快来参加", TestSupport.server().baseUrl() + "h5/act");
        shareOnWeixin(shares);
        String vote = TestSupport.server().baseUrl() + "h5/vote";
        callJs(screen, "ZCClient", "zc_shareFundation", "投票", "快来投票", vote);
        shareOnWeixin(shares + 1);
        // The last entry in getShared must carry the second page's link and title, not the first
        // page's.
        List<ShareAction> shared = ShareAction.getShared();
        assertEquals(vote, shared.get(shared.size() - 1).getMedia().toUrl());
        assertEquals("投票", shared.get(shared.size() - 1).getMedia().getTitle());
    }

    @Test
    public void locationCameraAndBluetoothAnswerThePage() throws Exception {
        WebViewActivity screen = page();
        // the privacy consent that the app's start (GuideActivity) hands to the SDK
        AMapLocationClient.updatePrivacyShow(screen, true, true);
        // Both consent calls come before getlocation, as the app's start makes them before the
        // location client is used.
        AMapLocationClient.updatePrivacyAgree(screen, true);
        // TestSupport.locate runs the call while a location is supplied to the client. The page
        // then gets latitude and longitude as the first two arguments of setLocationInfo.
        TestSupport.locate(screen, () -> callJs(screen, "ZCClient", "getlocation"));
        TestSupport.waitFor(() -> loaded(screen).startsWith("javascript:setLocationInfo("));
        // Strips the call wrapper and splits on commas. For example,
        // "javascript:setLocationInfo(30.5,114.3,...)" gives "30.5" and "114.3" first.
        String[] args = loaded(screen).replaceAll("^javascript:setLocationInfo\\((.*)\\)$", "$1").split(",");
        assertEquals(30.5, Double.parseDouble(args[0]), 0.01);
        assertEquals(114.3, Double.parseDouble(args[1]), 0.01);

        // camera: the photo taken goes back as base64
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // PictureSelector's double-tap guard
        // The camera is opened for a result. The test reads that intent and answers it with a
        // selection of one photo.
        callJs(screen, "ZCClient", "openCamera");
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real 4x4 JPEG in the cache dir, so the screen has a file to read. JPEG data begins
        // with bytes that encode to "/9j/" in base64, which the assert below checks.
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        // Only the compress path is set, and the photo is read from that path.
        media.setCompressPath(photo.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        // Encoding and the callback run from posted work, hence the advance before the check.
        TestSupport.advance(100);
        assertTrue(loaded(screen).startsWith("javascript:setCameraPhoto('data:img/jpeg;base64,/9j/"));

        // Bluetooth clock-in: the device named by the page is found
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled so that the clock-in call goes on to discovery.
        shadowOf(adapter).setEnabled(true);
        callJs(screen, "Phone", "zcActionUserBluetoothClockIn", "SignDevice_9");
        TestSupport.advance(100);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("SignDevice_9");
        // A found device reaches the screen as an ACTION_FOUND broadcast. Its name matches the one
        // the page asked for, so the screen answers with zc_callbackBluetoothCanClockIn.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        TestSupport.waitFor(() -> "javascript:zc_callbackBluetoothCanClockIn()".equals(loaded(screen)));

        // Bluetooth broadcast: made discoverable, then advertising under a sign-in name
        WebViewActivity other = page();
        // Turns on multiple-advertisement support, which the broadcast path below uses.
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
        callJs(other, "Phone", "zcActionOpenBluetooth");
        TestSupport.advance(100);
        Intent discoverable = shadowOf(other).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, discoverable.getAction());
        // For a discoverable request, the result code is the granted duration in seconds, here
        // 3600. The screen takes it as acceptance and starts advertising.
        shadowOf(other).receiveResult(discoverable, 3600, null);
        // The callback carries the advertised name, which starts with "SignDevice_".
        TestSupport.waitFor(() -> loaded(other).startsWith("javascript:zc_callbackOpenBluetooth('SignDevice_"));
    }

    @Test
    public void thirdPartyPageOrderIsPaidOnThePayScreenAndThePageGoesOn() throws Exception {
        WebViewActivity screen = page();
        String done = TestSupport.server().baseUrl() + "h5/third/done";
        String order = "accessresource://gotohtmlpay?description=" + URLEncoder.encode("水费", "UTF-8")
                + "&money=12.50&feetype=2&thirdordernum=T1001&uniqueid=U9&clienturl=" + URLEncoder.encode(done, "UTF-8") + "&remark=r";
        WebView web = screen.findViewById(R.id.webview);
        // Returning true means the screen handles the link itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, order));
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity pay = TestSupport.next(screen);
        assertEquals(PayWebActivity.class, pay.getClass());
        // The order is not yet paid before the pay screen is submitted.
        assertFalse(TestSupport.server().oldWeb().thirdPaid("T1001"));

        // Submitting pays the order. The first screen then loads clienturl with orderno appended.
        PayPage.submit(pay);
        TestSupport.waitFor(() -> (done + "?orderno=T1001").equals(loaded(screen)));
        assertTrue(TestSupport.server().oldWeb().thirdPaid("T1001"));
    }

    @Test
    public void aScanOfThePageOpensTheCodesResourceOrShowsItsText() throws Exception {
        WebViewActivity screen = page();
        WebView web = screen.findViewById(R.id.webview);
        // One code in the app's resource-link form and one plain text, scanned in turn.
        String[] codes = {"accessresource://gotopage?type=3&id=a1", "会议室 A-302"};
        for (String code : codes) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsaction://toScanQR"));
            Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code)));
        }
        // the latest first: the text, the second scan, then the code's activity
        QRcodeResultActivity text = TestSupport.next(screen);
        // Plain text opens QRcodeResultActivity, which shows the text as it is.
        assertEquals("会议室 A-302", ((TextView) text.findViewById(R.id.textview_result)).getText().toString());
        assertEquals(ScanUtil.ACTION_SCAN, shadowOf(screen).getNextStartedActivity().getAction());
        // The type=3 resource link opens ActivityDetailsActivity with the link's id in the "id"
        // extra.
        Intent activity = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("a1", activity.getStringExtra("id"));
    }

    /** The school card link opens the card's pay page for the logged-in student. */
    @Test
    public void theSchoolCardLinkOpensItsPayPageWithTheStudentNumber() {
        WebViewActivity screen = page();
        WebView web = screen.findViewById(R.id.webview);
        // The school card URL is intercepted. The screen instead loads the card pay page with the
        // student number taken from the user info's "xh" field.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TestSupport.server().baseUrl() + "h5/ccbyxy"));
        String number = DataLoader.getInstance().getUserInfoObj().optString("xh");
        // The number is checked as non-empty so that the endsWith check cannot pass with a missing
        // number.
        assertFalse(number.isEmpty());
        assertTrue(loaded(screen), loaded(screen).endsWith("school_card_pay.jhtml?data=&studentid=" + number));
    }
}
