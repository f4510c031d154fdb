/*
 * Registers a new account through the older screens and verifies it as a student. The image code
 * lets the SMS code go out, and the countdown button turning disabled shows that it went.
 * Registering leads to identity selection, then to the student form, whose success dialog closes
 * that form. The test then checks that the server holds a STUDENT identity and that the new
 * password logs in. Captchas are cleared before each test, and the user is removed after it so the
 * phone can register again.
 */
package com.pribebex.hsej.phaset.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.module.login.AccountSteps;
import com.pribebex.hsej.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The older registration on the TaskType API: UserSendPhoneCode behind the image code, UserNewregister,
 * then this generation's identity screens verify the new account with UserVerifyUserType.
 */
@RunWith(AppTestRunner.class)
public class RegisterPageActivityTest {
    private static final String PHONE = "13700000111";

    @Before
    public void freshCaptchas() {
        // Clearing captchas first means lastVerifyImage below waits for the image this screen
        // requests, not one left by another test.
        TestSupport.server().expireCaptchas();
    }

    @After
    public void cleanUp() {
        TestSupport.server().removeUser(PHONE);
    }

    @Test
    public void registersThenVerifiesAsStudent() throws Exception {
        RegisterPageActivity screen = Robolectric.buildActivity(RegisterPageActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.server().lastVerifyImage() != null);
        AccountSteps.type(screen, R.id.edt_nickname, "小刘");
        AccountSteps.type(screen, R.id.edt_phone, PHONE);
        AccountSteps.type(screen, R.id.edt_image_authcode, TestSupport.server().lastVerifyImage());
        AccountSteps.tap(screen, R.id.tv_seconds);
        // The send button is disabled only once its countdown starts, so waiting for that ensures
        // lastSmsCode returns this phone's code instead of null.
        TestSupport.waitFor(() -> !screen.findViewById(R.id.tv_seconds).isEnabled());
        AccountSteps.type(screen, R.id.edt_authcode, TestSupport.server().lastSmsCode(PHONE));
        AccountSteps.type(screen, R.id.edt_password, "abcd1234");
        AccountSteps.type(screen, R.id.edt_password_more, "abcd1234");
        AccountSteps.tap(screen, R.id.tv_register);
        // Registering opens the identity selection screen; nextOf gives the activity that screen
        // started.
        IdentitySelectActivity select = AccountSteps.nextOf(screen);
        // The group_pass entry must be visible on this selection screen.
        assertTrue(select.findViewById(R.id.group_pass).isShown());
        AccountSteps.tap(select, R.id.group_student);
        IdentifyStudentActivity student = AccountSteps.nextOf(select);
        AccountSteps.type(student, R.id.edt_xm, "刘洋");
        AccountSteps.type(student, R.id.edt_sfz, "110101200402022222");
        AccountSteps.submit(student);
        AccountSteps.waitDialog("认证成功");
        AccountSteps.choose("确定");
        // Confirming the success dialog must finish the student form.
        assertTrue(student.isFinishing());
        assertEquals("STUDENT", TestSupport.server().user(PHONE).get("identity").getAsString());
        // canLogIn confirms that the password typed twice on the form is the one the server now
        // accepts.
        assertTrue(AccountSteps.canLogIn(PHONE, "abcd1234"));
    }
}
