package com.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.CasHttpUtil;

import java.util.Map;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Steps the account screens' tests share: typing, tapping past the tap guards, toasts, and trying a login. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /**
     * CasHttpUtil's client keeps the first caller's context (for the TGC cookie) and a cookie store in
     * statics that outlive one test in Robolectric's class loader; a new process starts without them.
     */
    public static void freshCas() {
        ReflectionHelpers.setStaticField(CasHttpUtil.class, "mClient", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(CasHttpUtil.class, "cookieStore").clear();
    }

    /** A new account with no identity checked yet, logged in as the app does; its user fields fetched. */
    public static void logInAsNew(String phone, String name) {
        freshCas();
        TestSupport.server().addUser(phone, "abcd1234", name, "");
        HttpClient.getInstance().logout();
        TestSupport.loginAs(phone, "abcd1234");
        TestSupport.waitFor(() -> DataLoader.getInstance().getUserInfoObj() != null);
    }

    /** Logs out and deletes the account, so the stand-in is as it was. */
    public static void logOutAndRemove(String phone) {
        HttpClient.getInstance().logout();
        TestSupport.server().removeUser(phone);
    }

    /** The screen that this one starts, once its request is answered. */
    public static <T extends Activity> T nextOf(Activity screen) throws Exception {
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return TestSupport.next(screen);
    }

    /** Taps the screen's 提交 button. */
    public static void submit(Activity screen) {
        TestSupport.tap(TestSupport.find(screen.getWindow().getDecorView(), "提交"));
    }

    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap past Utils.isFastClick's guard too (its last tap is kept in a static on the wall clock). */
    public static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    public static void tap(View root, int id) {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        TestSupport.tap(root.findViewById(id));
    }

    /** Waits for a toast with the text (the older screens show the server's message in one), plain or ToastUtils' own view. */
    public static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(toastText()));
        ShadowToast.reset();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return toast.getView() == null ? null : TestSupport.texts(toast.getView()).trim();
    }

    /** Waits for a dialog that shows the text. */
    public static void waitDialog(String text) {
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.find(TestSupport.latestDialog().getWindow().getDecorView(), text) != null);
    }

    /** Taps the option of the latest dialog that shows the text. */
    public static void choose(String text) {
        Dialog dialog = TestSupport.latestDialog();
        TestSupport.tap(dialog.getWindow().getDecorView(), text);
    }

    /** Whether the current login (password grant) lets this phone and password in; the session is left as it was. */
    public static boolean canLogIn(String phone, String password) {
        return TestSupport.login(phone, password) instanceof LoginBean;
    }
}
