/*
 * Drives the phone-binding screen through its two codes. The image code, typed with a phone, asks
 * the test server for an SMS code, and submitting that SMS code binds the phone to the logged-in
 * account. The helpers share one pattern: clear the last toast or remember the last dialog, tap,
 * then wait for a new one. That way each reply is read from what it added, not from leftovers.
 * Login and cleanup come from PersonalAreaTest, and the success test restores the original phone
 * in finally because it changes the account's phone on the server.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding another phone through the older CAS paths: the image code (kaptcha/render) lets the SMS
 * code go out, the SMS code lets the account take the phone; wrong codes and a phone of another
 * account are refused.
 */
@RunWith(AppTestRunner.class)
public class PhoneBindingActivityTest extends PersonalAreaTest {
    private static final String NEW_PHONE = "13900000009";

    private static PhoneBindingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindingActivity.class)
                .putExtra("phone", PHONE).putExtra("isBangding", true);
        PhoneBindingActivity screen = Robolectric.buildActivity(PhoneBindingActivity.class, intent).setup().get();
        // open waits until the image view has a drawable, so the image code has been issued before
        // tests read lastKaptcha.
        TestSupport.waitFor(() -> ((ImageView) screen.findViewById(R.id.imageview_authcode)).getDrawable() != null);
        return screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone and the image code and asks for the SMS code; returns the toast shown. */
    private static String askSms(PhoneBindingActivity screen, String phone, String kaptcha) {
        type(screen, R.id.editview_pahone, phone);
        type(screen, R.id.editview_image_authcode, kaptcha);
        // Resetting first means the wait sees the toast from this tap, not one from an earlier
        // step.
        ShadowToast.reset();
        TestSupport.tap(screen.findViewById(R.id.textview_seconds));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with a custom view carries its text in that view, so the view's texts are read;
        // a plain toast is read through getTextOfLatestToast.
        return t.getView() != null ? TestSupport.texts(t.getView()).trim() : ShadowToast.getTextOfLatestToast();
    }

    private static Dialog bind(PhoneBindingActivity screen, String code) {
        // The dialog from before the tap is kept so the wait returns only a new dialog of the
        // app's own com.priledor.AlertDialog class.
        Dialog before = TestSupport.latestDialog();
        type(screen, R.id.editview_authcode, code);
        TestSupport.tap(screen.findViewById(R.id.textview_done));
        TestSupport.waitFor(() -> TestSupport.latestDialog() != before && TestSupport.latestDialog() instanceof com.priledor.AlertDialog);
        return TestSupport.latestDialog();
    }

    @Test
    public void phoneIsChangedWithTheImageAndSmsCodes() {
        PhoneBindingActivity screen = open();
        assertEquals("更换手机", ((TextView) screen.findViewById(R.id.textview_navibar_title)).getText().toString());
        assertEquals("验证码已发送", askSms(screen, NEW_PHONE, TestSupport.server().lastKaptcha()));
        // The send button stays disabled after a successful send.
        assertFalse(screen.findViewById(R.id.textview_seconds).isEnabled());
        try {
            Dialog done = bind(screen, TestSupport.server().lastSmsCode(NEW_PHONE));
            assertTrue(TestSupport.texts(done.getWindow().getDecorView()).contains("手机号绑定成功"));
            // The new phone now resolves to u1 on the server.
            assertEquals("u1", TestSupport.server().user(NEW_PHONE).get("userId").getAsString());
            TestSupport.tap(done.getWindow().getDecorView(), "确定");
            assertTrue(screen.isFinishing());
            // The screen hands the new phone back to its caller with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(NEW_PHONE, shadowOf(screen).getResultIntent().getStringExtra("phone"));
        } finally {
            // Putting PHONE back lets later tests, which log in with PHONE, keep working even if
            // an assertion above failed.
            TestSupport.server().setPhone(NEW_PHONE, PHONE);
        }
    }

    @Test
    public void wrongCodesAndAPhoneOfAnotherAccountAreRefused() {
        PhoneBindingActivity screen = open();
        String kaptcha = TestSupport.server().lastKaptcha();
        // The wrong image code is chosen to differ from the real one: 1111 when the real code
        // happens to be 0000, else 0000.
        assertEquals("图形验证码错误", askSms(screen, NEW_PHONE, kaptcha.equals("0000") ? "1111" : "0000"));
        // No SMS code was issued for the phone, and the button stays enabled for another try.
        assertNull(TestSupport.server().lastSmsCode(NEW_PHONE));
        assertTrue(screen.findViewById(R.id.textview_seconds).isEnabled());

        assertEquals("验证码已发送", askSms(screen, NEW_PHONE, kaptcha));
        String sms = TestSupport.server().lastSmsCode(NEW_PHONE);
        // The same trick with six digits gives an SMS code that is certain to be wrong.
        type(screen, R.id.editview_authcode, sms.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        TestSupport.tap(screen.findViewById(R.id.textview_done));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        // Nothing was bound, since the server has no user for the new phone.
        assertNull(TestSupport.server().user(NEW_PHONE));

        // The phone of the other account: the reply says so, and the account keeps its phone.
        String other = "13800000002";
        // Tapping the image fetches a new image code before the next SMS request.
        TestSupport.tap(screen.findViewById(R.id.imageview_authcode));
        TestSupport.waitFor(() -> TestSupport.server().lastKaptcha() != null);
        assertEquals("验证码已发送", askSms(screen, other, TestSupport.server().lastKaptcha()));
        Dialog used = bind(screen, TestSupport.server().lastSmsCode(other));
        assertTrue(TestSupport.texts(used.getWindow().getDecorView()).contains("该手机号已绑定其他账号"));
        // Both accounts keep their phones: the other phone stays with u2 and PHONE with u1.
        assertEquals("u2", TestSupport.server().user(other).get("userId").getAsString());
        assertEquals("u1", TestSupport.server().user(PHONE).get("userId").getAsString());
    }

    @Test
    public void aPhoneOfAnotherAccountIsNotReturned() {
        PhoneBindingActivity screen = open();
        String other = "13800000002";
        assertEquals("验证码已发送", askSms(screen, other, TestSupport.server().lastKaptcha()));
        Dialog used = bind(screen, TestSupport.server().lastSmsCode(other));
        TestSupport.tap(used.getWindow().getDecorView(), "确定");
        // Confirming the refusal dialog must not return RESULT_OK, so the caller is never handed
        // the other account's phone.
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
