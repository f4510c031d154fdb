/*
 * Holds the single shared Retrofit client and the login state around it. startTask and
 * startUploadTask hand each request to a new HttpTask built with the stored context and ApiServer.
 * Tokens, cookie and user info are cached in fields and read lazily from preferences. After a
 * token refresh, setLoginSuccess stores the new login and loadLastTask replays the tasks kept with
 * keepLastTask. logout clears both the cache and the preferences, so the lazy getters cannot bring
 * old values back.
 */
package com.hs.zhhs.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.hs.zhhs.channel.login.emtity.LoginBean;
import com.hs.zhhs.common.emtity.UserInfo;
import com.model.DataLoader;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.PreferencesUtils;
import com.hs.zhhs.common.utils.UdeskUtils;
import com.tencent.smtt.sdk.CookieManager;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * Seconds, used only for the connect timeout; read and write timeouts are not set here.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * Host names listed here are rejected by the hostname verifier; the array is empty, so the
     * platform verifier alone decides.
     */
    private static String[] VERIFY_HOST_NAME_ARRAY = new String[]{};
    private Context context;

    private final ApiServer apiServer;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * guarantees it is built once.
     */
    private static class Holder {
        static HttpClient client = new HttpClient();
    }

    public static HttpClient getInstance() {
        return Holder.client;
    }

    private HttpClient() {
        OkHttpClient okHttpClient;
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .hostnameVerifier(createInsecureHostnameVerifier())
                .addInterceptor(new MoreBaseUrlInterceptor())
                .build();

        // The base URL comes from the zhhs.server system property or the fixed default; it must
        // end in "/" or Retrofit rejects it. The RxJava3 adapter is what lets ApiServer return
        // Observables.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zhhs.server", "https://app.campus-portal.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        apiServer = retrofit.create(ApiServer.class);
    }


    /**
     * Whatever context was last set is handed to every HttpTask created afterwards; it stays null
     * until this is called.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * taskStarted fires before the task exists. The params are copied shallowly, so later changes
     * to the caller's map do not reach the request; null stays null.
     */
    public void startTask(HttpHelper.TaskType type, TaskListener listener, Map<String, Object> params) {
        if (listener != null) {
            listener.taskStarted(type);
        }
        HttpTask task = new HttpTask(context, apiServer, listener);
        task.load(type, params == null ? null : new HashMap<>(params));
    }

    /**
     * Same as above but also passes item to the task; loadLastTask replays through this form.
     */
    public void startTask(HttpHelper.TaskType type, TaskListener listener, Map<String, Object> params, Class item) {
        if (listener != null) {
            listener.taskStarted(type);
        }
        HttpTask task = new HttpTask(context, apiServer, listener, item);
        task.load(type, params == null ? null : new HashMap<>(params));
    }

    public void startUploadTask(HttpHelper.TaskType type, TaskListener listener, File file) {
        if (listener != null) {
            listener.taskStarted(type);
        }
        HttpTask task = new HttpTask(context, apiServer, listener);
        task.uploadFile(type, file);
    }

    private List<HttpTask> mTasks = new ArrayList<>();

    /**
     * Deduplicates by tag: a task whose tag is already kept is dropped, so only the first one for
     * each tag is replayed. The argument's tag must be non-null because equals is called on it.
     */
    public void keepLastTask(HttpTask task) {
        boolean contain = false;
        for (HttpTask t : mTasks) {
            if (task.getTaskTag().equals(t.getTaskTag())) {
                contain = true;
            }
        }
        if (!contain) {
            mTasks.add(task);
        }
    }

    /**
     * Restarts each kept task with its stored type, listener, params and item, so every replay is
     * a fresh HttpTask. The list is emptied afterwards.
     */
    public void loadLastTask() {
        for (HttpTask task : mTasks) {
            startTask(task.getType(), task.getListener(), task.getParams(), task.getItem());
        }
        mTasks.clear();
    }

    private boolean refreshing;
    private final List<TaskListener> refreshListeners = new ArrayList<>();

    /**
     * Asks for a new token with the refresh_token grant; once that succeeds the new login is stored,
     * the kept tasks are loaded again and the listeners hear taskFinished, a failed refresh their
     * taskError. One refresh runs at a time (the server takes each refresh token once): a call while
     * it runs waits for it. Main thread only.
     */
    public void refreshToken(TaskListener listener) {
        // Added before the refreshing check, so a caller who arrives while a refresh is running is
        // still told its outcome.
        if (listener != null) {
            refreshListeners.add(listener);
        }
        if (refreshing) {
            return;
        }
        refreshing = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        // Read through the lazy getter, so a refresh token held only in preferences is still sent.
        params.put("refresh_token", getRefreshToken());
        // Uses the Login task type, which maps to the same token path as a normal login, and
        // parses the answer as LoginBean.
        startTask(HttpHelper.TaskType.Login, new TaskListenerAdapter() {
            @Override
            public void taskFinished(HttpHelper.TaskType type, HttpItem result) {
                // refreshDone runs first, so a refreshToken call made while the login is stored or
                // the tasks are replayed starts a new refresh instead of joining a list that was
                // already handed out.
                List<TaskListener> listeners = refreshDone();
                setLoginSuccess((LoginBean) result);
                loadLastTask();
                for (TaskListener l : listeners) {
                    l.taskFinished(type, result);
                }
            }

            @Override
            public void taskError(HttpHelper.TaskType type, ApiError apiError) {
                // A failed refresh leaves the kept tasks in mTasks; they are neither replayed nor
                // dropped here.
                for (TaskListener l : refreshDone()) {
                    l.taskError(type, apiError);
                }
            }
        }, params, LoginBean.class);
    }

    /** Ends the running refresh and hands back the listeners that waited for it. */
    private List<TaskListener> refreshDone() {
        refreshing = false;
        // Copied before the clear, so the returned list survives it and listeners added later
        // belong to the next refresh.
        List<TaskListener> listeners = new ArrayList<>(refreshListeners);
        refreshListeners.clear();
        return listeners;
    }

    private String userId;
    private String refreshToken;
    private String deviceToken;
    private String cookie;
    private String accessToken;
    private int unRead;

    private JSONObject configurationData;
    private UserInfo.Item userInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getRefreshToken() {
        // The field wins. A null field is filled from preferences, and if preferences hold nothing
        // it stays null and is read again on the next call; the other lazy getters work the same
        // way.
        if (refreshToken == null) {
            refreshToken = PreferencesUtils.getString("refresh_token");
        }
        return refreshToken;
    }

    public String getCookie() {
        if (cookie == null) {
            cookie = PreferencesUtils.getString("cas_cookie");
        }
        return cookie;
    }

    public String getDeviceToken() {
        if (deviceToken == null) {
            deviceToken = PreferencesUtils.getString("device_token");
        }
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        PreferencesUtils.putString("device_token", deviceToken);
        this.deviceToken = deviceToken;
    }

    /**
     * This setter, setRefreshToken and setAccessToken change memory only; setLoginSuccess writes
     * the values to preferences as well.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        if (accessToken == null) {
            accessToken = PreferencesUtils.getString("access_token");
        }
        return accessToken;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public JSONObject getConfigurationData() {
        return configurationData;
    }

    public void setConfigurationData(JSONObject configurationData) {
        this.configurationData = configurationData;
    }

    /**
     * Returns null both when no configuration is set and when the key is missing.
     */
    public Object getConfigurationForKey(String key) {
        if (configurationData != null) {
            return configurationData.opt(key);
        }
        return null;
    }

    // Reads a value from the "settings" object of the configuration data
    public String getUpdateConfigForKey(String key) {
        if (configurationData != null) {
            JSONObject settings = configurationData.optJSONObject("settings");
            if (settings != null) {
                // optString gives "" for a missing key, unlike the null returned when there is no
                // configuration or no settings object.
                return settings.optString(key);
            }
        }
        return null;
    }

    /**
     * Checks only that an access token exists; the expiry saved in out_time_token is not consulted
     * here.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(getAccessToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears tokens and user info in memory and in preferences, drops the tasks kept for replay
     * after a refresh, and drops all WebView cookies. The device token is kept.
     */
    public void logout() {
        mTasks.clear();
        accessToken = null;
        refreshToken = null;
        cookie = null;
        userInfo = null;
        UdeskUtils.logoutCustomerService();
        CookieManager.getInstance().removeAllCookies(null);
        // Preferences must be cleared too: the lazy getters refill null fields from them, so stale
        // entries would restore the old tokens on the next read.
        PreferencesUtils.putString("access_token", null);
        PreferencesUtils.putString("refresh_token", null);
        PreferencesUtils.putString("cas_cookie", null);
        PreferencesUtils.putString("UserInfo", null);
        DataLoader.getInstance().loadUserInfo();
    }

    public UserInfo.Item getUserInfo() {
        // Parsed from the stored JSON at most once per null field; missing or empty JSON keeps
        // null and is tried again next call.
        if (userInfo == null) {
            String json = PreferencesUtils.getString("UserInfo");
            if (!TextUtils.isEmpty(json)) {
                userInfo = JsonUtil.GsonToBean(json, UserInfo.Item.class);
            }
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo.Item userInfo) {
        this.userInfo = userInfo;
        // Stored as JSON so getUserInfo can rebuild the object whenever the field is null.
        PreferencesUtils.putString("UserInfo", JsonUtil.toJson(userInfo));
    }

    public void setLoginSuccess(LoginBean bean) {
        // getInstance returns this same singleton. bean.getData() must not be null.
        HttpClient.getInstance().setAccessToken(bean.getData().getAccess_token());
        HttpClient.getInstance().setRefreshToken(bean.getData().getRefresh_token());
        HttpClient.getInstance().setCookie(bean.getData().getCookies());


        PreferencesUtils.putString("access_token", bean.getData().getAccess_token());
        PreferencesUtils.putString("refresh_token", bean.getData().getRefresh_token());
        PreferencesUtils.putString("cas_cookie", bean.getData().getCookies());

        // Expiry time in seconds, 30 minutes before the token actually expires
        long out_time_interval = (System.currentTimeMillis() / 1000) + bean.getData().getExpires_in() - 1800L;
        // Example: with the current time at 1,000,000 s and expires_in at 7200, the stored value
        // is 1,005,400, written as text; if expires_in is under 1800 the stored time is already in
        // the past.
        PreferencesUtils.putString("out_time_token", out_time_interval + "");
        // 旧版页面读取的用户信息（UserGetUser）跟随这次登录
        DataLoader.getInstance().loadUserInfo();
    }

    /**
     * Rejects empty host names and any name in VERIFY_HOST_NAME_ARRAY; every other name is decided
     * by the platform's default HTTPS verifier. Static, so it keeps no per-client state.
     */
    public static final HostnameVerifier createInsecureHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(final String hostname, final SSLSession sslSession) {
                if (TextUtils.isEmpty(hostname)) {
                    return false;
                } else {
                    return !Arrays.asList(VERIFY_HOST_NAME_ARRAY).contains(hostname)
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            }
        };
    }


}
