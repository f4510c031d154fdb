package com.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.zhhs.TestSupport;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.utils.Utils;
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

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A tap past Utils.isFastClick's guard too (its last tap is kept in a static on the wall clock). */
    public static void tap(Activity screen, int id) {
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        TestSupport.tap(screen.findViewById(id));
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
