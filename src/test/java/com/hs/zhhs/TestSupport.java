package com.hs.zhhs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.zhhs.app.MainActivity;
import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.utils.ScreenUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** Starts the app as its launcher does, against the backend stand-in, and reads its screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server that AppTestRunner started before the app was created. */
    public static StubServer server() {
        return StubServer.shared();
    }

    /** Starts the activity that the manifest names as launcher. */
    public static Activity launch() throws Exception {
        freshProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /**
     * The app's singletons outlive one test in Robolectric's class loader: a new process would
     * start with no token in memory and no subscriber left on the event bus.
     */
    private static void freshProcess() throws Exception {
        clickGuards();
        server();
        HttpClient.getInstance().logout();
        Field bus = ZCRxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** From the launcher through the privacy consent to MainActivity, with its first data loaded. */
    public static MainActivity startMain() throws Exception {
        Activity guide = launch();
        latestDialog().findViewById(R.id.tv_pop_privacy_agree).performClick();
        advance(2000);
        MainActivity main = next(guide);
        settle();
        return main;
    }

    /** Logs in as the app does after a successful Login task: the tokens are stored. */
    public static void loginAs(String phone, String password) {
        clickGuards();
        HttpClient.getInstance().setLoginSuccess((LoginBean) login(phone, password));
    }

    /** The reply of the Login task (password grant) for this phone and password: a LoginBean, or the ApiError. */
    public static Object login(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", password);
        Object[] result = new Object[1];
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, HttpItem item) {
                result[0] = item;
            }

            @Override
            public void taskError(HttpHelper.TaskType type, ApiError error) {
                result[0] = error;
            }
        }, params, LoginBean.class);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Logs in afresh as the older screens see it: the current login, then its user from UserGetUser. */
    public static void loginOlder(String phone, String password) {
        server();
        // As in a new process: CasHttpUtil's client reads the CAS cookie through the context of its
        // first caller, an activity of an earlier test whose preferences are gone.
        ReflectionHelpers.setStaticField(com.model.CasHttpUtil.class, "mClient", null);
        HttpClient.getInstance().logout();
        loginAs(phone, password);
        waitFor(() -> com.model.DataLoader.getInstance().getUserInfoObj() != null);
    }

    /** loginOlder with the seed accounts' password 123456. */
    public static void loginOlder(String phone) {
        loginOlder(phone, "123456");
    }

    /** Lets about three seconds of app time pass while server replies arrive. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            advance(30);
            Thread.sleep(20);
        }
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (server replies arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text shown under the view, in order, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The first visible TextView under root (root included) that shows the text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap as a finger makes it, past the app's double-tap guards: their last taps, kept in
     * statics (Utils' on the wall clock, ScreenUtil's on the looper clock), are cleared first, and
     * ButterKnife's debounce flag is set again (its reset is posted to a main looper that an earlier
     * test may have left).
     */
    public static void tap(View view) {
        clickGuards();
        ReflectionHelpers.setStaticField(Utils.class, "lastDoubleClickTime", 0L);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ScreenUtil.class, "lastClickTime", 0L);
        view.performClick();
    }

    /**
     * ButterKnife's click guard is a static flag that a posted runnable sets again; a test that
     * ends before its looper runs leaves it off for the next test, whose taps it would swallow.
     */
    public static void clickGuards() {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Taps the text where a finger would: the nearest view around it that takes clicks (in a list,
     * the row); returns that view.
     */
    public static View tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
        return v;
    }

    /** Taps the row of the list that shows the text, as a finger picks a list item. */
    public static void tapRow(android.widget.ListView list, String text) {
        View row = find(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Runs the action, which should end the process, and returns the status it exits with: the
     * exit is refused (by a SecurityManager, for the action's length) so the test can see it.
     */
    @SuppressWarnings("removal")
    public static int expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitRefused(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (ExitRefused e) {
            return e.status;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("the app did not exit");
    }

    /** The refusal of System.exit(status). */
    private static final class ExitRefused extends SecurityException {
        final int status;

        ExitRefused(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /** Draws the view into target/NAME.png. */
    public static File screenshot(View view, String name) throws Exception {
        int w = view.getWidth() > 0 ? view.getWidth() : 1080;
        int h = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Something a test does that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    /**
     * A page asks for the location (ask), then the GPS receiver gives 30.5, 114.3 (the SDK converts it to
     * its own coordinates). The served AMap SDK calls its own servers: they are pointed at a loopback port
     * where nothing listens, so each call fails at once, as with no network.
     */
    public static void locate(Activity activity, Action ask) throws Exception {
        String nowhere;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            nowhere = "127.0.0.1:" + socket.getLocalPort();
        }
        com.amap.apis.utils.core.api.AMapUtilCoreApi.setNetProxy((host, path) -> nowhere);
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        ask.run();
        settle();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }
}
