/*
 * Walks the older campus network step through its button, whose text moves from 在线缴费 to 实名认证 to
 * 已完成实名认证. The gateway and the real-name screen are each started for a result. Robolectric does
 * not hand results back on its own, so each request intent is kept and replayed through
 * receiveResult. The real-name screen needs an image code before the SMS code can be sent. The
 * test checks that a wrong SMS code leaves the server record without a bound phone, and that the
 * right one binds it.
 */
package com.pribebex.hsej.phaset.newcomers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.pribebex.hsej.EnrolTestCase;
import com.pribebex.hsej.R;
import com.pribebex.hsej.WebViewActivity;
import com.pribebex.hsej.pay.PayPage;
import com.pribebex.hsej.phaset.enrollment.activity.NewcomersSchoolNetRealNameAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The campus network step of the older generation: the fee is paid on the gateway's page
 * (CommonGetPayUrl, GetWay), so the step asks for the real-name phone; the image code lets the SMS
 * code go out (UserSendPhoneCode), a wrong SMS code is refused, the right one binds the phone
 * (EnrolRealNamePhone) and the step shows it done.
 */
@RunWith(AppTestRunner.class)
public class NewcomersSchoolNetOpenActivityTest extends EnrolTestCase {
    @Test
    public void feePaidOnTheGatewayThenRealNamePhoneWithWrongThenRightSmsCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewcomersSchoolNetOpenActivity.class).putExtra("id", "4");
        NewcomersSchoolNetOpenActivity net = Robolectric.buildActivity(NewcomersSchoolNetOpenActivity.class, intent).setup().get();
        TextView apply = net.findViewById(R.id.btn_apply);
        TestSupport.waitFor(() -> "在线缴费".contentEquals(apply.getText()));
        apply.performClick();
        // The start is asynchronous, so this waits for it; peek leaves the intent in place so it
        // can be kept as the request to answer later.
        TestSupport.waitFor(() -> shadowOf(net).peekNextStartedActivityForResult() != null);
        Intent gateway = shadowOf(net).peekNextStartedActivityForResult().intent;
        WebViewActivity page = TestSupport.next(net);
        // Submitting the pay page marks the record paid on the server and sets RESULT_OK on the
        // page; the step itself only learns of it through the replay below.
        PayPage.submit(page);
        assertTrue(TestSupport.server().enrolRecord(PHONE).get("netPaid").getAsBoolean());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Replaying the gateway's own request intent lets the screen match its request code and
        // reload, after which its button asks for real-name authentication.
        shadowOf(net).receiveResult(gateway, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "实名认证".contentEquals(apply.getText()));
        // Old captchas are cleared before the auth screen opens, so lastVerifyImage can only be
        // the image code that this screen asked for.
        TestSupport.server().expireCaptchas();
        apply.performClick();
        Intent sent = shadowOf(net).peekNextStartedActivityForResult().intent;
        NewcomersSchoolNetRealNameAuthenticationActivity auth = TestSupport.next(net);

        TestSupport.waitFor(() -> TestSupport.server().lastVerifyImage() != null);
        fill(auth, R.id.edt_phone, PHONE);
        fill(auth, R.id.editview_image_authcode, TestSupport.server().lastVerifyImage());
        auth.findViewById(R.id.textview_seconds).performClick();
        TestSupport.waitFor(() -> TestSupport.server().lastSmsCode(PHONE) != null);
        String code = TestSupport.server().lastSmsCode(PHONE);

        // Picks a code that surely differs from the real one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        fill(auth, R.id.editview_authcode, code.equals("000000") ? "111111" : "000000");
        auth.findViewById(R.id.textview_done).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.server().enrolRecord(PHONE).has("realNamePhone"));

        fill(auth, R.id.editview_authcode, code);
        auth.findViewById(R.id.textview_done).performClick();
        // After the right code the screen shows a confirm dialog, which closes it with RESULT_OK;
        // the wait needs the dialog both showing and holding its confirm button before it is
        // tapped.
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.find(TestSupport.latestDialog().getWindow().getDecorView(), "确定") != null);
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals(PHONE, TestSupport.server().enrolRecord(PHONE).get("realNamePhone").getAsString());

        shadowOf(net).receiveResult(sent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "已完成实名认证".contentEquals(apply.getText()));
    }

    /**
     * Sets the text straight on the EditText found by id; this fails with a ClassCastException if
     * that view is not an EditText.
     */
    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
