/*
 * Walks the three activation screens as one roster person. Step one takes the student number, name
 * and ID card. Step two takes the phone, the image code and the SMS code. Step three takes the
 * password twice. The helper toStepTwo stops once the SMS code has been sent, so each test types
 * its own SMS code. A full run ends in a confirm dialog that starts LoginActivity and leaves a
 * STUDENT user for PHONE; a wrong SMS code or unequal passwords leave no user.
 */
package com.module.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Account activation in three steps on the older API (UserActivation type 1, 2, 3): the roster
 * person, then the phone with the image code and the SMS code, then the password; it ends at the
 * current login screen, where the new account logs in.
 */
@RunWith(AppTestRunner.class)
public class UserActivationStepOneActivityTest {
    private static final String PHONE = "13700000071";

    @Before
    public void freshCaptchas() {
        TestSupport.server().expireCaptchas();
    }

    @After
    public void cleanUp() {
        // Both tests use the same PHONE, and the second one expects no user for it, so every test
        // removes the user it may have created.
        TestSupport.server().removeUser(PHONE);
    }

    /** Steps one and two for the roster person 刘洋, with the SMS code given; the screen of step two. */
    private static UserActivationStepTwoActivity toStepTwo(String phone) throws Exception {
        UserActivationStepOneActivity one = Robolectric.buildActivity(UserActivationStepOneActivity.class).setup().get();
        AccountSteps.type(one, R.id.et_activation_number, "2022000012");
        AccountSteps.type(one, R.id.et_activation_name, "刘洋");
        AccountSteps.type(one, R.id.et_activation_idCard, "110101200402022222");
        // Captchas are expired again just before step two opens, so the waitFor below can only
        // pass once lastVerifyImage holds a value set after this point.
        TestSupport.server().expireCaptchas();
        AccountSteps.tap(one, R.id.tv_activation_next);
        // Step two is the screen that the next tap on step one started.
        UserActivationStepTwoActivity two = AccountSteps.nextOf(one);
        TestSupport.waitFor(() -> TestSupport.server().lastVerifyImage() != null);
        AccountSteps.type(two, R.id.et_activation_phone, phone);
        AccountSteps.type(two, R.id.et_activation_authCode, TestSupport.server().lastVerifyImage());
        AccountSteps.tap(two, R.id.et_activation_getCode);
        // Returning only after the sent toast means callers read lastSmsCode(PHONE) for a code
        // that has already been issued.
        AccountSteps.waitToast("验证码已发送至您的手机上，请注意查收！");
        return two;
    }

    @Test
    public void activatedAccountLogsInAtTheLoginScreen() throws Exception {
        UserActivationStepTwoActivity two = toStepTwo(PHONE);
        AccountSteps.type(two, R.id.et_activation_code, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.tap(two, R.id.et_activation_nextStep);
        UserActivationStepThreeActivity three = AccountSteps.nextOf(two);
        AccountSteps.type(three, R.id.et_activation_password, "abc123");
        AccountSteps.type(three, R.id.et_activation_passwordAgain, "abc123");
        AccountSteps.tap(three, R.id.et_activation_nextStep);
        AccountSteps.waitDialog("账号激活成功，请登录");
        // Confirming the success dialog is what starts the login screen checked on the next line.
        TestSupport.tap(TestSupport.latestDialog().findViewById(R.id.tv_confirm_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(three).getNextStartedActivity().getComponent().getClassName());
        // Activating as this roster person records the identity STUDENT on the server's user.
        assertEquals("STUDENT", TestSupport.server().user(PHONE).get("identity").getAsString());
        assertTrue(AccountSteps.canLogIn(PHONE, "abc123"));
    }

    @Test
    public void wrongSmsCodeOrUnequalPasswordsStopTheSteps() throws Exception {
        UserActivationStepTwoActivity two = toStepTwo(PHONE);
        // Picks a code that differs from the one sent: if the sent code happens to be 000000 it
        // types 111111, otherwise it types 000000.
        AccountSteps.type(two, R.id.et_activation_code, "000000".equals(TestSupport.server().lastSmsCode(PHONE)) ? "111111" : "000000");
        AccountSteps.tap(two, R.id.et_activation_nextStep);
        AccountSteps.waitToast("验证码错误");
        // A wrong code shows the error toast and does not start step three.
        assertNull(shadowOf(two).peekNextStartedActivity());

        // The same step-two screen then accepts the real code, so a failed attempt leaves it
        // usable.
        AccountSteps.type(two, R.id.et_activation_code, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.tap(two, R.id.et_activation_nextStep);
        UserActivationStepThreeActivity three = AccountSteps.nextOf(two);
        AccountSteps.type(three, R.id.et_activation_password, "abc123");
        AccountSteps.type(three, R.id.et_activation_passwordAgain, "abc124");
        AccountSteps.tap(three, R.id.et_activation_nextStep);
        AccountSteps.waitToast("密码前后不一致");
        // Unequal passwords, abc123 and abc124, create no user and keep step three open.
        assertNull(TestSupport.server().user(PHONE));
        assertFalse(three.isFinishing());
    }
}
