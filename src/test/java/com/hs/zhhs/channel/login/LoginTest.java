/*
 * Covers each way of logging in from the Mine tab, each paired with its refusals. These are
 * password login, SMS-code login with a 60 s countdown, SMS login behind an image captcha in
 * CodeLoginActivity, and WeChat login. It also checks the account web links. Every test opens
 * LoginActivity by tapping tab 3 of a logged-out MainActivity, then fills fields and taps views.
 * Outcomes are read from toasts, from the access token in HttpClient compared with the server's
 * token for that account, and from whether the login screens are finishing. Where one screen hands
 * a result to another, the test replays that result with receiveResult.
 */
package com.hs.zhhs.channel.login;

import static com.hs.zhhs.TestSupport.server;
import static com.hs.zhhs.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.AppTestRunner;
import com.hs.zhhs.R;
import com.hs.zhhs.TestSupport;
import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.widget.dialog.AlertDialog;
import com.hs.zhhs.common.widget.web.WebActivity;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.hs.zhhs.common.widget.view.TabbarView;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /** Job 1: the Mine tab asks a logged-out user to log in; account and password log in and MainActivity reloads. */
    @Test
    public void passwordLoginFromTheMineTab() throws Exception {
        MainActivity main = TestSupport.startMain();
        LoginActivity login = openLogin(main);
        type(login, R.id.accout_value_et, "13800000001");
        type(login, R.id.ps_value_et, "123456");
        tap(login.findViewById(R.id.protocol_fl));
        // The agreement must be ticked before login_tv will log in.
        tap(login.findViewById(R.id.login_tv));
        // Login is asynchronous, and LoginActivity finishes only after it succeeds.
        TestSupport.waitFor(login::isFinishing);

        assertEquals("登录成功", toast());
        assertEquals(server().accessToken("13800000001"), HttpClient.getInstance().getAccessToken());
        tap(tab(main, 3));
        // After login, the Mine tab shows the account's nickname, which arrives asynchronously.
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.layout_content)).contains("小明"));
    }

    /** Job 1's rules: the agreement must be ticked, and empty fields or a wrong password are refused with a message. */
    @Test
    public void passwordLoginRefusals() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        type(login, R.id.accout_value_et, "13800000003");
        tap(login.findViewById(R.id.login_tv));
        // Without the agreement ticked, the login tap only starts an animation on the agreement
        // row and stays on the screen.
        assertNotNull(login.findViewById(R.id.protocol_fl).getAnimation());
        assertFalse(login.isFinishing());

        tap(login.findViewById(R.id.protocol_fl));
        tap(login.findViewById(R.id.login_tv));
        // With the agreement ticked, an empty password is refused before any request is made.
        assertEquals("请输入密码", toast());

        type(login, R.id.ps_value_et, "123456");
        tap(login.findViewById(R.id.login_tv));
        // toastShown looks through every toast shown, not only the latest, because the server's
        // reply arrives later.
        TestSupport.waitFor(() -> toastShown("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(HttpClient.getInstance().isLogin());
    }

    /** Job 2: "手机快捷登录" switches to phone and SMS code; the code is sent, counted down, and logs in. */
    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        // other_tv switches the form to phone and SMS code. ps_code_tv then sends a code.
        tap(login.findViewById(R.id.other_tv));
        type(login, R.id.accout_value_et, "13800000002");
        TextView codeButton = login.findViewById(R.id.ps_code_tv);
        tap(codeButton);
        TestSupport.waitFor(() -> toastShown("验证码发送成功"));
        assertFalse(codeButton.isEnabled());
        // While counting down, the button is disabled and its label ends in seconds.
        assertTrue(codeButton.getText().toString().endsWith("s"));

        // The code is read from the server's record of the last SMS it sent.
        type(login, R.id.ps_value_et, server().lastSmsCode("13800000002"));
        tap(login.findViewById(R.id.protocol_fl));
        tap(login.findViewById(R.id.login_tv));
        TestSupport.waitFor(login::isFinishing);
        assertEquals(server().accessToken("13800000002"), HttpClient.getInstance().getAccessToken());
    }

    /** Job 2's rules: the code button comes back after 60 s, and a wrong code is refused with the server's message. */
    @Test
    public void smsCodeCountdownAndWrongCode() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        tap(login.findViewById(R.id.other_tv));
        type(login, R.id.accout_value_et, "13800000003");
        TextView codeButton = login.findViewById(R.id.ps_code_tv);
        tap(codeButton);
        TestSupport.waitFor(() -> !codeButton.isEnabled());
        // Advancing the scheduler by 60,000 ms runs the whole countdown.
        TestSupport.advance(60_000);
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        String code = server().lastSmsCode("13800000003");
        // Picks a code that differs from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        type(login, R.id.ps_value_et, code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.protocol_fl));
        tap(login.findViewById(R.id.login_tv));
        TestSupport.waitFor(() -> toastShown("验证码错误"));
        assertFalse(HttpClient.getInstance().isLogin());
    }

    /**
     * Job 3: the phone icon opens CodeLoginActivity; the SMS code is sent behind an image captcha,
     * the agreement is confirmed in a dialog, and both login screens close once logged in.
     */
    @Test
    public void smsCodeLoginBehindImageCaptcha() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        tap(login.findViewById(R.id.phone_iv));
        // Peeked before TestSupport.next consumes it, so that CodeLoginActivity's result can be
        // handed back later.
        ShadowActivity.IntentForResult request = shadowOf(login).peekNextStartedActivityForResult();
        CodeLoginActivity codeLogin = TestSupport.next(login);
        type(codeLogin, R.id.accout_value_et, "13800000001");
        tap(codeLogin.findViewById(R.id.ps_code_tv));
        Dialog captcha = TestSupport.latestDialog();
        ImageView image = captcha.findViewById(R.id.code_image);
        // The layout's placeholder is a bitmap too: wait for the captcha that replaces it.
        Object placeholder = image.getDrawable();
        TestSupport.waitFor(() -> image.getDrawable() != placeholder);

        ((EditText) captcha.findViewById(R.id.code_tv)).setText(server().lastCaptcha("13800000001"));
        // In this dialog, tv_pop_privacy_agree submits the captcha.
        captcha.findViewById(R.id.tv_pop_privacy_agree).performClick();
        TestSupport.waitFor(() -> toastShown("验证码已经发送,请留意手机短信！"));
        // A correct captcha sends the SMS and dismisses the dialog.
        assertFalse(captcha.isShowing());

        type(codeLogin, R.id.ps_value_et, server().lastSmsCode("13800000001"));
        tap(codeLogin.findViewById(R.id.login_tv));
        // The agreement is confirmed through a bottom-option dialog instead of a tick box.
        option(TestSupport.latestDialog(), "确定").performClick();
        TestSupport.waitFor(codeLogin::isFinishing);
        assertEquals(server().accessToken("13800000001"), HttpClient.getInstance().getAccessToken());
        // Replays CodeLoginActivity's result code into LoginActivity, as the framework would.
        // LoginActivity then finishes too.
        shadowOf(login).receiveResult(request.intent, shadowOf(codeLogin).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    /** Job 3's rules: a wrong captcha keeps the dialog open, the refresh icon draws a new one, and closing sends nothing. */
    @Test
    public void imageCaptchaRefusalsAndRefresh() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        tap(login.findViewById(R.id.phone_iv));
        CodeLoginActivity codeLogin = TestSupport.next(login);
        type(codeLogin, R.id.accout_value_et, "1380000000");
        tap(codeLogin.findViewById(R.id.ps_code_tv));
        // Ten digits are refused before any captcha is shown.
        assertEquals("请输入正确的手机号码", toast());

        type(codeLogin, R.id.accout_value_et, "13800000003");
        tap(codeLogin.findViewById(R.id.ps_code_tv));
        Dialog captcha = TestSupport.latestDialog();
        ImageView image = captcha.findViewById(R.id.code_image);
        // The layout's placeholder is a bitmap too: wait for the captcha that replaces it.
        Object placeholder = image.getDrawable();
        TestSupport.waitFor(() -> image.getDrawable() != placeholder);
        Object first = image.getDrawable();
        ((EditText) captcha.findViewById(R.id.code_tv)).setText("x" + server().lastCaptcha("13800000003"));
        captcha.findViewById(R.id.tv_pop_privacy_agree).performClick();
        TestSupport.waitFor(() -> toastShown("图形验证码错误"));
        // A wrong captcha keeps the dialog open so it can be retried.
        assertTrue(captcha.isShowing());

        captcha.findViewById(R.id.refresh_iv).performClick();
        // The refresh icon replaces the drawable once more.
        TestSupport.waitFor(() -> image.getDrawable() != first);
        captcha.findViewById(R.id.close_bt).performClick();
        assertFalse(captcha.isShowing());
        // Closing sends nothing, so no countdown has disabled the code button.
        assertTrue(codeLogin.findViewById(R.id.ps_code_tv).isEnabled());
    }

    /** Job 4: with the agreement ticked, WeChat hands a code that logs in the account bound to it. */
    @Test
    public void weChatLogin() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        tap(login.findViewById(R.id.protocol_fl));
        // The code that WeChat authorization hands over. The assertion below shows the server
        // binds it to 13800000001.
        UMShareAPI.setAuthCode("wx-zhangming");
        // chat_iv starts the WeChat authorization.
        tap(login.findViewById(R.id.chat_iv));
        TestSupport.waitFor(login::isFinishing);
        assertEquals(server().accessToken("13800000001"), HttpClient.getInstance().getAccessToken());
    }

    /** Job 4's error paths: an unbound WeChat shows the server's alert; a cancelled sign-in only says so. */
    @Test
    public void weChatNotBoundOrCancelled() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        tap(login.findViewById(R.id.protocol_fl));
        UMShareAPI.setAuthCode("wx-nobody");
        tap(login.findViewById(R.id.chat_iv));
        // An unbound code makes the app show the app's AlertDialog with the server's message.
        TestSupport.waitFor(() -> TestSupport.latestDialog() instanceof AlertDialog);
        assertTrue(TestSupport.texts(TestSupport.latestDialog().getWindow().getDecorView()).contains("该微信尚未绑定账号"));

        tap(login.findViewById(R.id.chat_iv));
        // This second authorization is reported as cancelled, and the app stays logged out.
        assertEquals("微信授权已取消", toast());
        assertFalse(HttpClient.getInstance().isLogin());
    }

    /** Job 7: register, recover the account and forgot password open their web pages; registering fills in the new number. */
    @Test
    public void accountWebLinks() throws Exception {
        LoginActivity login = openLogin(TestSupport.startMain());
        // back_tv opens account recovery.
        tap(login.findViewById(R.id.back_tv));
        assertEquals("账号找回", webTitle(shadowOf(login).getNextStartedActivity()));
        // In password mode, ps_code_tv opens the forgot-password page.
        tap(login.findViewById(R.id.ps_code_tv));
        assertEquals("忘记密码", webTitle(shadowOf(login).getNextStartedActivity()));

        tap(login.findViewById(R.id.register_tv));
        // Registering is started for a result, which the test replays into LoginActivity below.
        ShadowActivity.IntentForResult request = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals("立即注册", webTitle(request.intent));
        WebViewActivity web = TestSupport.next(login);
        // The page reports the finished sign-up through the app's JS bridge.
        Object bridge = shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("ZCClient");
        // The bridge method is found by reflection, and setAccessible lets it be called whatever
        // the bridge class's visibility.
        Method action = bridge.getClass().getMethod("ZHHSJSAction", String.class, String.class);
        action.setAccessible(true);
        // A signupComplete callback with the new account finishes the page with a result.
        action.invoke(bridge, "signupComplete", "{\"account\":\"13800000009\"}");
        assertTrue(web.isFinishing());
        // Handing back the web page's result code and intent fills the account field with the new
        // number.
        shadowOf(login).receiveResult(request.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        assertEquals("13800000009", ((EditText) login.findViewById(R.id.accout_value_et)).getText().toString());
    }

    private static LoginActivity openLogin(MainActivity main) throws Exception {
        // Tab 3 is Mine. For a logged-out user, tapping it starts LoginActivity.
        tap(tab(main, 3));
        return TestSupport.next(main);
    }

    private static View tab(MainActivity main, int index) {
        return ((TabbarView) main.findViewById(R.id.tabbar_view_id)).getChildAt(index);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast. */
    private static String toast() {
        List<Toast> shown = toasts();
        // Null when no toast has been shown at all.
        return shown.isEmpty() ? null : text(shown.get(shown.size() - 1));
    }

    private static boolean toastShown(String text) {
        // Matches the whole trimmed text exactly, across every toast shown so far.
        for (Toast toast : toasts()) {
            if (text.equals(text(toast))) {
                return true;
            }
        }
        return false;
    }

    private static List<Toast> toasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    }

    /** The app's toasts show a view; a toast without one (from an SDK) reads as null. */
    private static String text(Toast toast) {
        return toast.getView() == null ? null : TestSupport.texts(toast.getView()).trim();
    }

    private static View option(Dialog dialog, String text) {
        // The dialog's choices are the children of bottom_view_id, each a TextView.
        ViewGroup options = dialog.findViewById(R.id.bottom_view_id);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.contentEquals(((TextView) options.getChildAt(i)).getText())) {
                return options.getChildAt(i);
            }
        }
        // Fails the test when no choice has the given text.
        throw new AssertionError("no option " + text);
    }

    private static WebView webView(View view) {
        // A depth-first search that returns the first WebView found, or null when there is none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String webTitle(Intent intent) {
        // Fails unless the intent targets WebViewActivity, then returns its title extra.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(WebActivity.kTitle);
    }
}
