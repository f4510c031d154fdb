/*
 * Sets up the customer service SDK, opens a chat for a user and logs out, all through the
 * UdeskSDKManager singleton. initSDK passes the domain and keys to the SDK, and openSDK then
 * enters a chat keyed by the user ID.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;

import com.hs.zhhs.common.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.UdeskSDKManager;

/**
 * Udesk 在线客服
 */
public class UdeskUtils {
    // Udesk 域名与密钥（占位，发布时换成客服后台分配的值）
    private static final String UDESK_DOMAIN = "YOUR_UDESK_DOMAIN";
    private static final String UDESK_APP_KEY = "YOUR_UDESK_APP_KEY";
    private static final String UDESK_APP_ID = "YOUR_UDESK_APP_ID";

    // 初始化客服SDK，用户同意隐私政策后调用
    public static void initSDK(Context context) {
        // Passes the application context, so the SDK never holds an Activity.
        UdeskSDKManager.getInstance().initApiKey(context.getApplicationContext(),
                UDESK_DOMAIN, UDESK_APP_KEY, UDESK_APP_ID);
    }

    /**
     * 进入客服会话。userId 作为客户的 sdk_token，同一用户每次进入都是同一个会话。
     */
    public static void openSDK(String userId, String nickname, String phone) {
        Map<String, String> info = new HashMap<>();
        info.put("sdk_token", userId);
        info.put("nick_name", nickname);
        info.put("cellphone", phone); // 用户手机号
        // Uses BaseApplication.instance as the context, so the caller does not need an Activity.
        UdeskSDKManager.getInstance().entryChat(BaseApplication.instance, info, userId);
    }

    // 退出登录时同时退出客服会话
    public static void logoutCustomerService() {
        UdeskSDKManager.getInstance().logoutUdesk();
    }
}
