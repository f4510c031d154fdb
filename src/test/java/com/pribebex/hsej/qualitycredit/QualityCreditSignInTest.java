/*
 * Drives one quality-credit activity through its sign-in paths against the server
 * TestSupport.server() gives. It covers the activity page, signing in with typed codes, the
 * organiser's QR code read back with ZXing and handed to the scanner as a scan, the QR code's
 * renewal after a failed one, and the refusals. Each test logs in through login, opens screens
 * through open, and checks both the screens and the server's own record (signedIn, signInCode).
 * The After method resets the server's quality data, so a sign-in made in one test does not carry
 * into the next.
 */
package com.pribebex.hsej.qualitycredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.model.DataLoader;
import com.pribebex.hsej.R;
import com.priledor.qrcode.QRcodeCaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * An activity and signing in to it: the activity's page, claiming its credits with the activity
 * code and sign-in code, and the organiser's QR code that a student scans; then the refusals.
 */
@RunWith(AppTestRunner.class)
public class QualityCreditSignInTest {
    /**
     * Package-private, so QualityCreditHomepageTest logs in with the same accounts and opens the
     * same activity.
     */
    static final String STUDENT = "13800000001";
    static final String ORGANISER = "13800000002";
    static final String ACTIVITY = "HD1001";

    /**
     * Logs out first so no earlier session remains, then logs in. The login completes only later,
     * so it waits until DataLoader's user info is present and its "phone" equals this one. A test
     * that switches users calls it again.
     */
    static void login(String phone) {
        TestSupport.server();
        HttpClient.getInstance().logout();
        TestSupport.loginAs(phone, "123456");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null
                && phone.equals(DataLoader.getInstance().getUsetInfoKey("phone")));
    }

    /**
     * setClass changes the given intent itself and returns it, so callers pass a bare Intent
     * carrying only their extras; setup takes the activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @After
    public void reset() {
        TestSupport.server().resetQuality();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void activityPageThenSignInWithTheCodesEarnsTheCredits() {
        login(STUDENT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        QualityCreditDetailsActivity page = open(QualityCreditDetailsActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        // The page fills in after loading, so the test waits on the activity's name before it
        // reads the other fields.
        TestSupport.waitFor(() -> "校园歌手大赛".equals(text(page, R.id.tv_activityName_info)));
        assertEquals("校团委", text(page, R.id.tv_sponsor_info));
        assertEquals("进行中", text(page, R.id.tv_activity_state_info));
        assertEquals("立即签到", text(page, R.id.btn_activity_register));

        QualityCreditApplyActivity apply = open(QualityCreditApplyActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        assertEquals(ACTIVITY, text(apply, R.id.et_apply_coding));
        ((EditText) apply.findViewById(R.id.et_apply_auth_code)).setText(TestSupport.server().signInCode(ACTIVITY));
        // The button first shows a com.priledor.AlertDialog naming the activity. Tapping its "确定"
        // goes on to the sign-in, which the test then follows on the server and in the toast.
        apply.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitFor(() -> TestSupport.latestDialog() instanceof com.priledor.AlertDialog);
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("校园歌手大赛"));
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> TestSupport.server().signedIn(STUDENT, ACTIVITY));
        // String.valueOf turns a missing toast into "null" instead of throwing a
        // NullPointerException, so the poll just keeps waiting.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
        // The apply screen is expected to close itself within 900 ms of the success.
        TestSupport.advance(900);
        assertTrue(apply.isFinishing());

        // 再打开活动页：已签到，显示获得的学分
        QualityCreditDetailsActivity again = open(QualityCreditDetailsActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        // Waiting on the prefix lets the page finish loading; the exact text then checks the
        // credits the sign-in earned, 2.
        TestSupport.waitFor(() -> text(again, R.id.btn_activity_register).startsWith("已签到"));
        assertEquals("已签到，获得+2学分", text(again, R.id.btn_activity_register));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 读出二维码图片的像素
    public void organiserShowsTheQrCodeAndAStudentScansIt() throws Exception {
        login(ORGANISER);
        QualitySelfApplyActivity organiser = open(QualitySelfApplyActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        TestSupport.waitFor(() -> "李华".equals(text(organiser, R.id.tv_name)));
        assertEquals("40", text(organiser, R.id.tv_total));
        assertEquals("0", text(organiser, R.id.tv_qiandao_num));
        ImageView qr = organiser.findViewById(R.id.iv_qr_code);
        // 二维码按 refreshTime 换新：读到的应是服务端最新的签到码
        TestSupport.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 100
                && ("zc_szxf://hdid=" + ACTIVITY + "&code=" + TestSupport.server().signInCode(ACTIVITY)).equals(decodeOrNull(((BitmapDrawable) qr.getDrawable()).getBitmap())));
        String content = decodeOrNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

        login(STUDENT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRcodeCaptureActivity scanner = open(QRcodeCaptureActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        // The scanner starts the HMS scan action as soon as it is created. receiveResult then
        // hands it a result that carries the decoded text as an HmsScan, as a finished scan would.
        Intent scan = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanUtil.ACTION_SCAN, scan.getAction());
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(content)));
        // The result page starts only after a step that does not finish at once, so the test waits
        // for it.
        TestSupport.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        QualityResultActivity result = TestSupport.next(scanner);
        assertEquals("签到成功", text(result, R.id.tv_status));
        assertEquals("校园歌手大赛", text(result, R.id.tv_content));
        assertTrue(TestSupport.server().signedIn(STUDENT, ACTIVITY));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void organisersQrCodeKeepsRenewingAfterAFailedRenewal() throws Exception {
        login(ORGANISER);
        String first = TestSupport.server().signInCode(ACTIVITY);
        QualitySelfApplyActivity organiser = open(QualitySelfApplyActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        // Waiting until the server's code differs from the one read before opening proves the page
        // renewed it at least once.
        TestSupport.waitFor(() -> "李华".equals(text(organiser, R.id.tv_name)) && !first.equals(TestSupport.server().signInCode(ACTIVITY)));
        TestSupport.settle();
        // 登录过期：下一次换二维码失败
        TestSupport.server().expireAccessToken(ORGANISER);
        // With both the access token and the refresh token expired, the next requests cannot renew
        // the login and fail.
        TestSupport.server().expireRefreshToken(ORGANISER);
        // Moves the clock a minute forward so the page's timed requests run into the expired
        // login.
        TestSupport.advance(60_000);
        // 换二维码和刷新进度两个请求都失败了
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() >= 2);
        assertTrue(ShadowToast.showedToast("登录已过期"));
        String code = TestSupport.server().signInCode(ACTIVITY);

        // 重新登录后二维码照常按时换新
        login(ORGANISER);
        // After the new login, another minute of clock time must bring a fresh code, which shows
        // the failed request did not stop the renewals.
        TestSupport.advance(60_000);
        TestSupport.waitFor(() -> !code.equals(TestSupport.server().signInCode(ACTIVITY)));
    }

    /**
     * getPixels copies the ARGB pixels row by row with the width as stride, so a 200 × 200 image
     * fills 40 000 ints. RGBLuminanceSource turns them into grey levels, and HybridBinarizer turns
     * those into black and white for QRCodeReader.
     */
    private static String decodeOrNull(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            // Any decoding failure, such as no code found or a bad checksum, comes back as null,
            // so a caller's polling wait can simply try again.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void wrongCodeAnotherActivitysQrCodeAndAnUnknownActivityAreRefused() throws Exception {
        login(STUDENT);
        // 签到码不对：提示服务端的原因，没有签到
        QualityCreditApplyActivity apply = open(QualityCreditApplyActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        ((EditText) apply.findViewById(R.id.et_apply_auth_code)).setText("000000x");
        // The refusal shows as a toast, and the apply screen stays open for another try.
        apply.findViewById(R.id.btn_apply).performClick();
        TestSupport.waitFor(() -> TestSupport.latestDialog() instanceof com.priledor.AlertDialog);
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> "签到码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.server().signedIn(STUDENT, ACTIVITY));
        assertFalse(apply.isFinishing());

        // 从活动页扫到别的活动的签到码：不签到
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRcodeCaptureActivity scanner = open(QRcodeCaptureActivity.class, new Intent().putExtra("hdid", ACTIVITY));
        Intent scan = shadowOf(scanner).getNextStartedActivity();
        // A scanner opened for HD1001 is given a valid code of HD1004. It is refused at once,
        // since the toast is checked straight after with no wait, and the scanner closes without
        // signing in.
        String other = "zc_szxf://hdid=HD1004&code=" + TestSupport.server().signInCode("HD1004");
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(other)));
        assertEquals("不是本活动的签到码", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertFalse(TestSupport.server().signedIn(STUDENT, "HD1004"));

        // 签到失败的结果页：签到还没开始的活动
        QRcodeCaptureActivity any = open(QRcodeCaptureActivity.class, new Intent());
        // Opened without "hdid", the scanner takes any activity's code and passes the server's
        // answer to the next screen as the JSON string extra "result".
        Intent scan2 = shadowOf(any).getNextStartedActivity();
        String early = "zc_szxf://hdid=HD1003&code=" + TestSupport.server().signInCode("HD1003");
        shadowOf(any).receiveResult(scan2, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(early)));
        TestSupport.waitFor(() -> shadowOf(any).peekNextStartedActivity() != null);
        JSONObject shown = new JSONObject(shadowOf(any).getNextStartedActivity().getStringExtra("result"));
        assertFalse(shown.optBoolean("state"));
        assertEquals("不在活动签到时间内", shown.optString("message"));

        // 活动不存在：活动页提示，内容保持隐藏
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // HD9999 is unknown: the page shows only the toast, and the details layout, though present
        // in the view tree, stays GONE.
        QualityCreditDetailsActivity page = open(QualityCreditDetailsActivity.class, new Intent().putExtra("hdid", "HD9999"));
        TestSupport.waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(page.findViewById(R.id.layout_quality_credit_details));
        assertEquals(android.view.View.GONE, page.findViewById(R.id.layout_quality_credit_details).getVisibility());
    }
}
