/*
 * Sends requests to the older API and holds helpers built around them. startTaskForResult turns
 * the params into a JSON body and takes a sequence number from nextTask; send then posts it with
 * OkHttp and parses the reply on OkHttp's threads. Replies for a few task types also store data
 * through SharedPreferenceHandler. finish queues each outcome under its sequence number so a
 * main-thread drain gives results to listeners in start order. An INVALID_TOKEN reply goes through
 * renewToken once, keeping its number; the other methods read cached user info and settings, open
 * screens for services, resources, QR links and pushes, and build parameter maps.
 */
package com.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hs.zhhs.channel.mine.UserActivity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.NoticeEvent;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.http.TaskListenerAdapter;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.rxbus.ZCRxBus;
import com.hs.zhhs.common.widget.web.WebViewActivity;
import com.pribebex.hsej.CommunitydetailsActivity;
import com.pribebex.hsej.HobbyGroupListActivity;
import com.pribebex.hsej.ActivityDetailsActivity;
import com.pribebex.hsej.CourseListActivity;
import com.pribebex.hsej.ESLeaveSchoolActivity;
import com.pribebex.hsej.InformationDetailsActivity;
import com.pribebex.hsej.OneCardSolutionActivity;
import com.pribebex.hsej.PersonPageActivity;
import com.pribebex.hsej.PostDetailsActivity;
import com.pribebex.hsej.PropertyManagerActivity;
import com.pribebex.hsej.SecondHandandLostActivity;
import com.pribebex.hsej.StudyClassifyActivity;
import com.pribebex.hsej.phaset.ImageTextActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyQRcodeResultActivity;
import com.pribebex.hsej.qualitycredit.QualityCreditHomepageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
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
 * {"code":"SUCCESS","data":...} 时把 data 交给 TaskListener，否则交给它带 message 的 Error，都在主线程，
 * 按请求开始的顺序。
 * 登录状态跟随当前版本的登录（ClientHelper.isLogin），请求带当前的 access_token，它过期时经当前版本的
 * HttpClient.refreshToken 换新后重发；
 * 用户信息来自该登录的 UserGetUser，设置来自 SettingsGet。
 */
