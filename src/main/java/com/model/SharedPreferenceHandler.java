/*
 * Static accessors that persist app state in private SharedPreferences files. Most values live in
 * their own file, named by one of the constants below, under a fixed literal key. Every write goes
 * through Editor.apply(), which updates the in-memory copy at once and writes to disk in the
 * background, so a read right after a save sees the new value. Reads fall back to a per-method
 * default (null, "", 0, -1 or false) when nothing is stored. The two identity getters prefer the
 * live login state over stored values, and removeAllSharedPreference clears the session-related
 * entries in one pass.
 */
package com.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.hs.zhhs.common.utils.MD5;

/**
 * SharedPreference处理类
 */
public class SharedPreferenceHandler {

    /*** 文件名 */
    private static final String Setting = "Setting";
    /**
     * These constants are file names for getSharedPreferences; the keys inside each file are
     * literal strings in the methods, except that Privacy is itself used as a key.
     */
    private static final String Dictionary = "Dictionary";
    private static final String UserInfo = "UserInfo";
    private static final String LoginResult = "LoginResult";
    private static final String LoginParams = "LoginParams";
    private static final String UserId = "UserId";
    private static final String Organization = "Organization";
    private static final String CASTgt = "CASTgt";
    /**
     * Names the file that holds the privacy-agreement flag written by savePrivacy.
     */
    private static final String CampusCode = "campusCode";
    private static final String Token = "Token";
    private static final String UmengRegistrar = "UmengRegistrar";
    private static final String SessionId = "SessionId";
    private static final String DictionaryParamsTime = "DictionaryParamsTime";
    private static final String MsgNotify = "MsgNotify";
    private static final String CASCookie = "CASCookie";
    private static final String LaunchImage = "LaunchImage";
    private static final String Save_AutoCleanCache = "AutoCleanCache";
    private static final String Save_AppMenuBarMsg = "AppMenuBarMsg";
    private static final String Save_ShopcarNum = "ShopcarNum";
    private static final String UmengPush = "UmengPush";
    private static final String AdvertisePath = "AdvertisePath";
    private static final String PublishProtocol = "PublishProtocol";
    private static final String PublishProtocolOneCard = "PublishProtocolOneCard";
    private static final String PublishProtocolPost = "PublishProtocolPost";
    private static final String Privacy = "Privacy";

    /**
     * 保存设置数据
     *
     * @param setting json字符串
     */
    public static void saveSetting(Context context, String setting) throws Exception {
        // Declares Exception, but the body throws no checked exception, so callers only need the
        // try for the signature.
        SharedPreferences preference = context.getSharedPreferences(Setting, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("setting", setting);
        editor.apply();
    }

    /**
     * 获取设置数据
     *
     * @return json字符串
     */
    public static String getSetting(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(Setting, Context.MODE_PRIVATE);
        // Returns null until saveSetting has run once.
        return preference.getString("setting", null);
    }

    /**
     * 保存数据字典参数更新时间
     *
     * @param dictionaryParams 参数
     */
    public static void saveDictionaryParamsTime(Context context, long updateTime, String dictionaryParams) {
        SharedPreferences preference = context.getSharedPreferences(DictionaryParamsTime, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Each parameter gets its own key in one file, for example parameter "x" is stored as
        // "updateTime_x", so update times are tracked independently.
        editor.putLong("updateTime_" + dictionaryParams, updateTime);
        editor.apply();
    }

    /**
     * 获取数据字典参数更新时间
     *
     * @param dictionaryParams 参数
     * @return 更新时间
     */
    public static long getDictionaryParamsTime(Context context, String dictionaryParams) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(DictionaryParamsTime, Context.MODE_PRIVATE);
        // Returns 0 when no time has been recorded for that parameter.
        return preference.getLong("updateTime_" + dictionaryParams, 0);
    }

    /**
     * 保存数据字典
     *
     * @param dictionary json字符串
     */
    public static void saveDictionary(Context context, String dictionary) {
        SharedPreferences preference = context.getSharedPreferences(Dictionary, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("dictionary", dictionary);
        editor.apply();
    }

    /**
     * 获取数据字典
     *
     * @return json字符串
     */
    public static String getDictionary(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(Dictionary, Context.MODE_PRIVATE);
        return preference.getString("dictionary", null);
    }

    /**
     * 保存登陆返回数据
     */
    public static void saveLoginResult(Context context, String loginResult) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(LoginResult, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // A null value removes the key, since putString with null acts as remove;
        // removeAllSharedPreference relies on this to clear entries.
        editor.putString("loginResult", loginResult);
        editor.apply();
    }

    /**
     * 获取登陆返回数据
     *
     * @return json字符串
     */
    public static String getLoginResult(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(LoginResult, Context.MODE_PRIVATE);
        return preference.getString("loginResult", null);
    }

    /**
     * 保存个人信息数据
     */
    public static void saveUserInfo(Context context, String userinfo) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UserInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("userinfo", userinfo);
        editor.apply();
    }

    /**
     * 获取个人信息数据
     *
     * @return json字符串
     */
    public static String getUserInfo(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UserInfo, Context.MODE_PRIVATE);
        return preference.getString("userinfo", null);
    }

