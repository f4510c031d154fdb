package com.pribebex.hsej;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.common.utils.Utils;
import com.model.CacheHandler;
import com.model.PushHelper;
import com.model.SharedPreferenceHandler;
import com.model.Task;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Application class. It keeps a static instance and three activity lists that screens register
 * with and remove themselves from.
 */
public class HSESchoolApp extends Application {

    public static HSESchoolApp instance;

    /**
     * Generated once per process, so getImeiUuid returns a new random value after every restart.
     */
    private static String IMEI_UUID = UUID.randomUUID().toString();

    // activityList
    private List<Activity> activitys = new LinkedList<Activity>();
    private List<Activity> activitysStore = new LinkedList<Activity>();

    private List<Activity> activitysSinglePoint = new LinkedList<Activity>();

    public int tybsImgSize = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so static helpers and the push init thread can use instance.
        instance = this;

        Utils.init(this);
        Task.setApplicationContext(getApplicationContext());
        initUmengSDK();


        isNeedAutoCleanCache();

    }

    private void initUmengSDK() {
        // preInit always runs. Full push init waits for privacy consent, runs only in the main
        // process, and runs off the main thread.
        PushHelper.preInit(this);

        if (SharedPreferenceHandler.getPrivacy(this)) {
            if (UMUtils.isMainProgress(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.init(instance);
                    }
                }).start();
            }
        }
    }

    /**
     * Finishes only the first activity with a matching class name, in the order added, and stops
     * early at a null entry. It does not remove the activity from the list; activities remove
     * themselves in onDestroy.
     */
    public void removeActivityByName(String calssName) {
        for (int i = 0; i < activitys.size(); i++) {
            Activity activity = activitys.get(i);
            if (activity != null) {
                if (TextUtils.equals(calssName, activity.getComponentName().getClassName().toString())) {
                    if (activity != null) {
                        activity.finish();
                        break;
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

    /**
     * Adds an activity only once. It stays in the list until removeActivity is called.
     */
    public void addActivity(Activity activity) {
        if (activitys == null) {
            activitys = new LinkedList<Activity>();
        }
        if (activitys != null && activitys.size() > 0) {
            if (!activitys.contains(activity)) {
                activitys.add(activity);
            }
        } else {
            activitys.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activitys != null && activitys.size() > 0) {
            if (activitys.contains(activity)) {

                activitys.remove(activity);
            }

        }
    }

    /**
     * finish() does not remove entries here. Removal happens later in each activity's onDestroy.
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
        // Finishes tracked activities, then kills the process.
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
     * True only when no single-point activity is registered.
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
            // Unlike the other finish methods, this one also empties its list.
            activitysSinglePoint.clear();
        }
    }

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
        Intent homeIntent = new Intent(HSESchoolApp.instance, cls);
        ComponentName homeName = homeIntent.resolveActivity(HSESchoolApp.instance.getPackageManager());

        if (homeName != null) {
            ActivityManager am =
                    (ActivityManager) HSESchoolApp.instance.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks and returns true if any has cls as its base
            // activity. On newer Android versions this call only reports the app's own tasks.
            List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : infos) {
                if (info.baseActivity.equals(homeName))
                    return true;
            }
        }
        return false;
    }

    private void isNeedAutoCleanCache() {
        long time = SharedPreferenceHandler.getAutoCleanCache(getApplicationContext());
        // -1 means no time has been stored yet, so the first start only records the time.
        if (time == -1) {
            SharedPreferenceHandler.saveAutoCleanCache(getApplicationContext(), new Date().getTime());
        } else {
            long currentTime = new Date().getTime();
            long diffTime = currentTime - time;
            // 如果超过72个小时就去清除缓存
            if (diffTime > 72 * 60 * 60 * 1000) {
                SharedPreferenceHandler.saveAutoCleanCache(getApplicationContext(), currentTime);
                AsyncTask<Void, Number, Object> background = new AsyncTask<Void, Number, Object>() {
                    @Override
                    protected Object doInBackground(Void... params) {
                        CacheHandler.deleteDirAndFile(CacheHandler.getSaveWebImageCacheDir(getApplicationContext())
                                .getAbsolutePath());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        super.onPostExecute(result);
                    }
                };

                //并发执行
                if (Utils.getAndroidSDKVersion() >= 11) {
                    background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    background.execute();
                }
            }
        }
    }

    public static String getImeiUuid() {
        return IMEI_UUID;
    }

    /**
     * Only checks activities registered through addActivity.
     */
    public boolean hasStartUp() {
        for (Activity activity : activitys) {
            if (activity instanceof StartupActivity) {
                return true;
            }
        }
        return false;
    }


}
