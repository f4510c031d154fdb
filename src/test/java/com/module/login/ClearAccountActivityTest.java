/*
 * Checks account deletion on ClearAccountActivity. Before each test, AccountSteps.logInAsNew
 * creates and logs in PHONE; after it, the account is logged out and removed. openWithCaptcha
 * waits for the image captcha to load and types the phone. One test completes captcha, SMS code,
 * password and confirmation, then checks that the account is gone and cannot log in. The other
 * expires the captcha after typing it and checks that no SMS code is sent and the account remains.
 */
package com.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Account deletion through CAS: the image captcha (kaptcha/render) guards the SMS code, the login's
 * TGC cookie names the account, and a deleted account can no longer log in.
 */
@RunWith(AppTestRunner.class)
public class ClearAccountActivityTest {
    /**
     * The account that login creates and cleanUp removes.
     */
    private static final String PHONE = "13700000051";

    @Before
    public void login() {
        AccountSteps.logInAsNew(PHONE, "赵一");
    }

    @After
    public void cleanUp() {
        AccountSteps.logOutAndRemove(PHONE);
    }

    private static ClearAccountActivity openWithCaptcha() {
        ClearAccountActivity screen = Robolectric.buildActivity(ClearAccountActivity.class).setup().get();
        // A loaded drawable means the captcha request was answered, so lastKaptcha holds the code
        // to type.
        TestSupport.waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_auth_code)).getDrawable() != null);
        AccountSteps.type(screen, R.id.et_phone_num, PHONE);
        return screen;
    }

    @Test
    public void accountIsDeletedAndCanNoLongerLogIn() {
        ClearAccountActivity screen = openWithCaptcha();
        // Types the server's latest captcha code, which matches only when read after the image has
        // loaded.
        AccountSteps.type(screen, R.id.et_img_auth_code, TestSupport.server().lastKaptcha());
        // AccountSteps.tap clears Utils.isFastClick's static first, so this tap is not dropped as
        // a repeat.
        AccountSteps.tap(screen, R.id.tv_seconds);
        AccountSteps.waitToast("验证码已发送");
        AccountSteps.type(screen, R.id.et_auth_code, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.type(screen, R.id.et_password, "abcd1234");
        AccountSteps.tap(screen, R.id.tv_next);
        AccountSteps.choose("确定");
        AccountSteps.waitToast("注销成功!");
        // The screen finishes only after the clock moves on past the toast, so the clock is
        // advanced 300 ms before isFinishing is checked.
        TestSupport.advance(300);
        assertTrue(screen.isFinishing());
        assertNull(TestSupport.server().user(PHONE));
        assertFalse(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }

    @Test
    public void expiredCaptchaSendsNoCode() {
        ClearAccountActivity screen = openWithCaptcha();
        // Records the last code sent, so an unchanged value afterwards shows that no new SMS went
        // out.
        String sentBefore = TestSupport.server().lastSmsCode(PHONE);
        AccountSteps.type(screen, R.id.et_img_auth_code, TestSupport.server().lastKaptcha());
        // Expires captchas after the code is typed, so the typed code is now stale on the server.
        TestSupport.server().expireCaptchas();
        AccountSteps.tap(screen, R.id.tv_seconds);
        AccountSteps.waitToast("图形验证码已失效，请刷新");
        assertEquals(sentBefore, TestSupport.server().lastSmsCode(PHONE));
        // A refused captcha must leave the account in place.
        assertNotNull(TestSupport.server().user(PHONE));
    }
}
