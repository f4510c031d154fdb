/*
 * Extends PersonalAreaTest, which supplies the PHONE constant and the request helper used here,
 * and opens a fresh SettingActivity in each test. Switch states are read from CheckBoxes, while
 * taps go to the surrounding rows. Saves are checked through the user info held by DataLoader and
 * by logging in again. The cache test writes a 2048-byte file into the web image cache directory
 * before the screen opens, so the measured size is known.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.CacheHandler;
import com.model.DataLoader;
import com.model.TaskType;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older settings: each privacy switch is saved at once (UserSetProperties) and shown again from
 * the user's info; the web image cache is measured and cleared; about opens the settings' page;
 * logging out (UserLogout) ends the login of both generations.
 */
@RunWith(AppTestRunner.class)
public class SettingActivityTest extends PersonalAreaTest {
    private static SettingActivity open() {
        // setup runs the activity through create, start and resume, so the switches already
        // reflect the current user info.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static boolean checked(SettingActivity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    @Test
    public void switchIsSavedAndShownAgain() {
        SettingActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_class).getVisibility());
        assertTrue(checked(screen, R.id.search_check));
        assertFalse(checked(screen, R.id.phone_check));
        // Taps the row, not the CheckBox. The save shows up as phoneVisible turning true in the
        // cached user info.
        TestSupport.tap(screen.findViewById(R.id.view_phone));
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj().optBoolean("phoneVisible"));

        // Logging in again reloads the user info from the server, so the reopened screen shows
        // what was saved rather than what was tapped.
        TestSupport.loginOlder(PHONE, "123456");
        SettingActivity again = open();
        assertTrue(checked(again, R.id.phone_check));
        assertTrue(checked(again, R.id.search_check));
        // Turns phone visibility off again, so the saved state is back where the test began.
        TestSupport.tap(again.findViewById(R.id.view_phone));
        TestSupport.waitFor(() -> !DataLoader.getInstance().getUserInfoObj().optBoolean("phoneVisible"));
    }

    @Test
    public void cacheIsMeasuredAndClearedAndAboutOpensTheSettingsPage() throws Exception {
        // 2048 bytes is shown as 2.00KB, because 2048 / 1024 = 2, printed with two decimals.
        File cached = new File(CacheHandler.getSaveWebImageCacheDir(RuntimeEnvironment.getApplication()), "page.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        request(TaskType.TaskOrMethod_SettingsGet, null);

        SettingActivity screen = open();
        TextView size = (TextView) screen.findViewById(R.id.tv_cache);
        assertEquals("2.00KB", size.getText().toString());
        TestSupport.tap(screen.findViewById(R.id.group_cleancache));
        // Clearing asks for confirmation in a dialog. Once the file is gone, the size text reads
        // 0.0Byte.
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> size.getText().toString().equals("0.0Byte"));
        assertFalse(cached.exists());

        TestSupport.tap(screen.findViewById(R.id.group_about));
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about page is the server's h5/about path with a version query appended.
        assertTrue(about.getStringExtra("url").startsWith(TestSupport.server().baseUrl() + "h5/about?version="));
    }

    @Test
    public void logoutEndsTheLoginOfBothGenerations() {
        // The token is kept from before logout. Afterwards the server must hold a different token
        // for the user, so the logout reached the server.
        String token = HttpClient.getInstance().getAccessToken();
        SettingActivity screen = open();
        TestSupport.tap(screen.findViewById(R.id.setting_btn_logout));
        TestSupport.waitFor(() -> !ClientHelper.isLogin());
        assertNull(DataLoader.getInstance().getUserInfoObj());
        assertNotEquals(token, TestSupport.server().accessToken(PHONE));
        // The screen finishes after a delay, so the clock is advanced 300 ms before the check.
        TestSupport.advance(300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedSaveKeepsTheSavedSwitchesAndOnlyStudentsHaveTheClassRow() {
        SettingActivity screen = open();
        TestSupport.server().expireAccessToken(PHONE);
        // With both tokens expired the client cannot renew, so the save fails with 登录已过期.
        TestSupport.server().expireRefreshToken(PHONE); // the login has run out: no renewal
        TestSupport.tap(screen.findViewById(R.id.view_album));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        TestSupport.loginOlder(PHONE, "123456");
        // After logging in again imagesVisible is still true, so the refused album switch was not
        // saved.
        assertTrue(DataLoader.getInstance().getUserInfoObj().optBoolean("imagesVisible"));

        TestSupport.loginOlder("13800000002", "123456");
        // For the second account, the class row is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.setting_class).getVisibility());
    }
}
