/*
 * Opens the request screen with the extras a message carries, answers it with a button and checks
 * the dialog, the user's parent list and the screen's result. The answer helper remembers the
 * latest dialog and waits for a newer one of the app's AlertDialog type. patriarchs() reads the
 * user info cached in DataLoader, so a check either waits for that cache to change or logs in
 * again before reading it.
 */
package com.pribebex.hsej.phaset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.model.DataLoader;
import com.pribebex.hsej.PersonalAreaTest;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A parent's request to be bound to the user, opened from its message (UserVerifyPatriarch): an
 * approval binds the parent, a refusal binds nobody, and a request is answered once.
 */
@RunWith(AppTestRunner.class)
public class IdentifyRequestActivityTest extends PersonalAreaTest {
    /** The screen as the message list opens it for message id from the parent fromId. */
    private static IdentifyRequestActivity open(String id, String fromId, int verifyStatus) {
        // With verifyStatus 1 the answer buttons show; with 3 they are hidden and the stored
        // answer is shown instead, as the second test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentifyRequestActivity.class)
                .putExtra("id", id).putExtra("fromId", fromId)
                .putExtra("content", "申请绑定为您的家长").putExtra("verifyStatus", verifyStatus);
        return Robolectric.buildActivity(IdentifyRequestActivity.class, intent).setup().get();
    }

    private static Dialog answer(IdentifyRequestActivity screen, int button) {
        // Capturing the dialog before the tap lets the wait tell the dialog raised by this answer
        // from one left over from an earlier step.
        Dialog before = TestSupport.latestDialog();
        TestSupport.tap(screen.findViewById(button));
        TestSupport.waitFor(() -> TestSupport.latestDialog() != before
                && TestSupport.latestDialog() instanceof com.priledor.AlertDialog);
        return TestSupport.latestDialog();
    }

    private static JSONArray patriarchs() {
        // This is the cached user info, not a fresh reply, so it reflects the server only once the
        // app has refreshed it.
        return DataLoader.getInstance().getUserInfoObj().optJSONArray("patriarchs");
    }

    @Test
    public void approvalBindsTheParent() {
        IdentifyRequestActivity screen = open("om2", "u2", 1);
        assertEquals("申请绑定为您的家长", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_btn).getVisibility());
        Dialog done = answer(screen, R.id.tv_agree);
        assertTrue(TestSupport.texts(done.getWindow().getDecorView()).contains("已同意"));
        // The parent list is refreshed asynchronously after approval, so the test waits for
        // exactly one entry, the requesting parent u2.
        TestSupport.waitFor(() -> patriarchs().length() == 1);
        assertEquals("u2", patriarchs().optString(0));
        // Confirming the dialog finishes the screen with RESULT_OK for the screen that opened it.
        TestSupport.tap(done.getWindow().getDecorView(), "确定");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusalBindsNobodyAndARequestIsAnsweredOnce() {
        Dialog done = answer(open("om5", "u3", 1), R.id.tv_reject);
        assertTrue(TestSupport.texts(done.getWindow().getDecorView()).contains("已忽略"));

        // Reopened with status 1, the same message still shows its buttons, but the server refuses
        // a second answer with a toast and the screen stays open.
        IdentifyRequestActivity again = open("om5", "u3", 1);
        TestSupport.tap(again.findViewById(R.id.tv_agree));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该请求已处理", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // Logging in again reloads the user info, so the empty parent list is read from the
        // server's state after the refusal.
        TestSupport.loginOlder(PHONE, "123456");
        assertEquals(0, patriarchs().length());

        // An answered request shows its answer instead of the buttons.
        IdentifyRequestActivity answered = open("om5", "u3", 3);
        assertEquals(View.GONE, answered.findViewById(R.id.group_btn).getVisibility());
        assertEquals("已忽略", ((TextView) answered.findViewById(R.id.tv_statu)).getText().toString());
    }
}
