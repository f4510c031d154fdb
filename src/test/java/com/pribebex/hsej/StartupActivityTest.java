/*
 * Runs StartupActivity from a fresh intent against the test server and follows it to
 * MainFrameActivity. Helpers play the system's part: start begins logged out, and mainFrame pumps
 * the clock until the next activity is started and then creates it. frame starts with consent
 * already saved, and loginFromMine with back carries out the Mine tab's login round trip. Each
 * frame created through mainFrame is recorded in frames, and forgetFrames unregisters their
 * handlers from EventManager after each test. The tests cover consent, refusing the terms, logging
 * in from Mine, a cancelled login, token renewal, the school dialog and repeated SettingsGet
 * failures.
 */
package com.pribebex.hsej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.LoginActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.model.EventManager;
import com.model.LoginParamsItem;
import com.model.SharedPreferenceHandler;
import com.module.home.HomeFragment;
import com.pribebex.hsej.phaset.TabBarView;
import com.pribebex.hsej.phaset_unlinkage.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The older start from its intent: privacy consent, SettingsGet (tried again up to three times, then
 * the exit/retry dialog), the main frame with its five tabs; the Mine tab needs the login.
 */
@RunWith(AppTestRunner.class)
public class StartupActivityTest {

    private static StartupActivity start() {
        // Touching the server and then logging out makes each start begin logged out, whatever an
        // earlier test left.
        TestSupport.server();
        HttpClient.getInstance().logout();
        return Robolectric.buildActivity(StartupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)).setup().get();
    }

    /** Waits until the start has opened the main frame, and opens it as the system would. */
    private static MainFrameActivity mainFrame(StartupActivity startup) throws Exception {
        // Each poll advances the clock 50 ms so delayed steps of the start can run. peek leaves
        // the intent in place for next to create the activity from.
        TestSupport.waitFor(() -> {
            TestSupport.advance(50);
            return shadowOf(startup).peekNextStartedActivity() != null;
        });
        assertEquals(MainFrameActivity.class.getName(), shadowOf(startup).peekNextStartedActivity().getComponent().getClassName());
        MainFrameActivity frame = TestSupport.next(startup);
        // The start finishes itself once it has started the main frame.
        assertTrue(startup.isFinishing());
        // Recorded so that forgetFrames can unregister this frame's handler.
        frames.add(frame);
        return frame;
    }

    private static final List<MainFrameActivity> frames = new ArrayList<>();

    /** The older start, consent given before, logged out, up to its main frame. */
    private static MainFrameActivity frame() throws Exception {
        // Consent saved beforehand keeps the privacy dialog from being shown.
        SharedPreferenceHandler.savePrivacy(RuntimeEnvironment.getApplication(), true);
        return mainFrame(start());
    }

    /** Taps the Mine tab (logged out) and opens the login screen it asks for, as the system would. */
    private static LoginActivity loginFromMine(MainFrameActivity frame) {
        // Child 4 of the tab bar is the fifth tab, 我的.
        TestSupport.tap(((ViewGroup) frame.findViewById(R.id.view_channel_tabbar)).getChildAt(4));
        // The login is started for a result, so back can hand its outcome to the frame.
        ShadowActivity.IntentForResult login = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(10023, login.requestCode);
        return Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
    }

    /** The login screen's result handed back to the main frame. */
    private static void back(MainFrameActivity frame, LoginActivity login) {
        // Returns the login's result code and intent for the intent it was started with, then
        // advances 100 ms so the frame can react.
        shadowOf(frame).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        TestSupport.advance(100);
    }

    /** The main frame listens to EventManager for the app's life: later tests' messages must not reach these. */
    @After
    public void forgetFrames() {
        for (MainFrameActivity frame : frames) {
            // mHandler is read by reflection because it is the object the frame registered as its
            // EventManager listener.
            EventManager.getInstance().removeHandlerListenner(ReflectionHelpers.getField(frame, "mHandler"));
        }
        frames.clear();
    }

    @Test
    public void consentThenSettingsThenTheMainFrameWhoseMineTabNeedsTheLogin() throws Exception {
        // Baseline click count for column 1. Loading the home page must raise it.
        int clicks = TestSupport.server().columnClicks(1);
        StartupActivity startup = start();
        // Agreeing saves the consent, after which the start goes on to the main frame.
        TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_agree).performClick();
        assertTrue(SharedPreferenceHandler.getPrivacy(startup));
        MainFrameActivity frame = mainFrame(startup);

        ViewGroup tabs = frame.findViewById(R.id.view_channel_tabbar);
        assertEquals(5, tabs.getChildCount());
        // The tab labels in order, one per line.
        assertEquals("首页\n校园\n生活\n同学\n我的\n", TestSupport.texts(tabs));
        TestSupport.advance(100);
        assertTrue(frame.getSupportFragmentManager().findFragmentByTag("HomeFragment") instanceof HomeFragment);
        TestSupport.waitFor(() -> TestSupport.server().columnClicks(1) > clicks);

        // Sends message code 24 with a text, and the frame shows a dialog containing that text.
        // The dialog is dismissed so it does not cover the later taps.
        EventManager.getInstance().sendMessage(24, "您的账号已在其他设备登录");
        TestSupport.advance(50);
        assertNotNull(TestSupport.find(TestSupport.latestDialog().getWindow().getDecorView(), "您的账号已在其他设备登录"));
        TestSupport.latestDialog().dismiss();

        TestSupport.tap(tabs.getChildAt(4));
        ShadowActivity.IntentForResult login = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10023, login.requestCode);
    }

    /** Viewing the terms again after refusing them shows them again: nothing loads before consent. */
    @Test
    public void termsViewedAgainAfterARefusalAreShownAgainAndNothingLoadsBeforeConsent() throws Exception {
        StartupActivity startup = start();
        // Refusing shows a second dialog, and its 再次查看 shows the terms again. After settle no
        // activity has been started, so the start stays put while consent is missing.
        TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_disagree).performClick();
        TestSupport.tap(TestSupport.latestDialog().getWindow().getDecorView(), "再次查看");
        TestSupport.settle();
        assertNull(shadowOf(startup).peekNextStartedActivity());
        TestSupport.latestDialog().findViewById(R.id.tv_pop_privacy_agree).performClick();
        assertTrue(SharedPreferenceHandler.getPrivacy(startup));
        mainFrame(startup);
    }

    /** Logging in from the Mine tab goes on to the Mine tab. */
    @Test
    public void loginFromTheMineTabShowsIt() throws Exception {
        MainFrameActivity frame = frame();
        LoginActivity login = loginFromMine(frame);
        ((EditText) login.findViewById(R.id.accout_value_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.ps_value_et)).setText("123456");
        // The protocol area is tapped before the login button.
        TestSupport.tap(login.findViewById(R.id.protocol_fl));
        TestSupport.tap(login.findViewById(R.id.login_tv));
        TestSupport.waitFor(login::isFinishing);
        back(frame, login);
        // Selected item 4 and a visible MineFragment show that the frame moved to Mine after the
        // login succeeded.
        assertEquals(4, ((TabBarView) frame.findViewById(R.id.view_channel_tabbar)).getSelectedItem());
        assertTrue(frame.getSupportFragmentManager().findFragmentByTag("MineFragment").isVisible());
    }

    /** The Mine tab refuses the switch while logged out: a cancelled login leaves the tab shown highlighted. */
    @Test
    public void cancelledLoginKeepsTheHighlightOnTheTabShown() throws Exception {
        MainFrameActivity frame = frame();
        TabBarView tabs = frame.findViewById(R.id.view_channel_tabbar);
        // Switches to tab 3 first, so the tab shown before the Mine tap is known.
        TestSupport.tap(tabs.getChildAt(3));
        LoginActivity login = loginFromMine(frame);
        // Closing the login screen returns without logging in, and back delivers that result.
        TestSupport.tap(login.findViewById(R.id.close_iv));
        back(frame, login);
        assertEquals(3, tabs.getSelectedItem());
        assertTrue(frame.getSupportFragmentManager().findFragmentByTag("ClassmateFragment").isVisible());
    }

    /** An expired access token is renewed with the refresh_token grant and the start's requests are sent again. */
    @Test
    public void expiredAccessTokenIsRenewedAndTheStartGoesOn() throws Exception {
        SharedPreferenceHandler.savePrivacy(RuntimeEnvironment.getApplication(), true);
        // Logs in so that tokens exist, then expires only the access token on the server. The
        // refresh token stays usable.
        TestSupport.loginOlder("13800000001");
        String expired = HttpClient.getInstance().getAccessToken();
        TestSupport.server().expireAccessToken("13800000001");
        mainFrame(Robolectric.buildActivity(StartupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class)).setup().get());
        assertTrue(HttpClient.getInstance().isLogin());
        assertNotEquals(expired, HttpClient.getInstance().getAccessToken());
        // The client's new token equals the server's current one, so the renewed token is the one
        // in use.
        assertEquals(TestSupport.server().accessToken("13800000001"), HttpClient.getInstance().getAccessToken());
    }

    @Test
    public void schoolChosenInTheDialogLogsInWithTheStoredAccountAndARefusalGoesOnLoggedOut() throws Exception {
        StartupActivity startup = start();
        LoginParamsItem stored = new LoginParamsItem();
        stored.userAccount = "13800000001";
        stored.userPassword = "123456";
        // The account and password are stored as saved login params before the dialog is shown.
        SharedPreferenceHandler.saveLoginParams(startup, stored);
        SelectLoginDialogFragment dialog = new SelectLoginDialogFragment();
        Bundle args = new Bundle();
        // 华商学院 is chosen beforehand (its title); its user id is not the stored account's
        args.putString("idList", "{\"data\":[{\"title\":\"华商学院\",\"userId\":2002,\"canUser\":true,\"userAddress\":\"1\"},"
                + "{\"title\":\"华智学院\",\"userId\":2003,\"canUser\":false}]}");
        dialog.setArguments(args);
        // The startup activity is the selection callback, so confirming runs its login path with
        // the stored account.
        dialog.setOnSelectCallback(startup);
        dialog.show(startup.getSupportFragmentManager(), "school");
        TestSupport.advance(50);
        assertNotNull(TestSupport.find(dialog.getDialog().getWindow().getDecorView(), "华智学院"));
        // Confirming the preselected school tries the stored account, which that school lacks, and
        // a toast reports it.
        TestSupport.tap(dialog.getDialog().findViewById(R.id.btn_confirm));
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && TestSupport.texts(ShadowToast.getLatestToast().getView()).contains("所选学校没有该账号"));
        // The refusal clears the stored account, and the start then goes on logged out to the main
        // frame.
        assertNull(SharedPreferenceHandler.getLoginParamsItem(startup).userAccount);
        mainFrame(startup);
    }

    @Test
    public void settingsFailingFourTimesShowsExitOrRetryAndRetryGoesOn() throws Exception {
        SharedPreferenceHandler.savePrivacy(RuntimeEnvironment.getApplication(), true);
        // The server fails SettingsGet four times: the first try and three retries. The exit or
        // retry dialog then appears, and the next try after 重试 succeeds.
        TestSupport.server().failSettings(4);
        try {
            StartupActivity startup = start();
            TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing());
            View dialog = TestSupport.latestDialog().getWindow().getDecorView();
            assertNotNull(TestSupport.find(dialog, "加载失败，请重试"));
            assertNotNull(TestSupport.find(dialog, "确定退出"));
            TestSupport.tap(dialog, "重试");
            Activity frame = mainFrame(startup);
            assertEquals(MainFrameActivity.class, frame.getClass());
        } finally {
            // Reset in finally so a failed assertion does not leave later tests with failing
            // settings.
            TestSupport.server().failSettings(0);
        }
    }
}
