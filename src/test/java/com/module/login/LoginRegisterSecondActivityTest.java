/*
 * Registers an account through LoginRegisterSecondActivity, opened with the roster id "r3" that
 * the first step passes on. The first test fills the form, gets the SMS code behind the image
 * code, and submits. It then checks the dialog, that the stored name comes from the roster, and
 * that the new account can log in. The second test types a confirmation that differs only in
 * letter case and expects a mismatch toast. After each test the session is logged out and PHONE is
 * removed.
 */
package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.common.http.HttpClient;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration through the older API: the roster person the first step found (UserRegister sign 1
 * gives its id), the image code that guards UserSendPhoneCode, then UserRegister sign 2 with the SMS
 * code and the hashed password makes an account that the current login lets in.
 */
@RunWith(AppTestRunner.class)
public class LoginRegisterSecondActivityTest {
    /**
     * The phone the registration creates and cleanUp deletes.
     */
    private static final String PHONE = "13700000061";

    @After
    public void cleanUp() {
        // Logs out before removing the account, so the next test starts without this session or
        // account.
        HttpClient.getInstance().logout();
        TestSupport.server().removeUser(PHONE);
    }

    @Test
    public void registersTheRosterPersonWhoCanThenLogIn() {
        // "r3" is the id that LoginRegisterFirstActivityTest sees passed on for the roster person
        // 陈晨.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterSecondActivity.class).putExtra("id", "r3");
        // Expires old captchas before the screen opens; the wait below then picks up the image
        // code this screen requested.
        TestSupport.server().expireCaptchas();
        LoginRegisterSecondActivity screen = Robolectric.buildActivity(LoginRegisterSecondActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.server().lastVerifyImage() != null);
        AccountSteps.type(screen, R.id.editview_nickname, "晨晨");
        AccountSteps.type(screen, R.id.editview_pahone, PHONE);
        // Types the server's latest image code, which guards the SMS send.
        AccountSteps.type(screen, R.id.editview_image_authcode, TestSupport.server().lastVerifyImage());
        AccountSteps.tap(screen, R.id.textview_seconds);
        // The send button turning disabled marks the countdown, so the SMS code is read only after
        // it was sent.
        TestSupport.waitFor(() -> !screen.findViewById(R.id.textview_seconds).isEnabled());
        AccountSteps.type(screen, R.id.editview_authcode, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.type(screen, R.id.editview_password, "abcd1234");
        AccountSteps.type(screen, R.id.editview_password_more, "abcd1234");
        // AccountSteps.tap clears the fast-click guard, so the submit tap is not swallowed right
        // after the send tap.
        AccountSteps.tap(screen, R.id.textview_loginwelcome_done);
        AccountSteps.waitDialog("注册成功，请登录");
        AccountSteps.choose("确定");
        assertTrue(screen.isFinishing());
        // The stored name is the roster's 陈晨, not the typed nickname 晨晨.
        assertEquals("陈晨", TestSupport.server().user(PHONE).get("name").getAsString());
        // canLogIn tries the current password login and leaves the session as it was.
        assertTrue(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }

    @Test
    public void aConfirmationDifferingInCaseIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterSecondActivity.class).putExtra("id", "r3");
        LoginRegisterSecondActivity screen = Robolectric.buildActivity(LoginRegisterSecondActivity.class, intent).setup().get();
        AccountSteps.type(screen, R.id.editview_nickname, "晨晨");
        AccountSteps.type(screen, R.id.editview_pahone, PHONE);
        AccountSteps.type(screen, R.id.editview_password, "abcd1234");
        // Differs from the password only in letter case, so the screen's comparison must be
        // case-sensitive to show the toast.
        AccountSteps.type(screen, R.id.editview_password_more, "ABCD1234");
        AccountSteps.tap(screen, R.id.textview_loginwelcome_done);
        AccountSteps.waitToast("两次输入的密码不一致");
    }
}
