package com.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧版接口的请求类：把参数以 JSON POST 到 TaskType 的地址，服务端返回
 * {"code":"SUCCESS","data":...} 时把 data 交给 TaskListener，否则交给它带 message 的 Error，都在主线程。
 * 登录状态跟随当前版本的登录（ClientHelper.isLogin），请求带当前的 access_token；
 * 用户信息来自该登录的 UserGetUser，设置来自 SettingsGet。
 */
public class DataLoader {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static DataLoader mInstance;
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(Configs.TimeOut, TimeUnit.SECONDS)
            .readTimeout(Configs.TimeOut, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DataLoader getInstance() {
        if (mInstance == null) {
            mInstance = new DataLoader();
        }
        return mInstance;
    }

    private Context context() {
        return Utils.getContext();
    }

    /**
     * params 为 Map 或 JSONObject，可为 null；listener 可为 null。
     */
    public void startTaskForResult(final TaskType type, Object params, final TaskListener listener) {
        final JSONObject body = params instanceof JSONObject ? (JSONObject) params
                : params instanceof Map ? new JSONObject((Map<?, ?>) params) : new JSONObject();
        final boolean ownUser = params == null;
        if (listener != null) {
            listener.taskStarted(type);
        }
        Request.Builder builder = new Request.Builder().url(type.getUrl())
                .post(RequestBody.create(JSON, body.toString()))
                .addHeader("User-Agent", Utils.getUserAgent(context()));
        String token = HttpClient.getInstance().getAccessToken();
        if (isLogin() && !TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(type, new Error("网络连接失败，请稍后重试"), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Object result;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if ("SUCCESS".equals(json.optString("code"))) {
                        result = json.opt("data");
                        if (result == null || result == JSONObject.NULL) {
                            result = new JSONObject();
                        }
                        if (type == TaskType.TaskOrMethod_UserGetUser && ownUser && result instanceof JSONObject) {
                            SharedPreferenceHandler.saveUserInfo(context(), result.toString());
                        } else if (type == TaskType.TaskOrMethod_SettingsGet && result instanceof JSONObject) {
                            SharedPreferenceHandler.saveSetting(context(), result.toString());
                        } else if (type == TaskType.TaskOrMethod_UserLogout) {
                            // 旧版的退出登录也结束当前版本的登录，在交给 listener 之前
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClient.getInstance().logout();
                                    ZCRxBus.getDefault().post(new NoticeEvent(10002, null));
                                }
                            });
                        }
                    } else {
                        result = new Error(json.optString("message", "请求失败"));
                    }
                } catch (Exception e) {
                    result = new Error("服务端返回数据结构出错");
                }
                finish(type, result, listener);
            }
        });
    }

    private void finish(final TaskType type, final Object result, final TaskListener listener) {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.taskFinished(type, result, !(result instanceof Error));
            }
        });
    }

    public boolean isLogin() {
        return ClientHelper.isLogin();
    }

    /**
     * 当前登录用户的信息（UserGetUser 的返回），未登录或尚未取到时为 null。
     */
    public JSONObject getUserInfoObj() {
        if (!isLogin()) {
            return null;
        }
        try {
            String info = SharedPreferenceHandler.getUserInfo(context());
            return TextUtils.isEmpty(info) ? null : new JSONObject(info);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUsetInfoKey(String key) {
        JSONObject obj = getUserInfoObj();
        return obj == null ? "" : obj.optString(key);
    }

    public String getHeaderUsetId() {
        return getUsetInfoKey("id");
    }

    public int getUserType() {
        JSONObject obj = getUserInfoObj();
        return obj == null ? 0 : obj.optInt("userType");
    }

    /**
     * 是否以学生身份绑定了学校（学生且已认证）
     */
    public boolean isBindingStu() {
        JSONObject obj = getUserInfoObj();
        return obj != null && obj.optInt("userType") == 1 && obj.optInt("verifyStatus") == 2;
    }

    /**
     * 登录成功后取这次登录的用户信息，CAS 的 TGC cookie 即登录返回的 cookie；退出登录时两者都清掉。
     */
    public void loadUserInfo() {
        try {
            SharedPreferenceHandler.saveTGCcookie(context(), isLogin() ? HttpClient.getInstance().getCookie() : "");
            if (isLogin()) {
                startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
            } else {
                SharedPreferenceHandler.saveUserInfo(context(), null);
            }
        } catch (Exception e) {
        }
    }

    public JSONObject getSettingObj() {
        try {
            return new JSONObject(SharedPreferenceHandler.getSetting(context()));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * SettingsGet 返回的 settings 中的值
     */
    public String getSettingsKey(String key) {
        JSONObject settings = getSettingObj().optJSONObject("settings");
        return settings == null ? "" : settings.optString(key);
    }

    public JSONObject getSettingConfig() {
        JSONObject config = getSettingObj().optJSONObject("config");
        return config == null ? new JSONObject() : config;
    }

    /**
     * SettingsGet 返回的 config 中的值
     */
    public String getSettingConfigKey(String key) {
        return getSettingConfig().optString(key);
    }

    private String mVerifyKey;

    /**
     * 本机取图片验证码用的标识：图片地址和发短信验证码的参数都带它，服务端按它核对验证码
     */
    private synchronized String verifyKey() {
        if (mVerifyKey == null) {
            mVerifyKey = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        return mVerifyKey;
    }

    /**
     * 图片验证码的地址，每次取都是一张新图
     */
    public String getUserVerifyimageUrl() {
        return Configs.ServerUrl + "UserVerifyimage?key=" + verifyKey() + "&t=" + System.currentTimeMillis();
    }

    /**
     * UserSendPhoneCode 的参数：图片验证码、手机号、用途（1 注册，3 找回密码，4 新生实名）
     */
    public Map<String, Object> getUserSendPhoneCodeParams(String verifyCode, String phone, String type) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("type", type);
        params.put("key", verifyKey());
        return params;
    }

    /**
     * UserNewregister 的参数：手机号、昵称、密码、短信验证码
     */
    public Map<String, Object> getNewRegisterParams(String phone, String nickName, String password, String code) {
        Map<String, Object> params = new java.util.HashMap<>();
        params.put("phone", phone);
        params.put("nickName", nickName);
        params.put("password", password);
        params.put("code", code);
        return params;
    }
}
