/*
 * Drives the app's token refresh through the UI against the test server. Each test logs in, has
 * the server expire the access token and sometimes the refresh token, then taps the Home tab so
 * the reload runs into the expired token. The tests check either that HttpClient stores a new
 * token and the reload completes, or that the app logs out and shows the re-login alert. The last
 * test checks that a request made after such an alert and a new login is the one sent again after
 * its own refresh. Small helpers find the tab, the pull-to-refresh spinner and a dialog option by
 * its text.
 */
package com.hs.zhhs.common.http;

import static com.hs.zhhs.TestSupport.server;
import static com.hs.zhhs.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.mine.SettingActivity;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.view.TabbarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class TokenRefreshTest {

    /**
     * The server keeps tokens per phone number, so every login, expiry and token lookup uses this
     * one number.
     */
    private static final String PHONE = "13800000002";

    /** Job 5: a request answered INVALID_TOKEN gets a new token through the refresh grant and is sent again. */
    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(PHONE, "123456");
        // Kept so the wait below can notice the moment the stored token changes.
        String old = HttpClient.getInstance().getAccessToken();
        server().expireAccessToken(PHONE);
        // Tapping the Home tab again reloads the home page.
        tap(tab(main, 0));
        SwipeRefreshLayout home = spinner(main.findViewById(R.id.sr_refresh));
        // Zero-time advance runs only what is already due, so the spinner can be seen refreshing
        // while the reply is still outstanding.
        TestSupport.advance(0);
        assertTrue(home.isRefreshing());
        // The token changes only when the refresh grant succeeds; settle then lets the resent
        // request finish so the spinner can stop.
        TestSupport.waitFor(() -> !old.equals(HttpClient.getInstance().getAccessToken()));
        TestSupport.settle();

        // The stored token must be the one the server now holds for the phone, i.e. the one the
        // refresh issued.
        assertEquals(server().accessToken(PHONE), HttpClient.getInstance().getAccessToken());
        assertFalse(home.isRefreshing());
    }

    /** Job 5: when the refresh token has expired too, the app logs out and MainActivity asks to log in again. */
    @Test
    public void expiredRefreshTokenAsksToLogInAgain() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(PHONE, "123456");
        server().expireAccessToken(PHONE);
        server().expireRefreshToken(PHONE);
        tap(tab(main, 0));
        // Both tokens have expired, so the refresh fails and the app ends in its AlertDialog;
        // waiting on that type avoids counting any earlier dialog.
        TestSupport.waitFor(() -> TestSupport.latestDialog() instanceof AlertDialog);
        TestSupport.settle();

        Dialog alert = TestSupport.latestDialog();
        assertTrue(alert.isShowing());
        assertTrue(TestSupport.texts(alert.getWindow().getDecorView()).contains("您的登陆状态已失效，需重新登陆"));
        assertFalse(HttpClient.getInstance().isLogin());
        // After the forced logout the app still shows MainActivity on the Home tab.
        assertTrue(tab(main, 0).isSelected());
    }

    /**
     * The request left over from a failed refresh is not the one replayed at the next login's
     * refresh: a later logout with an expired access token still goes through.
     */
    @Test
    public void refreshAfterAnExpiredLoginReplaysTheNewRequest() throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.loginAs(PHONE, "123456");
        server().expireAccessToken(PHONE);
        server().expireRefreshToken(PHONE);
        tap(tab(main, 0));
        TestSupport.waitFor(() -> TestSupport.latestDialog() instanceof AlertDialog);
        // Confirms the first alert so the failed refresh is over before the second login starts.
        option(TestSupport.latestDialog(), "确定").performClick();

        TestSupport.loginAs(PHONE, "123456");
        server().expireAccessToken(PHONE);
        // The logout request goes out with an expired access token. The activity finishes only if
        // that request, not the one left from the failed refresh, is resent after the new refresh.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.logout_bt));
        option(TestSupport.latestDialog(), "确定").performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertFalse(HttpClient.getInstance().isLogin());
    }

    /** The home page's pull-to-refresh spinner. */
    private static SwipeRefreshLayout spinner(View view) {
        // Depth-first search returning the first SwipeRefreshLayout in the tree, or null if there
        // is none; the instanceof test in the loop condition stops the search at plain views.
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeRefreshLayout found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tab(MainActivity main, int index) {
        // The tabs are the TabbarView's children in display order, so index 0 is Home.
        return ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(index);
    }

    private static View option(Dialog dialog, String text) {
        ViewGroup options = dialog.findViewById(R.id.bottom_view_id);
        // Every child of the dialog's bottom row is cast to TextView. The first one whose text
        // matches is returned; if none matches, an AssertionError names the missing option.
        for (int i = 0; i < options.getChildCount(); i++) {
            // contentEquals compares characters with any CharSequence, so styled text from getText
            // still matches the plain String.
            if (text.contentEquals(((TextView) options.getChildAt(i)).getText())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + text);
    }
}
