/*
 * Drives the registration screen from start to end. It waits for the image code, then fills the
 * form with the server's last image code and the SMS code sent to PHONE. After submitting, it
 * checks that the screen closes and that the new account can log in. The cleanup removes the user,
 * so every run can register the same phone again.
 */
package com.module.login.register;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Registration through CAS: kaptcha/render, notification/verification/sms, account/register; the new account logs in. */
@RunWith(AppTestRunner.class)
public class RegisterPageActivityTest {
    private static final String PHONE = "13700000101";

    @After
    public void cleanUp() {
        // Runs after the test even when it fails, so a user left over from a failed run does not
        // block the next registration of PHONE.
        TestSupport.server().removeUser(PHONE);
    }

    @Test
    public void registeredAccountCanLogIn() {
        AccountSteps.freshCas();
        RegisterPageActivity screen = Robolectric.buildActivity(RegisterPageActivity.class).setup().get();
        // The image must be on screen before the code is typed, so lastKaptcha is read only after
        // the screen has asked for an image.
        TestSupport.waitFor(() -> ((ImageView) screen.findViewById(R.id.img_authcode)).getDrawable() != null);
        AccountSteps.type(screen, R.id.edt_nickname, "新同学");
        AccountSteps.type(screen, R.id.edt_phone, PHONE);
        AccountSteps.type(screen, R.id.edt_image_authcode, TestSupport.server().lastKaptcha());
        AccountSteps.tap(screen, R.id.tv_seconds);
        // The SMS code is read only after the sent toast, so lastSmsCode(PHONE) is read after the
        // screen's request was answered.
        AccountSteps.waitToast("验证码已发送");
        AccountSteps.type(screen, R.id.edt_authcode, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.type(screen, R.id.edt_password, "abcd1234");
        AccountSteps.type(screen, R.id.edt_password_more, "abcd1234");
        AccountSteps.tap(screen, R.id.tv_register);
        AccountSteps.waitToast("注册成功，请登录");
        // Success both closes the screen and leaves an account whose password is the one typed
        // twice.
        assertTrue(screen.isFinishing());
        assertTrue(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }
}