    /**
     * 保存后台返回的用户ID
     */
    public static void saveXPSUserId(Context context, String userId) {
        SharedPreferences preference = context.getSharedPreferences(UserId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("userId", userId);
        editor.apply();
    }

    /**
     * 获取后台返回的用户ID
     *
     * @return userId
     */
    public static String getXPSUserId(Context context) {
        // 旧版与当前版本是同一个登录：登录时即当前用户（UserGetUser）的 id
        if (com.model.DataLoader.getInstance().isLogin() && !com.model.DataLoader.getInstance().getHeaderUsetId().isEmpty()) {
            // While DataLoader reports a login with a non-empty header user id, that live id wins
            // and the stored value is never read.
            return com.model.DataLoader.getInstance().getHeaderUsetId();
        }
        // Fallback when logged out or the live id is empty; returns "" when nothing was saved.
        SharedPreferences preference = context.getSharedPreferences(UserId, Context.MODE_PRIVATE);
        return preference.getString("userId", "");
    }

    /**
     * 保存后台返回的用户Token
     */
    public static void saveXPSToken(Context context, String token) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(Token, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * 获取后台返回的用户Token：登录时即当前登录的 access_token（旧版与当前版本是同一个登录）
     *
     * @return token
     */
    public static String getXPSToken(Context context) {
        // Uses HttpClient's own login state and token, not DataLoader's as getXPSUserId does, so
        // the two getters can disagree on whether a user is logged in.
        if (com.hs.zhhs.common.http.HttpClient.getInstance().isLogin()) {
            return com.hs.zhhs.common.http.HttpClient.getInstance().getAccessToken();
        }
        SharedPreferences preference = context.getSharedPreferences(Token, Context.MODE_PRIVATE);
        // Returns "" rather than null when no token was saved.
        return preference.getString("token", "");
    }

    /**
     * 保存CAS登陆返回的String票据
     */
    public static void saveCSATGT(Context context, String tgt) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(CASTgt, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("tgt", tgt);
        editor.apply();
    }

    /**
     * 获取CAS登陆返回的String票据
     *
     * @return tgt
     */
    public static String getCSATGT(Context context) {
        SharedPreferences preference = context.getSharedPreferences(CASTgt, Context.MODE_PRIVATE);
        // CAS ticket, cookie and launch image default to "", unlike the login and user JSON
        // getters, which default to null.
        return preference.getString("tgt", "");
    }

    /**
     * 保存CAS登陆的TGC的cookie
     */
    public static void saveTGCcookie(Context context, String CASCookie) throws Exception {
        // The parameter CASCookie shadows the field of the same name, so the class-qualified name
        // is required to get the file name; the unqualified name would be the cookie value.
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.CASCookie, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("casCookie", CASCookie);
        editor.apply();
    }

    /**
     * 获取CAS登陆返回的TGC的cookie
     *
     * @return cookie
     */
    public static String getTGCcookie(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.CASCookie, Context.MODE_PRIVATE);
        return preference.getString("casCookie", "");
    }

    /**
     * 保存启动页图片地址
     */
    public static void saveLaunchIamge(Context context, String launchImage) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.LaunchImage, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("launchImage", launchImage);
        editor.apply();
    }

