/*
 * Robolectric tests of MyAccountChangeActivity, which is opened with a type extra that selects the
 * field and a content extra that fills the edit box. The save helper types the text, checks that
 * the right-hand title action is enabled and taps it. Each test then waits for a toast and, where
 * the save succeeds, checks the shared server's user record. Type 1 saves selfIntroduction and
 * type 0 the nickname; type 2 is used for the refused case, where expired tokens give a
 * login-expired toast and the screen stays open.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older request layer through its first screen: the current login's user comes from the older
 * API's UserGetUser, profile fields are saved with UserSetProfile, the nickname through CAS with the
 * login's cookie, and a refused request takes the screen's error path.
 */
@RunWith(AppTestRunner.class)
public class MyAccountChangeActivityTest {
    private static final String PHONE = "13800000001";

    @Before
    public void login() {
        // Each test starts from a fresh older-API login with this phone number and password.
        TestSupport.loginOlder(PHONE, "123456");
    }

    private static MyAccountChangeActivity open(int type, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountChangeActivity.class)
                .putExtra("type", type).putExtra("content", content);
        return Robolectric.buildActivity(MyAccountChangeActivity.class, intent).setup().get();
    }

    private static void save(MyAccountChangeActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edittext)).setText(text);
        // The save action must be enabled once the text has changed; checking it here makes a
        // disabled button fail at this point rather than as a missing toast later.
        assertTrue(screen.findViewById(R.id.textview_right_text).isEnabled());
        screen.findViewById(R.id.textview_right_text).performClick();
    }

    @Test
    public void profileFieldIsSavedAndTheScreenCloses() {
        MyAccountChangeActivity screen = open(1, "");
        save(screen, "热爱编程");
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Type 1 writes the user's selfIntroduction field on the server.
        assertEquals("热爱编程", TestSupport.server().user(PHONE).get("selfIntroduction").getAsString());
        // The screen closes only after a delay, so the clock is advanced 600 ms before checking
        // that it is finishing with RESULT_OK.
        TestSupport.advance(600);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void nicknameGoesThroughCasWithTheLoginCookie() {
        MyAccountChangeActivity screen = open(0, "小明");
        // The content extra is shown in the edit box before any change is made.
        assertEquals("小明", ((EditText) screen.findViewById(R.id.edittext)).getText().toString());
        save(screen, "小明明");
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明明", TestSupport.server().user(PHONE).get("nickname").getAsString());
        // Resetting the toast makes the second wait see the second save's toast rather than the
        // first one's.
        ShadowToast.reset();
        // Renaming back to the original nickname on a fresh screen also succeeds, and it leaves
        // the server's nickname as it was before this test.
        save(open(0, "小明明"), "小明");
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedRequestShowsTheMessageAndTheScreenStays() {
        MyAccountChangeActivity screen = open(2, "");
        // Both tokens expire after the screen has opened, so the save is the first request to be
        // refused, and with no refresh token the session cannot be renewed.
        TestSupport.server().expireAccessToken(PHONE);
        TestSupport.server().expireRefreshToken(PHONE); // the login has run out: no renewal
        save(screen, "篮球");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(600);
        // After the same 600 ms wait that closes a successful screen, this screen is still open.
        assertFalse(screen.isFinishing());
    }
}
