/*
 * Starts the app-wide helpers once per process, then tracks activities so that groups of screens
 * can be finished together. Each activity joins activitys when it is created, and on destroy it
 * leaves all three lists at once, so a screen that registered in the store or single-point list
 * never needs to remove itself. The static instance serves static helpers such as
 * isActivityStartAndExit, which can be used only after onCreate has set it. The class also holds
 * flags that screens share, checks whether the app is in the foreground, and hands out a random id
 * per process.
 */
package com.hs.zhhs.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.input.emoji.EmojiUtils;
import com.model.CasHttpUtil;
import com.model.ImageLoaderConfigs;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Application class. It keeps a static instance and three activity lists. Every activity is added
 * to activitys when it is created and removed when it is destroyed; the other two lists are filled
 * by the screens that register with them.
 * Third-party SDKs are not started here: GuideActivity starts them once the privacy dialog is
 * accepted.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    /**
     * Made once when the class loads, so it stays the same for the life of the process but is new
     * after each restart; it is not a stable device id.
     */
    private static String IMEI_UUID = UUID.randomUUID().toString();

    // activityList
    protected List<Activity> activitys = new LinkedList<Activity>();
    /**
     * Filled only by screens that call addActivityStore; finishActivityListStore finishes them,
     * and each one leaves the list when it is destroyed.
     */
    private List<Activity> activitysStore = new LinkedList<Activity>();

    /**
     * While this list has any entry, mainActivity returns false.
     */
    private List<Activity> activitysSinglePoint = new LinkedList<Activity>();

    public int tybsImgSize = 0;
    // 旧版主页面：启动时登录失败（提示重新登录）、错误弹窗已显示、支付弹窗待显示
    public boolean loginFailed;
    public boolean errorDialogShown;
    public boolean payDialogPending;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so static helpers can use instance.
        instance = this;

        Utils.init(this);
        HttpClient.getInstance().setContext(this);
        EmojiUtils.setContext(this);
        // 旧版页面：图片加载与 CAS 请求的 User-Agent（旧版启动页 StartupActivity 也这样设置）
        ImageLoaderConfigs.initImageLoader(this);
        CasHttpUtil.userAgent = Utils.getUserAgent(this) + "/zcApplication";
        // Registered last, after instance and the helpers are set up; the first activity is
        // created after Application.onCreate returns, so every activity gets tracked.
        registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * Keeps activitys in step with the live activities: added in onCreate, removed in onDestroy.
     */
    private final ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
            removeActivityStore(activity);
            removeActivitySinglePoint(activity);
        }
    };

    /**
     * Finishes every activity with a matching class name, in the order added, and stops early at a
     * null entry. It does not remove the activities from the list; each leaves the list when it
     * is destroyed.
     */
    public void removeActivityByName(String calssName) {
        // size() is read on each pass, and finish() does not remove the entry at once, so the
        // indexes stay valid during the loop.
        for (int i = 0; i < activitys.size(); i++) {
            Activity activity = activitys.get(i);
            if (activity != null) {
                if (TextUtils.equals(calssName, activity.getComponentName().getClassName().toString())) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } else {
                break;
            }
        }
    }

    public List<Activity> getActivityList() {
        return activitys;
    }

    public void addActivity(Activity activity) {
        if (activitys == null) {
            activitys = new LinkedList<Activity>();
        }
        // Both branches add the activity; the contains check only keeps out duplicates, so a
        // second onActivityCreated for the same object changes nothing.
        if (activitys != null && activitys.size() > 0) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        } else {
            activitys.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        // An activity that is not in the list, or an empty list, is ignored.
        if (activitys != null && activitys.size() > 0) {
            if (activitys.contains(activity)) {

                activitys.remove(activity);
            }

        }
    }

    /**
     * finish() does not remove entries here. Removal happens later, when each activity is
     * destroyed.
     */
    public void finishActivityList() {
        if (activitys != null && activitys.size() > 0) {
            for (Activity activity : activitys) {
                activity.finish();
            }
        }
    }

    public void exit() {
        if (activitys != null && activitys.size() > 0) {
            for (Activity activity : activitys) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    /////////////////////////////////////
    public void addActivityStore(Activity activity) {
        if (activitysStore == null) {
            activitysStore = new LinkedList<Activity>();
        }
        if (activitysStore != null && activitysStore.size() > 0) {
            if (!activitysStore.contains(activity)) {
                activitysStore.add(activity);
            }
        } else {
            activitysStore.add(activity);
        }
    }

    public void removeActivityStore(Activity activity) {
        if (activitysStore != null && activitysStore.size() > 0) {
            if (activitysStore.contains(activity)) {
                activitysStore.remove(activity);
            }
        }
    }

    public void finishActivityListStore() {
        if (activitysStore != null && activitysStore.size() > 0) {
            for (Activity activity : activitysStore) {
                activity.finish();
            }
        }
    }

    /////////////////////////////////////
    public void addActivitySinglePoint(Activity activity) {
        if (activitysSinglePoint == null) {
            activitysSinglePoint = new LinkedList<Activity>();
        }
        if (activitysSinglePoint != null && activitysSinglePoint.size() > 0) {
            if (!activitysSinglePoint.contains(activity)) {
                activitysSinglePoint.add(activity);
            }
        } else {
            activitysSinglePoint.add(activity);
        }
    }

    public void removeActivitySinglePoint(Activity activity) {
        if (activitysSinglePoint != null && activitysSinglePoint.size() > 0) {
            if (activitysSinglePoint.contains(activity)) {
                activitysSinglePoint.remove(activity);
            }
        }
    }

    /**
     * Returns true only when no single-point screen is registered; for example, after one
     * addActivitySinglePoint call it returns false until that screen is destroyed or the list is
     * cleared.
     */
    public boolean mainActivity() {
        if (activitysSinglePoint != null && activitysSinglePoint.size() > 0) {
            return false;
        }
        return true;
    }

    public void finishActivityListSinglePoint() {
        if (activitysSinglePoint != null && activitysSinglePoint.size() > 0) {
            for (Activity activity : activitysSinglePoint) {
                activity.finish();
            }
            // Unlike the other two finish methods, this one clears the list at once, so
            // mainActivity returns true straight away, before the destroy callbacks run; those
            // later removals then find nothing to remove.
            activitysSinglePoint.clear();
        }
    }

    /**
     * True only when a running process has the same name as the package and foreground importance;
     * a null process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityStartAndExit(Class<?> cls) {
        // If cls resolves to no activity in this package, homeName is null and the method returns
        // false without querying tasks.
        Intent homeIntent = new Intent(BaseApplication.instance, cls);
        ComponentName homeName = homeIntent.resolveActivity(BaseApplication.instance.getPackageManager());

        if (homeName != null) {
            ActivityManager am =
                    (ActivityManager) BaseApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 10 running tasks are checked, and a match is made on each task's base
            // activity, so cls running above another screen in a task does not count.
            List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : infos) {
                if (info.baseActivity.equals(homeName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Gives the value made at class load; it does not change for the life of the process.
     */
    public static String getImeiUuid() {
        return IMEI_UUID;
    }

}