    /**
     * 获取启动页图片地址
     *
     * @return 图片地址
     */
    public static String getLaunchIamge(Context context) {
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.LaunchImage, Context.MODE_PRIVATE);
        return preference.getString("launchImage", "");
    }

    /**
     * 清空所有SharedPreference信息
     */
    public static void removeAllSharedPreference(Context context) throws Exception {
        // Clears login result, user info, user id, token, login params, CAS ticket and cookie by
        // writing null, and resets the cart count to 0; settings, dictionary, device token,
        // advertise path, protocol flags and privacy are kept.
        saveLoginResult(context, null);
        saveUserInfo(context, null);
        saveXPSUserId(context, null);
        saveXPSToken(context, null);
        saveLoginParams(context, null);
        saveShopcarNum(context, 0);
        saveCSATGT(context, null);
        saveTGCcookie(context, null);
    }

    /**
     * 保存广告图片路径（MD5）
     */
    public static void saveAdvertisePath(Context context, String advertisePath) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.AdvertisePath, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        // Stores the MD5 of the path, not the path itself, so getAdvertisePath returns a hash that
        // can only be compared against another hashed path; null is passed through unhashed and so
        // removes the key.
        editor.putString("advertisePath", advertisePath == null ? advertisePath : MD5.getStringMD5String(advertisePath));
        editor.apply();
    }

    /**
     * 获取广告图片路径
     *
     * @return 路径的MD5字符串
     */
    public static String getAdvertisePath(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(SharedPreferenceHandler.AdvertisePath, Context.MODE_PRIVATE);
        return preference.getString("advertisePath", null);
    }

    /**
     * 保存sessionId
     */
    public static void saveSessionId(Context context, String sessionId) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(SessionId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("sessionId", sessionId);
        editor.apply();
    }

    /**
     * 获取sessionId
     *
     * @return sessionId
     */
    public static String getSessionId(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(SessionId, Context.MODE_PRIVATE);
          // Returns null until a session id is saved.
          return preference.getString("sessionId", null);
    }

    /**
     * 保存通知Device_token
     */
    public static void saveUmengRegistrar(Context context, String device_token) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UmengRegistrar, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("device_token", device_token);
        editor.apply();
    }

    /**
     * 获取通知Device_token
     *
     * @return device_token
     */
    public static String getUmengRegistrar(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UmengRegistrar, Context.MODE_PRIVATE);
        // Returns "" when no device token has been registered yet.
        return preference.getString("device_token", "");
    }

    /**
     * 保存通知消息
     *
     * @param pushObj json字符串
     */
    public static void savePushMsg(Context context, String pushObj) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UmengPush, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("pushObj", pushObj);
        editor.apply();
    }

    /**
     * 获取通知消息
     *
     * @return pushObj json字符串
     */
    public static String getPushMsg(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(UmengPush, Context.MODE_PRIVATE);
        // Returns null until a push message is saved.
        return preference.getString("pushObj", null);
    }

    /**
     * 保存推送消息（消息中心、消息推送）
     *
     * @param msgNotify json字符串
     */
    public static void saveMsgNotify(Context context, String msgNotify) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(MsgNotify, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("MsgNotify", msgNotify);
        editor.apply();
    }

    /**
     * 获取推送消息（消息中心、消息推送）
     *
     * @return MsgNotify
     */
    public static String getMsgNotify(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(MsgNotify, Context.MODE_PRIVATE);
        return preference.getString("MsgNotify", null);
    }

    /**
     * 保存登陆参数
     */
    public static void saveLoginParams(Context context, LoginParamsItem item) throws Exception {
        // Login params share the file used by saveMsgNotify but use the keys account, password and
        // type, so the two do not overwrite each other.
        SharedPreferences preference = context.getSharedPreferences(MsgNotify, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        String account = null;
        String password = null;
        // A null item stores a null account and password with type 1, the same default that
        // getLoginParamsItem reads back.
        int type = 1;
        if (item != null) {
            account = item.userAccount;
            password = item.userPassword;
            type = item.userType;
        }
        editor.putString("account", account);
        editor.putString("password", password);
        editor.putInt("type", type);
        editor.apply();
    }

    /**
     * 获取登陆参数
     */
    public static LoginParamsItem getLoginParamsItem(Context context) throws Exception {
        SharedPreferences preference = context.getSharedPreferences(MsgNotify, Context.MODE_PRIVATE);

        // Always returns a non-null item; when nothing was saved its account and password are null
        // and its type is 1, so callers must check the fields rather than the item.
        LoginParamsItem item = new LoginParamsItem();
        item.userAccount = preference.getString("account", null);
        item.userPassword = preference.getString("password", null);
        item.userType = preference.getInt("type", 1);
        return item;
    }

    /**
     * 保存投诉发帖的阅读协议的状态
     */
    public static void savePublishProtocol(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocol, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // The flag is only ever set to true, and no method here clears it; with id "7" the key is
        // "protocol_7", and a null id gives "protocol_null".
        editor.putBoolean("protocol_" + id, true);
        editor.apply();
    }

    /**
     * 获取投诉发帖的阅读协议的状态
     */
    public static boolean getPublishProtocol(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocol, Context.MODE_PRIVATE);
        // Returns false until savePublishProtocol has run for this exact id.
        return preference.getBoolean("protocol_" + id, false);
    }

    /**
     * 保存一卡通的阅读协议
     */
    public static void savePublishProtocolOneCard(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocolOneCard, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Same per-id pattern as savePublishProtocol, in a separate file with the prefix
        // "protocolOnecard_".
        editor.putBoolean("protocolOnecard_" + id, true);
        editor.apply();
    }

    /**
     * 获取一卡通的阅读协议的状态
     */
    public static boolean getPublishProtocolOneCard(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocolOneCard, Context.MODE_PRIVATE);
        return preference.getBoolean("protocolOnecard_" + id, false);
    }

    /**
     * 保存本网填单的阅读协议
     */
    public static void savePublishProtocolPost(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocolPost, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Same per-id pattern, in a separate file with the prefix "protocolPost_".
        editor.putBoolean("protocolPost_" + id, true);
        editor.apply();
    }

    /**
     * 获取本网填单的阅读协议的状态
     */
    public static boolean getPublishProtocolPost(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(PublishProtocolPost, Context.MODE_PRIVATE);
        return preference.getBoolean("protocolPost_" + id, false);
    }

    /*** 保存首页菜单小图标更新标记
     * @param id
     * @param noticeTime
     */
    public static void saveAppMenuBarMsg(Context context, String id, String noticeTime) {
        SharedPreferences preference = context.getSharedPreferences(Save_AppMenuBarMsg, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // The menu id itself is the key and the notice time is the value, so one file holds one
        // entry per menu item.
        editor.putString(id, noticeTime);
        editor.apply();
    }

    /*** 获取首页菜单小图标更新标记 */
    public static String getAppMenuBarMsg(Context context, String id) {
        SharedPreferences preference = context.getSharedPreferences(Save_AppMenuBarMsg, Context.MODE_PRIVATE);
        // Returns null for an id that has never been saved.
        return preference.getString(id, null);
    }

    /**
     * 保存机构
     *
     * @param organization json字符串
     */
    public static void saveOrganization(Context context, String organization) {
        SharedPreferences preference = context.getSharedPreferences(Organization, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("organization", organization);
        editor.apply();
    }

    /**
     * 获取机构
     *
     * @return json字符串
     */
    public static String getOrganization(Context context) {
        SharedPreferences preference = context.getSharedPreferences(Organization, Context.MODE_PRIVATE);
        return preference.getString("organization", null);
    }

    /**
     * 保存购物车数量
     */
    public static void saveShopcarNum(Context context, int shopcarNum) {
        SharedPreferences preference = context.getSharedPreferences(Save_ShopcarNum, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Reset to 0 by removeAllSharedPreference rather than removed, so a later read gets 0
        // either way.
        editor.putInt("shopcarNum", shopcarNum);
        editor.apply();
    }

    /**
     * 获取购物车数量
     *
     * @return 购物车数量
     */
    public static int getShopcarNum(Context context) {
        SharedPreferences preference = context.getSharedPreferences(Save_ShopcarNum, Context.MODE_PRIVATE);
        return preference.getInt("shopcarNum", 0);
    }

    /**
     * 保存自动清理缓存的时间
     */
    public static void saveAutoCleanCache(Context context, long dataTime) {
        SharedPreferences preferences = context.getSharedPreferences(Save_AutoCleanCache, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("time", dataTime);
        editor.apply();
    }

    /**
     * 获取自动清理缓存的时间，未保存时为-1
     */
    public static long getAutoCleanCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Save_AutoCleanCache, Context.MODE_PRIVATE);
        // -1 marks that nothing was saved, so it stays distinct from a stored time of 0.
        return preferences.getLong("time", -1L);
    }

    /**
     * 保存商城购物车的物品
     *
     * @param goodsjson 单个物品或者是多个物品的信息集合
     */
    public static void setShopGoods(Context context, String goodsjson) {
        // The file and the key are both the literal "shopGoods" instead of a constant, and saving
        // replaces the whole stored JSON rather than merging items.
        SharedPreferences preferences = context.getSharedPreferences("shopGoods", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shopGoods", goodsjson);
        editor.apply();
    }

    public static String getShopGoods(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("shopGoods", Context.MODE_PRIVATE);
        // Returns "" when no goods were saved.
        return preferences.getString("shopGoods", "");
    }

    public static void savePrivacy(Context context, boolean agreed) {
        // Stored in the file named by CampusCode under the key Privacy.
        SharedPreferences preferences = context.getSharedPreferences(CampusCode, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(Privacy, agreed);
        editor.apply();
    }

    public static boolean getPrivacy(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CampusCode, Context.MODE_PRIVATE);
        // Returns false until the user's agreement has been saved.
        return preferences.getBoolean(Privacy, false);
    }
}
