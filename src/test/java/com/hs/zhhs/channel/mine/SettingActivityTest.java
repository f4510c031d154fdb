/*
 * Exercises SettingActivity as the logged-in student number. Each row's tap is checked by the
 * Intent it starts or the dialog it shows. The cache row is checked against a seeded Glide
 * disk-cache file, the WeChat row against the user record on TestSupport.server(), and the version
 * row against the server's version setting. Most tests reach the screen through openSettings, and
 * the mSettings field holds the activity that tap, started and the assertion helpers read.
 * restoreVersion sets the server version back to 1, 1 after every test, because
 * versionRowOffersANewerBuild raises it.
 */
package com.hs.zhhs.channel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.face.FaceActivity;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.VersionDialog;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by openSettings, or directly in a test; tap and started read it, so one of those must
     * run first.
     */
    private SettingActivity mSettings;

    @After
    public void restoreVersion() {
        // The server is shared by the tests, so a version left raised would make a later test see
        // an update offered at start.
        TestSupport.server().setVersion(1, 1);
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        openSettings();
        // Each assertWeb call taps one row and takes the next started Intent, so the rows are
        // checked one after another; the last argument is the login extra, TOKEN only for the
        // account pages.
        assertWeb(R.id.cell_gywm, "关于E家", "https://app.campus.example/app/profile/aboutus?ver=v6.2.0(429)", "NONE");
        assertWeb(R.id.cell_yxzc, "隐私政策", Constants.privacyUrl, "NONE");
        assertWeb(R.id.cell_yhxy, "用户协议", Constants.agreementUrl, "NONE");
        assertWeb(R.id.cell_zxzh, "账号注销", "https://app.campus.example/account/signout", "TOKEN");
        assertWeb(R.id.cell_xgmm, "修改密码", "https://app.campus.example/account/password", "TOKEN");
        // the payments page is the zhhs.server setting, the stand-in here
        assertWeb(R.id.cell_wdjf, "", System.getProperty("zhhs.server"), "NONE");
        // The face row starts FaceActivity instead of a web page, and only its class name is
        // checked.
        tap(R.id.cell_rlrz);
        assertEquals(FaceActivity.class.getName(), started().getComponent().getClassName());
        // the seed version is not newer than the installed one
        assertEquals("版本 6.2.0", ((TextView) mSettings.findViewById(R.id.version_tv)).getText().toString());
        // With no newer build the row still shows a dialog, and its text is searched across the
        // dialog's whole view tree.
        tap(R.id.cell_bbxx);
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("当前已是最新版本啦。"));
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        // Glide's singleton keeps the cache directory of an earlier test; a new process starts without it
        Glide.tearDown();
        // The file is written under image_manager_disk_cache in the app's cache directory; 2048
        // zero bytes make the shown size end in KB before clearing.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "img.0"))) {
            out.write(new byte[2048]);
        }
        openSettings();
        TextView size = mSettings.findViewById(R.id.size_tv);
        assertTrue(size.getText().toString().endsWith("KB"));

        // Clearing asks for confirmation first; option clicks 确定 in the dialog's bottom row, and
        // the 100 ms advance runs the pending work before the label and directory are read.
        tap(R.id.cell_cqhc);
        option(TestSupport.latestDialog(), "确定");
        TestSupport.advance(100);
        assertEquals("0.0Byte", size.getText().toString());
        // The directory must still exist after clearing, since File.list() returns null for a
        // missing one and .length would then throw.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void wechatRowUnbindsAndBindsOnTheServer() throws Exception {
        openSettings();
        // The student starts out bound on the server, so the first tap unbinds after a
        // confirmation and the second binds without one.
        TextView label = mSettings.findViewById(R.id.bd_tv);
        assertEquals("已绑定", label.getText().toString());

        tap(R.id.cell_wcbd);
        option(TestSupport.latestDialog(), "确定");
        // The label changes only once the server answers, so the test waits on the label instead
        // of advancing a fixed time.
        TestSupport.waitFor(() -> "去绑定".equals(label.getText().toString()));
        assertTrue(serverUser("13800000001").contains("\"wechat\":false"));

        // the code WeChat hands back on authorization
        UMShareAPI.setAuthCode("wx-zhangming");
        // No option is clicked here: with the auth code set, the tap alone should lead to the bind
        // and the server's wechat flag turning true.
        tap(R.id.cell_wcbd);
        TestSupport.waitFor(() -> "已绑定".equals(label.getText().toString()));
        assertTrue(serverUser("13800000001").contains("\"wechat\":true"));
    }

    @Test
    public void wechatRowBindsBeforeTheUserInfoHasArrived() throws Exception {
        TestSupport.startMain();
        TestSupport.loginAs("13800000001", "123456");
        // Right after login the user info is still null, and the activity is built directly
        // instead of through the mine tab, so the row must bind without that info.
        assertNull(HttpClient.getInstance().getUserInfo());
        mSettings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = mSettings.findViewById(R.id.bd_tv);

        UMShareAPI.setAuthCode("wx-zhangming");
        tap(R.id.cell_wcbd);
        TestSupport.waitFor(() -> "已绑定".equals(label.getText().toString()));
    }

    @Test
    public void versionRowOffersANewerBuild() throws Exception {
        // A version of 430 is above the 429 carried in the about-us URL, so both the label and
        // MainActivity's start dialog offer the update.
        TestSupport.server().setVersion(430, 1);
        openSettings();
        TextView version = mSettings.findViewById(R.id.version_tv);
        assertEquals("有新版本", version.getText().toString());
        // MainActivity offered it at the start already; this row offers it again
        Dialog atStart = TestSupport.latestDialog();
        tap(R.id.cell_bbxx);
        Dialog dialog = TestSupport.latestDialog();
        // assertNotSame proves that the row shows a fresh VersionDialog and not the one
        // MainActivity already opened.
        assertNotSame(atStart, dialog);
        assertTrue(dialog instanceof VersionDialog && dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("修复已知问题"));
    }

    /** From the start: log in, open the mine tab and its settings row. */
    private void openSettings() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs("13800000001", "123456");
        // The event is posted and settled before the tab switch, the same order OnlineServiceTest
        // uses before reaching the mine tab.
        ZCRxBus.getDefault().post(new NoticeEvent(10001, null));
        TestSupport.settle();
        TabbarView tabbar = main.findViewById(R.id.tabbar_view_id);
        tabbar.setCurrentItem(3);
        TestSupport.tap(main.findViewById(R.id.ll_system_setting));
        // mSettings now holds the SettingActivity that the row opened; tap and started use it from
        // here on.
        mSettings = TestSupport.next(main);
    }

    /**
     * Only the class and three extras are checked; a row that started nothing leaves started()
     * with null, and getComponent then throws.
     */
    private void assertWeb(int row, String title, String url, String login) throws Exception {
        tap(row);
        Intent intent = started();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra(WebViewActivity.kTitle));
        assertEquals(url, intent.getStringExtra(WebViewActivity.kUrl));
        assertEquals(login, intent.getStringExtra(WebViewActivity.kLogin));
    }

    private Intent started() {
        // getNextStartedActivity consumes the Intent, so each call returns the next one in start
        // order, or null once none remain.
        return shadowOf(mSettings).getNextStartedActivity();
    }

    /** A tap as a user makes it, past the app's guard against double taps. */
    private void tap(int id) {
        TestSupport.tap(mSettings.findViewById(id));
        TestSupport.advance(10);
    }

    /** The stand-in's view of the user; read reflectively, as its JSON classes belong to another class loader. */
    private static String serverUser(String phone) throws Exception {
        // The method is looked up by name on StubServer and invoked on the server instance; its
        // result is turned into a string so text such as "wechat":false can be matched.
        return StubServer.class.getMethod("user", String.class).invoke(TestSupport.server(), phone).toString();
    }

    private static void option(Dialog dialog, String text) {
        // Options are TextView children of bottom_view_id; the first whose text matches is
        // clicked, and if none matches the test fails naming the text.
        ViewGroup options = dialog.findViewById(R.id.bottom_view_id);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            if (text.equals(((TextView) option).getText().toString())) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }
}
