/*
 * Logs 13800000002 in with a password through LoginActivity, confirms the Mine tab shows that
 * user, then logs out from SettingActivity. The test captures the access token before logging out.
 * After the confirm dialog, it checks that HttpClient's login and user info, the stored refresh
 * token, and the server's token for the account have all changed, and that MainActivity has
 * selected tab 0.
 */
package com.hs.zhhs.channel.mine;

import static com.hs.zhhs.TestSupport.server;
import static com.hs.zhhs.TestSupport.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.widget.view.TabbarView;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LogoutTest {

    /** Job 6: Settings' log-out button ends the session on the server and in the app; MainActivity returns to tab 0. */
    @Test
    public void logoutFromSettings() throws Exception {
        MainActivity main = TestSupport.startMain();
        tap(tab(main, 3));
        // Tab 3 starts LoginActivity while logged out.
        LoginActivity login = TestSupport.next(main);
        ((EditText) login.findViewById(R.id.accout_value_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.ps_value_et)).setText("123456");
        tap(login.findViewById(R.id.protocol_fl));
        tap(login.findViewById(R.id.login_tv));
        TestSupport.waitFor(login::isFinishing);
        // Tapping Mine again now shows the logged-in layout with the account's nickname.
        tap(tab(main, 3));
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.layout_content)).contains("李老师"));

        tap(main.findViewById(R.id.ll_system_setting));
        SettingActivity settings = TestSupport.next(main);
        // Kept so the server's token can be compared after logout.
        String token = HttpClient.getInstance().getAccessToken();
        tap(settings.findViewById(R.id.logout_bt));
        // Logging out asks for confirmation in a bottom-option dialog.
        option(TestSupport.latestDialog(), "确定").performClick();
        TestSupport.waitFor(settings::isFinishing);
        TestSupport.settle();

        assertFalse(HttpClient.getInstance().isLogin());
        assertNull(HttpClient.getInstance().getUserInfo());
        // The stored refresh token is removed, not blanked.
        assertNull(PreferencesUtils.getString("refresh_token"));
        // The server no longer reports the old token for this account.
        assertNotEquals(token, server().accessToken("13800000002"));
        // After logout, MainActivity shows tab 0 again.
        assertTrue(tab(main, 0).isSelected());
    }

    private static View tab(MainActivity main, int index) {
        return ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(index);
    }

    private static View option(Dialog dialog, String text) {
        // Returns the bottom-option child whose text matches exactly, and fails the test when none
        // does.
        ViewGroup options = dialog.findViewById(R.id.bottom_view_id);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.contentEquals(((TextView) options.getChildAt(i)).getText())) {
                return options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + text);
    }
}
