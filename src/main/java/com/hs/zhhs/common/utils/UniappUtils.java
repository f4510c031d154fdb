/*
 * Starts the uni-app mini program SDK and opens the ordering mini program, optionally aimed at one
 * shop.
 */
package com.hs.zhhs.common.utils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import org.json.JSONObject;

import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * uni-app 小程序（点餐）
 */
public class UniappUtils {
    // 点餐小程序的 uni-app id（占位，发布时换成 DCloud 后台分配的值）
    public static final String SHOP_APP_ID = "__UNI__0000000";

    // 初始化小程序SDK，用户同意隐私政策后调用
    public static void initialize(Application application) {
        DCUniMPSDK.getInstance().initialize(application);
    }

    /**
     * 打开点餐小程序。shopID 不为空时作为启动参数传给小程序，直接进入该店铺。
     */
    public static void openModule(Activity activity, String shopID) {
        try {
            JSONObject arguments = new JSONObject();
            // A null or empty shopID leaves the argument object empty, so the program opens with
            // no shop argument.
            if (!TextUtils.isEmpty(shopID)) {
                arguments.put("shopID", shopID);
            }
            // Any exception from building the arguments or from opening becomes a toast instead of
            // reaching the caller.
            DCUniMPSDK.getInstance().openUniMP(activity, SHOP_APP_ID, arguments);
        } catch (Exception e) {
            // 未初始化（未同意隐私政策）或小程序启动失败
            ToastUtils.showToastS("小程序打开失败，请稍后重试");
        }
    }
}