public class DataLoader {
    /**
     * Content type for every request body built in send.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Created lazily, guarded by the synchronized getInstance.
     */
    private static DataLoader mInstance;
    /**
     * One shared client for every request; both timeouts are Configs.TimeOut seconds.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(Configs.TimeOut, TimeUnit.SECONDS)
            .readTimeout(Configs.TimeOut, TimeUnit.SECONDS)
            .build();
    /**
     * Main-thread handler: listener callbacks, the logout side effect and the token refresh all
     * run through it.
     */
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
        // A JSONObject is sent as is, a Map is copied into a new JSONObject, and anything else,
        // including null, becomes an empty object.
        final JSONObject body = params instanceof JSONObject ? (JSONObject) params
                : params instanceof Map ? new JSONObject((Map<?, ?>) params) : new JSONObject();
        // True only when params is null; send uses it to decide whether a UserGetUser result is
        // stored as the current user's info.
        final boolean ownUser = params == null;
        if (listener != null) {
            // taskStarted runs synchronously on the caller's thread, before the request is even
            // queued.
            listener.taskStarted(type);
        }
        // The sequence number is taken once per call; a retry after renewing reuses it, so the
        // request keeps its place in reply order.
        send(nextTask(), type, body, ownUser, listener, true);
    }

    /** renew：access_token 过期（INVALID_TOKEN）时换新后重发一次 */
    private void send(final long seq, final TaskType type, final JSONObject body, final boolean ownUser,
                      final TaskListener listener, final boolean renew) {
        Request.Builder builder = new Request.Builder().url(type.getUrl())
                .post(RequestBody.create(JSON, body.toString()))
                .addHeader("User-Agent", Utils.getUserAgent(context()));
        // The token is read on every send, so the retry after renewToken carries the refreshed
        // token.
        String token = HttpClient.getInstance().getAccessToken();
        // The Authorization header is added only when logged in and a token exists; otherwise the
        // request goes out without it.
        if (isLogin() && !TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still passes through finish, so it fills this request's slot
                // and later replies are not held back.
                finish(seq, type, new Error("网络连接失败，请稍后重试"), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Object result;
                try {
                    // Reads the whole body as text; a body that is not a JSON object throws and
                    // ends in the catch below.
                    JSONObject json = new JSONObject(response.body().string());
                    // Only the first attempt can renew; on the retry renew is false, so a second
                    // INVALID_TOKEN falls through to the code check and usually becomes an Error.
                    if (renew && "INVALID_TOKEN".equals(json.optString("error"))) {
                        renewToken(seq, type, body, ownUser, listener, new Error(json.optString("message")));
                        // Returning skips finish here; the slot is filled later by the retried
                        // send or by renewToken's error path.
                        return;
                    }
                    if ("SUCCESS".equals(json.optString("code"))) {
                        result = json.opt("data");
                        // Missing data, or JSON null, becomes an empty object, so a successful
                        // listener never gets null.
                        if (result == null || result == JSONObject.NULL) {
                            result = new JSONObject();
                        }
                        // Only a UserGetUser request sent with null params overwrites the cached
                        // user; looking up someone with params leaves the cache alone.
                        if (type == TaskType.TaskOrMethod_UserGetUser && ownUser && result instanceof JSONObject) {
                            SharedPreferenceHandler.saveUserInfo(context(), result.toString());
                        } else if (type == TaskType.TaskOrMethod_ShoppingCarListShoppingCar && result instanceof JSONObject) {
                            // 购物车的件数记下来，商城首页和商品详情的角标读它
                            SharedPreferenceHandler.saveShopcarNum(context(), ((JSONObject) result).optInt("count"));
                        } else if (type == TaskType.TaskOrMethod_SettingsGet && result instanceof JSONObject) {
                            SharedPreferenceHandler.saveSetting(context(), result.toString());
                        } else if (type == TaskType.TaskOrMethod_UserLogout) {
                            // 旧版的退出登录也结束当前版本的登录，在交给 listener 之前
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    HttpClient.getInstance().logout();
                                    // The notice goes out on the default bus after logout, so
                                    // subscribers already see the logged-out state.
                                    ZCRxBus.getDefault().post(new NoticeEvent(10002, null));
                                }
                            });
                        }
                    } else {
                        // Any code other than SUCCESS becomes an Error carrying the server's
                        // message, or a default text when it has none.
                        result = new Error(json.optString("message", "请求失败"));
                    }
                } catch (Exception e) {
                    // Any failure while parsing or storing, whatever its kind, is reported as one
                    // structure error.
                    result = new Error("服务端返回数据结构出错");
                }
                finish(seq, type, result, listener);
            }
        });
    }

    /**
     * 用当前版本的 refresh_token 换新的 access_token（和当前版本的请求共用一次刷新），成功后重发这个请求；
     * 换不成（refresh_token 也过期时当前版本已退出登录）就把原来的错误交给 listener。
     */
    private void renewToken(final long seq, final TaskType type, final JSONObject body, final boolean ownUser,
                            final TaskListener listener, final Error error) {
        // Moves to the main thread before asking HttpClient to refresh, since this is called from
        // an OkHttp callback thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().refreshToken(new TaskListenerAdapter() {
                    @Override
                    public void taskFinished(HttpHelper.TaskType taskType, HttpItem result) {
                        // Retries with renew false, so a token rejected again cannot start another
                        // refresh cycle.
                        send(seq, type, body, ownUser, listener, false);
                    }

                    @Override
                    public void taskError(HttpHelper.TaskType taskType, ApiError apiError) {
                        // If the refresh fails, the listener gets the server's original
                        // INVALID_TOKEN message, not the refresh error.
                        finish(seq, type, error, listener);
                    }
                });
            }
        });
    }

    /** 下一个请求的序号、下一个该交出的回复的序号，和已到而在等前面的回复 */
    private long mNextTask, mNextReply;
    /**
     * Replies that arrived out of order, keyed by sequence number; guarded by this object's
     * monitor, the same lock the synchronized nextTask uses.
     */
    private final Map<Long, Runnable> mReplies = new HashMap<>();

    private synchronized long nextTask() {
        // Post-increment: the first request gets 0, which matches mNextReply's starting value.
        return mNextTask++;
    }

    /**
     * 回复按请求开始的顺序交给 listener：第 seq 个回复等到它前面的都交出后才交出（无 listener 的也占一个序号）。
     */
    private void finish(long seq, final TaskType type, final Object result, final TaskListener listener) {
        synchronized (this) {
            // Stored even when listener is null, so that request still takes up its slot and the
            // drain can move past it.
            mReplies.put(seq, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.taskFinished(type, result, !(result instanceof Error));
                    }
                }
            });
        }
        // Every finish posts one drain, and each drain gives out every ready reply in a row.
        // Example: if 1 arrives first, its drain finds no 0 and stops; when 0 arrives, its drain
        // delivers 0, then 1, then stops at 2.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Runnable reply;
                while (true) {
                    synchronized (DataLoader.this) {
                        reply = mReplies.remove(mNextReply);
                        if (reply == null) {
                            return;
                        }
                        // The counter advances under the lock, but the reply runs outside it, so
                        // listener code never holds the lock that network threads need in finish.
                        mNextReply++;
                    }
                    reply.run();
                }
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
        // Returns null when logged out, even if an older user record is still cached.
        if (!isLogin()) {
            return null;
        }
        try {
            String info = SharedPreferenceHandler.getUserInfo(context());
            // An empty or unparseable cached value also gives null.
            return TextUtils.isEmpty(info) ? null : new JSONObject(info);
        } catch (Exception e) {
            return null;
        }
    }

    public String getUsetInfoKey(String key) {
        JSONObject obj = getUserInfoObj();
        // Missing info or a missing key both give an empty string.
        return obj == null ? "" : obj.optString(key);
    }

    public String getHeaderUsetId() {
        return getUsetInfoKey("id");
    }

    public int getUserType() {
        JSONObject obj = getUserInfoObj();
        // Returns 0 when there is no info or no userType field.
        return obj == null ? 0 : obj.optInt("userType");
    }

    /**
     * 是否以学生身份绑定了学校（学生且已认证）
     */
    public boolean isBindingStu() {
        JSONObject obj = getUserInfoObj();
        // Requires userType 1 and verifyStatus 2 together; missing info gives false.
        return obj != null && obj.optInt("userType") == 1 && obj.optInt("verifyStatus") == 2;
    }

    /**
     * 登录成功后取这次登录的用户信息，CAS 的 TGC cookie 即登录返回的 cookie；退出登录时两者都清掉。
     */
    public void loadUserInfo() {
        try {
            // The cookie is saved when logged in and replaced with an empty string otherwise,
            // before the user info is fetched or cleared.
            SharedPreferenceHandler.saveTGCcookie(context(), isLogin() ? HttpClient.getInstance().getCookie() : "");
            if (isLogin()) {
                // Null params make ownUser true, so the reply is cached as the current user's
                // info; with no listener, nothing else learns of the result.
                startTaskForResult(TaskType.TaskOrMethod_UserGetUser, null, null);
            } else {
                // When logged out, the cached user info is cleared to match the empty cookie.
                SharedPreferenceHandler.saveUserInfo(context(), null);
            }
        } catch (Exception e) {
        }
    }

    public JSONObject getSettingObj() {
        try {
            // A missing or unparseable cached setting gives an empty object, so callers never get
            // null.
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
        // Returns an empty string when the settings object or the key is missing.
        return settings == null ? "" : settings.optString(key);
    }

    public JSONObject getSettingConfig() {
        JSONObject config = getSettingObj().optJSONObject("config");
        // Returns an empty object rather than null, so callers can chain optString directly.
        return config == null ? new JSONObject() : config;
    }

    /**
     * SettingsGet 返回的 config 中的值
     */
    public String getSettingConfigKey(String key) {
        return getSettingConfig().optString(key);
    }

    /**
     * 打开一个服务（旧版接口的服务项：id、name、code、url）。要先登录，未登录时打开登录页。
     * code 对应的原生页面（DefineHandler.getNativeType）在本程序中的直接打开，其他服务用网页打开 url，
     * 网页带当前登录的 token。统一办事与办事分类一样按分类列出该服务的事项；二手市场、失物招领、招聘服务
     * 是同一列表页，nativeCode 为 1、2、3。fromMsg：调用方都传 false。
     */
    public void openNativeOrThirdWeb(Context context, JSONObject item, boolean fromMsg) {
        // Opens service web pages carrying the current login's token.
        openNativeOrThirdWeb(context, item, fromMsg, "TOKEN");
    }

    /**
     * login：网页的登录方式，TOKEN 带当前登录的 token；链接、二维码给的网址为 NONE，不带 token
     */
    private void openNativeOrThirdWeb(Context context, JSONObject item, boolean fromMsg, String login) {
        if (item == null) {
            return;
        }
        // The login check comes before the code lookup, so even services that only have a URL need
        // a logged-in user.
        if (!isLogin()) {
            ClientHelper.openLogin(context);
            return;
        }
        Class<?> screen = null;
        int nativeCode = 0;
        // Codes without a case here leave screen null and fall back to the url below.
        switch (DefineHandler.getNativeType(item.optString("code"))) {
            case Type_BSFL:
            case Type_TYBS:
                screen = StudyClassifyActivity.class;
                break;
            case Type_SZXF:
                screen = QualityCreditHomepageActivity.class;
                break;
            case Type_ESSC:
                nativeCode = 1;
                screen = SecondHandandLostActivity.class;
                break;
            case Type_SWZL:
                nativeCode = 2;
                screen = SecondHandandLostActivity.class;
                break;
            case Type_ZPFW:
                nativeCode = 3;
                screen = SecondHandandLostActivity.class;
                break;
            case Type_tg:
                screen = GroupBuyListActivity.class;
                break;
            case Type_KCB:
                screen = CourseListActivity.class;
                break;
            case Type_LXBL:
                screen = ESLeaveSchoolActivity.class;
                break;
            case Type_YKT:
                screen = OneCardSolutionActivity.class;
                break;
            case Type_zxgl:
                screen = PropertyManagerActivity.class;
                break;
            case Type_RXBL:
                // Type_RXBL and Type_XRXBL open two different classes that share the name
                // NewEnrolActivity.
                screen = com.pribebex.hsej.NewEnrolActivity.class;
                break;
            case Type_XRXBL:
                screen = com.pribebex.hsej.phaset.enrollment.activity.NewEnrolActivity.class;
                break;
            default:
                break;
        }
        if (screen != null) {
            // 服务的 id、名称一并带上（按分类列事项的页面用它们），nativeCode 给二手、失物、招聘列表
            context.startActivity(new Intent(context, screen).putExtra("campusServersId", item.optInt("id"))
                    .putExtra("service_name", item.optString("name")).putExtra("nativeCode", nativeCode));
        } else if (!TextUtils.isEmpty(item.optString("url"))) {
            WebViewActivity.startActivity(context, item.optString("name"), item.optString("url"), login);
        }
    }

    /**
     * Created once and then reused for the life of the singleton, so the captcha image and the
     * later SMS request carry the same key.
     */
    private String mVerifyKey;

    /**
     * 本机取图片验证码用的标识：图片地址和发短信验证码的参数都带它，服务端按它核对验证码
     */
    private synchronized String verifyKey() {
        if (mVerifyKey == null) {
            // A random UUID with its dashes removed: 32 hex characters.
            mVerifyKey = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        return mVerifyKey;
    }

    /**
     * 图片验证码的地址，每次取都是一张新图
     */
    public String getUserVerifyimageUrl() {
        // The timestamp changes the address on every call, so a fresh image is fetched, while the
        // key stays the same.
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
        // The same key as the image address, so the server can match this request to the captcha
        // shown.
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
    /**
     * 同学圈列表（StumessageGetHomePage、StumessageGetCommunityList）的分页参数，每页 20 条
     */
    public HashMap<String, Object> getStumessageParams(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // The page size is fixed at 20; only pageNo varies.
        params.put("pageSize", 20);
        return params;
    }

    /**
     * 校友中心首页（SchoolMateCenter_Home）的分页参数，每页 10 条头条
     */
    public HashMap<String, Object> getSchoolMateCenterData(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        // The page size is fixed at 10 here, unlike the 20 used for the class circle lists.
        params.put("pageSize", 10);
        return params;
    }

    /**
     * 当前用户是否已同意发帖条款（UserGetUser 的 postAgree，同意后由 HobbygroupAgrenPosts 记到服务端）
     */
    public boolean isPostAgree() {
        JSONObject obj = getUserInfoObj();
        // False when logged out, when no info is cached, or when the flag is absent.
        return obj != null && obj.optBoolean("postAgree");
    }

    /**
     * 同意发帖条款：先记到本地的用户信息里
     */
    public void setPostAgree() {
        setUserInfoFlag("postAgree");
    }

    /**
     * 同意一卡通协议：记到本地的用户信息里
     */
    public void setOneCardAgree() {
        setUserInfoFlag("oneCardAgree");
    }

    private void setUserInfoFlag(String key) {
        // Does nothing when logged out or when no info is cached; only the local copy changes,
        // never the server.
        JSONObject obj = getUserInfoObj();
        if (obj == null) {
            return;
        }
        try {
            // Sets the flag on a freshly parsed copy, then writes the whole object back over the
            // cached info.
            obj.put(key, true);
            SharedPreferenceHandler.saveUserInfo(context(), obj.toString());
        } catch (Exception e) {
        }
    }

    /**
     * 把 obj 放在 arr 最前面，返回新的数组（arr 可为 null）
     */
    public JSONArray insertStacktop(JSONArray arr, JSONObject obj) {
        // Builds a new array and never modifies arr: inserting c into [a, b] gives [c, a, b], and
        // a null arr gives [c].
        JSONArray result = new JSONArray();
        result.put(obj);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            result.put(arr.opt(i));
        }
        return result;
    }

    /**
     * QualityGetActivity 的参数：活动 id
     */
    public HashMap<String, Object> getActivithdid(String hdid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hdid", hdid);
        return params;
    }

    /**
     * QualityCheckActivity（签到）的参数：活动 id 和签到码
     */
    public HashMap<String, Object> getActivitCode(String hdid, String code) {
        // Reuses the activity-id map and adds the check-in code to it.
        HashMap<String, Object> params = getActivithdid(hdid);
        params.put("code", code);
        return params;
    }

    /**
     * 是否为 HSEJ 客户端（包名以 hsej 结尾），分享面板据此给出平台
     */
    public boolean isHSEJ() {
        // Depends only on the package name's suffix, not on any server setting.
        return context().getPackageName().endsWith("hsej");
    }

    /**
     * 商品详情（GoodsGoodsData）的参数：商品 id
     */
    public HashMap<String, Object> getGoodsDataTypeParams(String goodsId) {
        return params("goodsId", goodsId);
    }

    /**
     * 我的订单（OrdersListOrders）的参数：状态（OrderStatueCode，空为全部）、搜索词、页码、每页条数
     */
    public HashMap<String, Object> getListOrdersTypeParams(String status, String key, int pageNo, int pageSize) {
        return params("status", status, "key", key, "pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * 改订单状态（OrdersUpdateOrderStatus）的参数：配送方式、订单号、新状态（"6" 确认收货）
     */
    public HashMap<String, Object> setUpdateOrderStatusTypeParams(String means, String orderNum, String status) {
        return params("means", means, "orderNum", orderNum, "status", status);
    }

    /**
     * 订单跟踪（OrderTracking）的参数：订单 id
     */
    public HashMap<String, Object> setOrderTrackingParams(long orderId) {
        return params("orderId", orderId);
    }

    /**
     * 催单（ShopAndOrdersRemindOrders）的参数：订单号、催单留言
     */
    public HashMap<String, Object> ShopAndOrdersRemindOrders(String orderNum, String remark) {
        return params("orderNum", orderNum, "remark", remark);
    }

    /**
     * 取消订单（CancelOrders）的参数：订单号、取消原因
     */
    public HashMap<String, Object> shopAndOrdersCancelOrders(String orderNum, String reason) {
        return params("orderNum", orderNum, "reason", reason);
    }

    /**
     * 删除订单（DeleteOrders）的参数：订单号
     */
    public HashMap<String, Object> shopAndOrdersDeleteOrders(String orderNum) {
        return params("orderNum", orderNum);
    }

    /**
     * 取消订单商品的退款申请（CancelUpdateOrderGoods）的参数：订单商品 id
     */
    public HashMap<String, Object> cancleUpDataOrderGoods(int id) {
        return params("id", id);
    }

    /**
     * 评价订单里的一件商品（OrdersEvaluateOrders）的参数：订单商品 id、内容、图片 id（逗号分隔）、星级
     */
    public HashMap<String, Object> setOrdersEvaluateOrdersTypeParams(String goodsId, String content, String imageIds, int score) {
        return params("id", goodsId, "content", content, "images", imageIds, "score", score);
    }

    /**
     * 商品评价列表（Goods_GoodsEvaluate）的参数：商品 id、页码
     */
    public HashMap<String, Object> setGoodsEvaluateTypeParams(String goodsId, int pageNo) {
        return params("goodsId", goodsId, "pageNo", pageNo, "pageSize", 20);
    }

    /**
     * 分页列表的下一页接在已有的后面；first 为空时即 second
     */
    public JSONArray joinJSONArray(JSONArray first, JSONArray second) {
        JSONArray joined = new JSONArray();
        // Copies both arrays in order and skips a null one: [a] joined with [b, c] gives [a, b,
        // c], and null joined with [b] gives [b].
        for (JSONArray array : new JSONArray[]{first, second}) {
            for (int i = 0; array != null && i < array.length(); i++) {
                joined.put(array.opt(i));
            }
        }
        return joined;
    }

    /**
     * 分页列表的参数：第 pageNo 页（从 1 起）、每页 pageSize 条、栏目 code
     */
    public HashMap<String, Object> buildListParams(int pageNo, int pageSize, String code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("code", code);
        return params;
    }

    /**
     * SearchSearch 搜索全部类型：每种资源给出第一页（10 条）与总数
     */
    public HashMap<String, Object> getSearchAllParams(String key) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        return params;
    }

    /**
     * SearchSearch 只搜一种资源，分页（每页 20 条）
     */
    public HashMap<String, Object> getSearchMoreParams(String key, int pageNo, int resourceType) {
        // Starts from the search-all map, keeping the key, then overwrites pageNo and pageSize and
        // adds the resource type; for example page 3 gives pageNo 3 and pageSize 20.
        HashMap<String, Object> params = getSearchAllParams(key);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        params.put("resourceType", resourceType);
        return params;
    }

    /**
     * 打开一项资源：resourceType 为服务端的资源类型（见 DefineHandler.getResourceType），data 为该资源
     * （至少有 id）。资讯打开详情（introStyleCode 为 2 的图文资讯打开图文页），活动打开活动详情，
     * 校园服务按 openNativeOrThirdWeb 打开，用户打开其个人页面（自己的打开“我的资料”），社团打开社团详情，兴趣圈打开其帖子，帖子打开帖子详情；其他有 url 的打开网页。
     */
    public void openResource(Context context, int resourceType, JSONObject data) {
        openResource(context, resourceType, data, "TOKEN");
    }

    private void openResource(Context context, int resourceType, JSONObject data, String login) {
        // A null context or null data returns silently.
        if (context == null || data == null) {
            return;
        }
        Intent intent = null;
        switch (DefineHandler.getResourceType(resourceType)) {
            case Type_CampusServersEntity:
                // Returns directly because openNativeOrThirdWeb applies its own login check and
                // url fallback.
                openNativeOrThirdWeb(context, data, false, login);
                return;
            case Type_InformationEntity:
                // The activity class is chosen by introStyleCode; both screens receive the same
                // extras.
                intent = new Intent(context, data.optInt("introStyleCode") == 2 ? ImageTextActivity.class
                        : InformationDetailsActivity.class);
                intent.putExtra("id", data.optString("id"));
                intent.putExtra("resouceType", resourceType);
                break;
            case Type_ActivityEntity:
                intent = new Intent(context, ActivityDetailsActivity.class);
                intent.putExtra("id", data.optString("id"));
                break;
            case Type_UserEntity:
                // Compared with the cached user's id, which is empty when logged out, so only an
                // empty id would then match.
                if (data.optString("id").equals(getHeaderUsetId())) {
                    intent = new Intent(context, UserActivity.class);
                } else {
                    intent = new Intent(context, PersonPageActivity.class);
                    intent.putExtra("id", data.optString("id"));
                }
                break;
            case Type_CommunityEntity:
                intent = new Intent(context, CommunitydetailsActivity.class);
                intent.putExtra("id", data.optString("id"));
                break;
            case Type_HobbyGroupEntity:
                intent = new Intent(context, HobbyGroupListActivity.class);
                intent.putExtra("data", data.toString());
                break;
            case Type_PostEntity:
                intent = new Intent(context, PostDetailsActivity.class);
                intent.putExtra("id", data.optString("id"));
                // This extra is the fixed value 9, not the resourceType argument.
                intent.putExtra("resouceType", 9);
                break;
            default:
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(data.optString("url"))) {
            WebViewActivity.startActivity(context, data.optString("name"), data.optString("url"), login);
        }
    }

    /**
     * 是否为华商本部的学生（学校代码 xxdm 为 2；3 为另一校区，报到时间等取 z_ 开头的字段）
     */
    public boolean isHSWithUSerInfo() {
        // Compares as text, so a missing xxdm gives false.
        return "2".equals(getUsetInfoKey("xxdm"));
    }

    /**
     * ApiCheckNewStu 的参数：身份证号、学校代码
     */
    public HashMap<String, Object> checkNewStu(String sfzh, String xxdm) {
        return params("sfzh", sfzh, "xxdm", xxdm);
    }

    /**
     * 迎新环节列表（NewcomersEnrollist / ApiEnrollist）的参数：1 办理环节页，2 迎新主页
     */
    public HashMap<String, Object> getNewcomersEnrollist(int type) {
        return params("type", type);
    }

    /**
     * 一个迎新环节的状态（EnrolGetEnrol / ApiGetEnrol）的参数：环节 id
     */
    public HashMap<String, Object> getEnrolGetEnrolParams(String id) {
        return params("id", id);
    }

    /**
     * 一个迎新环节的状态的参数：环节 id 和环节代码
     */
    public HashMap<String, Object> getEnrolGetEnrolParams(String id, String code) {
        return params("id", id, "code", code);
    }

    /**
     * 一个迎新环节的状态的参数：只有环节代码
     */
    public HashMap<String, Object> getEnrolGetEnrolParamsCode(String code) {
        return params("code", code);
    }

    /**
     * 迎新须知、指南、流程等（GetNewcomersInform）的参数：类型
     */
    public HashMap<String, Object> getInformBook(int type) {
        return params("type", type);
    }

    /**
     * 信息上报（EnrolSaveStudentInfo / ApiSaveStudentInfo）的参数：{"student":...,"family":...} 的文本
     */
    public HashMap<String, Object> getEnrolSaveStudentInfoParams(String data) {
        return params("data", data);
    }

    /**
     * 绿色通道 / 缓交申请（GreenChannelSave）的参数
     */
    public HashMap<String, Object> getGreenChannelSaveParams(String idcard, String school, int type, String name) {
        return params("idcard", idcard, "school", school, "type", type, "name", name);
    }

    /**
     * 选宿舍保存（EnrolDormSave）的参数：床位 id（线下录入时为入住类型）
     */
    public HashMap<String, Object> getSaveBedSelectParams(String bedId) {
        return params("bedId", bedId);
    }

    /**
     * 专业方向保存（ApiProfessionDirectionSave）的参数：专业方向 id
     */
    public HashMap<String, Object> getEnrolProfeesionDirectionSaveParams(String id) {
        return params("id", id);
    }

    /**
     * 支付网关（GetWay）的参数：CommonGetPayUrl 返回的签名、支付方式和请求报文
     */
    public HashMap<String, Object> getWay(String sign, String payType, String requestXml) {
        return params("sign", sign, "pay_type", payType, "request_xml", requestXml);
    }

    /**
     * 缴费地址（CommonGetPayUrl）的参数：缴费项目类型
     */
    public HashMap<String, Object> getPayUrlParams(String type) {
        return params("type", type);
    }

    /**
     * 广告点击记录（AdvertRecord）的参数：广告 id
     */
    public HashMap<String, Object> setAdvertLog(long advertId) {
        return params("advertId", advertId);
    }

    /**
     * 打开二维码或网页链接（accessResource://gotopage?type=..&id=..）所指的资源：type 为资源类型，
     * 链接的其他参数（name、url、code 等）一并作为资源的字段，按 openResource 打开，网址不带登录的 token；type 为 groupbuying 时
     * id 是团购的消费码，打开扫码消费页核销它。fromMsg：调用方都传 false。
     */
    public void openQrcodeSources(Context context, Map<String, String> params, String type, String id, boolean fromMsg) {
        // Checked before the numeric test, so this non-numeric type is handled here and returns
        // early.
        if ("groupbuying".equals(type)) {
            context.startActivity(new Intent(context, GroupBuyQRcodeResultActivity.class).putExtra("verifyCode", id));
            return;
        }
        // After trimming, the type must be all digits: " 12 " opens type 12, and "abc" or null
        // opens nothing.
        if (type == null || !type.trim().matches("\\d+")) {
            return;
        }
        // Every link parameter becomes a field of the resource, and "NONE" keeps the login token
        // off any web page opened.
        openResource(context, Integer.parseInt(type.trim()), new JSONObject(params), "NONE");
    }

    /**
     * 支付页（GetPayDataParams、GetPayTypeParams）的参数：订单号、支付方式、名称和订单所属的资源类型
     */
    public HashMap<String, Object> getPayData(String orderNum, int payType, String name, String resourceType) {
        return params("orderNum", orderNum, "payType", payType, "name", name, "resourceType", resourceType);
    }

    /**
     * 待缴费用的支付页（GetWaitPayCenterParams）的参数
     */
    public HashMap<String, Object> getWaitPayCenterData(String orderNum, int payType, double money, String type) {
        return params("orderNum", orderNum, "payType", payType, "money", money, "type", type);
    }

    /**
     * 购物车合并支付（GetPayTypeParams）的参数：交易号
     */
    public HashMap<String, Object> getShopCarPayData(String dealNumber, int payType, String name) {
        return params("dealNumber", dealNumber, "payType", payType, "name", name);
    }

    /**
     * 团购列表（GroupBuyingGetActivityList）的参数：页码与每页条数
     */
    public HashMap<String, Object> getGroupBuyingListParams(int pageNo, int pageSize) {
        return params("pageNo", pageNo, "pageSize", pageSize);
    }

    /**
     * 一个团购商品或团购订单（GroupBuyingGetGoodsInfo、GroupBuyingGetOrderInfo）的参数：它的 id
     */
    public JSONObject getGroupBuyingGoodsInfo(long id) {
        // Wraps the map in a JSONObject rather than returning the map the other builders return.
        return new JSONObject(params("id", id));
    }

    /**
     * 绑定银行卡（PayCostAddBankCard）的参数：银行、持卡人姓名、卡号
     */
    public HashMap<String, Object> PayCostAddBankCard(String id, String name, String cardNum) {
        return params("id", id, "name", name, "cardNum", cardNum);
    }

    /**
     * 二手、失物与招聘的搜索（SecondHandSerach）的参数：关键字、页码、每页条数、资源类型（17 二手与失物，21 招聘）和
     * 二手或失物（1 二手，2 失物）
     */
    public HashMap<String, Object> getSecondHandSearch(String key, int pageNo, int pageSize, String resourceType, String type) {
        return params("key", key, "pageNo", pageNo, "pageSize", pageSize, "resourceType", resourceType, "type", type);
    }

    /**
     * 点开的推送通知（NotificationBroadcastReceiver 存下的推送附加信息）：取出后清掉，按其 resourceType 打开所指的资源
     * （openResource；从通知栏打开时另起任务）。
     */
    public void pushApplication(final Context context) {
        JSONObject push;
        try {
            // Any failure to read or parse the stored push returns before clearing it; the clear
            // happens only after a successful parse.
            push = new JSONObject(SharedPreferenceHandler.getPushMsg(context));
            SharedPreferenceHandler.savePushMsg(context, null);
        } catch (Exception e) {
            return;
        }
        // A non-Activity context is wrapped so every startActivity adds FLAG_ACTIVITY_NEW_TASK,
        // which Android needs when starting an activity from outside an Activity.
        Context starter = context instanceof android.app.Activity ? context : new android.content.ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        // The push's own fields act as the resource data, so it must carry resourceType plus the
        // id or url the target screen reads.
        openResource(starter, push.optInt("resourceType"), push);
    }

    /**
     * 申请退款（UpdateOrdersStatus）的参数：订单号、原因、退款金额、是否退配送费（1 退）
     */
    public HashMap<String, Object> refundCost(String orderNum, String reason, Double money, String isRefundDeliverFee) {
        return params("orderNum", orderNum, "reason", reason, "money", money, "isRefundDeliverFee", isRefundDeliverFee);
    }

    private static HashMap<String, Object> params(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        // Reads the arguments in key and value pairs; an odd trailing key is dropped, so
        // params("a", 1, "b") gives {a=1}. Each key must be a String, or the cast throws.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** 店铺资料（ShopShopData）的参数：店铺 id */
    public HashMap<String, Object> getShopShopDataTypeParams(String shopId) {
        return params("shopId", shopId);
    }

    /** 收藏或取消收藏（FavoriteApply）的参数：资源类型（16 店铺）、资源 id、状态（0 收藏，1 取消） */
    public HashMap<String, Object> setFavoriteTypeParams(String resourceType, String resourceIds, String statuses) {
        return params("resourceType", resourceType, "resourceIds", resourceIds, "statuses", statuses);
    }

    /** 商品类型（GoodsTypeListGoodsType）的参数：类型 id */
    public HashMap<String, Object> setListGoodTypeParams(String goodsTypeId) {
        return params("id", goodsTypeId);
    }

    /** 店铺搜索（ShopListShop）的参数：关键字 */
    public HashMap<String, Object> setShopListTypeParams(String name) {
        return params("name", name);
    }

    /** 商品列表（GoodsListGoods）的参数：条件见 GoodsListParams，空条件不发 */
    public HashMap<String, Object> setGoodsListGoodsTypeParams(com.module.life.bean.GoodsListParams p, int pageNo) {
        // Unpacks the filter object into the overload below, which drops empty conditions.
        return setGoodsListGoodsTypeParams(p.getName(), p.getShopId(), p.getParentType(), p.getSubType(), p.getSort(), pageNo);
    }

    public HashMap<String, Object> setGoodsListGoodsTypeParams(String name, String shopId, String parentType, String subType, String sort, int pageNo) {
        // Every page holds 10 items; pageNo and pageSize are always sent.
        HashMap<String, Object> params = params("pageNo", pageNo, "pageSize", 10);
        String[] keys = {"name", "shopId", "parentType", "subType", "sort"};
        String[] values = {name, shopId, parentType, subType, sort};
        for (int i = 0; i < keys.length; i++) {
            // Null or empty filters are left out entirely, so setting only name and sort sends
            // just those two filters plus paging.
            if (!TextUtils.isEmpty(values[i])) params.put(keys[i], values[i]);
        }
        return params;
    }

    /** 推荐商品（CustomgoodsGoodsList）的参数：推荐类型 */
    public HashMap<String, Object> getMoreGoodsListParams(int showType) {
        return params("showType", showType);
    }

    /** 店铺的定制商品（CustomGoodsList）的参数：店铺 id */
    public HashMap<String, Object> getCustomGoodsListParams(long shopId) {
        return params("shopId", shopId);
    }
}
