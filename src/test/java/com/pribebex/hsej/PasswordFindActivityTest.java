/*
 * Walks password recovery across three screens: name and ID card, then phone with image and SMS
 * codes, then the new password. It checks that the reset changes which password logs in. @Before
 * gives each test a fresh CAS state and adds the account, and @After removes it, so runs don't
 * share the account. toReset drives the first two screens with codes read back from the test
 * server and returns the reset screen for the test to finish.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.login.AccountSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Password recovery of the older screens: name and ID card (UserCheckName), the phone's SMS code behind
 * the image code (UserSendPhoneCode type 3), then the new password through CAS account/pm/reset.
 */
@RunWith(AppTestRunner.class)
public class PasswordFindActivityTest {
    private static final String PHONE = "13700000081";

    @Before
    public void addAccount() {
        AccountSteps.freshCas();
        TestSupport.server().expireCaptchas();
        // The account is created with a known name and ID card, which toReset types in to pass the
        // first screen.
        TestSupport.server().addUser(PHONE, "abcd1234", "钱多", "110101199901019999");
    }

    @After
    public void cleanUp() {
        TestSupport.server().removeUser(PHONE);
    }

    private static PasswordResetActivity toReset() throws Exception {
        PasswordFindActivity find = Robolectric.buildActivity(PasswordFindActivity.class).setup().get();
        AccountSteps.type(find, R.id.editview_name, "钱多");
        AccountSteps.type(find, R.id.editview_card, "110101199901019999");
        // Expiring captchas just before the code screen opens means the wait below sees only the
        // image code that screen fetches.
        TestSupport.server().expireCaptchas();
        AccountSteps.tap(find, R.id.textview_next);
        PasswordAuthCodeActivity code = AccountSteps.nextOf(find);
        TestSupport.waitFor(() -> TestSupport.server().lastVerifyImage() != null);
        AccountSteps.type(code, R.id.et_number, PHONE);
        AccountSteps.type(code, R.id.editview_image_authcode, TestSupport.server().lastVerifyImage());
        AccountSteps.tap(code, R.id.textview_seconds);
        // The send button turning disabled is taken as the sign that the SMS code has gone out, so
        // lastSmsCode can be read.
        TestSupport.waitFor(() -> !code.findViewById(R.id.textview_seconds).isEnabled());
        AccountSteps.type(code, R.id.editview_authcode, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.tap(code, R.id.textview_next);
        return AccountSteps.nextOf(code);
    }

    @Test
    public void newPasswordLetsTheAccountIn() throws Exception {
        PasswordResetActivity reset = toReset();
        AccountSteps.type(reset, R.id.editview_new, "wxyz5678");
        AccountSteps.type(reset, R.id.editview_newmore, "wxyz5678");
        AccountSteps.tap(reset, R.id.textview_confirm);
        AccountSteps.waitToast("密码重置成功，请使用新密码登录");
        assertTrue(reset.isFinishing());
        // Both checks are needed: the new password must work and the old one must stop working.
        assertTrue(AccountSteps.canLogIn(PHONE, "wxyz5678"));
        assertFalse(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }

    @Test
    public void emptyNameOrUnequalPasswordsAreRefusedOnTheScreen() throws Exception {
        PasswordFindActivity find = Robolectric.buildActivity(PasswordFindActivity.class).setup().get();
        // Only the card is typed and the name is left empty.
        AccountSteps.type(find, R.id.editview_card, "110101199901019999");
        AccountSteps.tap(find, R.id.textview_next);
        AccountSteps.waitToast("请输入姓名");
        // No activity was started, so the refusal kept the user on this screen.
        assertNull(shadowOf(find).peekNextStartedActivity());

        PasswordResetActivity reset = toReset();
        AccountSteps.type(reset, R.id.editview_new, "wxyz5678");
        // The two passwords differ only in their last character.
        AccountSteps.type(reset, R.id.editview_newmore, "wxyz5679");
        AccountSteps.tap(reset, R.id.textview_confirm);
        AccountSteps.waitToast("两次输入的新密码不一致");
        // The original password still logging in shows that the mismatch changed nothing on the
        // server.
        assertTrue(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }
}
