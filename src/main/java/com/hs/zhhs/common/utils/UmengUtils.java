/*
 * Initializes the Umeng analytics and sharing SDKs, runs WeChat login and web sharing through
 * UMShareAPI and ShareAction, and turns push payloads into a ServiceEntity that ClientHelper
 * opens. initUmeng registers the WeChat app ID and secret that the WEIXIN login and sharing use.
 * Login results go back through UmengListener, while sharing only shows toasts.
 */
package com.hs.zhhs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hs.zhhs.channel.home.entity.ServiceEntity;
import com.hs.zhhs.common.ClientHelper;
import com.hs.zhhs.common.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 友盟：统计初始化、微信登录、微信分享、推送内容的打开
 */
public class UmengUtils {
    // 微信 AppID（占位，发布时换成微信开放平台分配的值）
    public static final String APP_WX_ID = "wx0000000000000000";
    private static final String APP_WX_SECRET = "YOUR_WX_APP_SECRET";
    // 友盟 AppKey、渠道与推送密钥（占位）
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_CHANNEL = "Umeng";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * Called once per auth attempt, from whichever of onComplete, onError or onCancel the SDK
     * invokes.
     */
    public interface UmengListener {
        // success 为 true 时 code 是微信授权码，否则是给用户看的提示
        void onWeChatFinish(boolean success, String code);
    }

    // 初始化友盟与微信平台配置，用户同意隐私政策后调用
    public static void initUmeng() {
        Context context = BaseApplication.instance;
        // preInit runs first with the same key and channel, and init then adds the device type and
        // the push secret.
        UMConfigure.preInit(context, UMENG_APP_KEY, UMENG_CHANNEL);
        UMConfigure.init(context, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        PlatformConfig.setWeixin(APP_WX_ID, APP_WX_SECRET);
    }

    /**
     * 微信授权登录，结果通过 listener 返回：成功时为授权码，失败或取消时为提示文字。
     */
    public static void auth(Activity activity, final UmengListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A completed callback with a null map or without a code is still reported as a
                // failure.
                String code = data != null ? data.get("code") : null;
                if (TextUtils.isEmpty(code)) {
                    listener.onWeChatFinish(false, "微信授权失败");
                } else {
                    listener.onWeChatFinish(true, code);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onWeChatFinish(false, "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onWeChatFinish(false, "微信授权已取消");
            }
        });
    }

    /**
     * 分享网页到微信。type 为 ShareMenu 的按钮：1 微信好友，2 朋友圈；thumb 为缩略图地址，可为空。
     */
    public static void shareAction(Activity activity, int type, String url, String title, String thumb) {
        SHARE_MEDIA platform;
        // Any other type returns without sharing and without a toast.
        if (type == 1) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (type == 2) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(title);
        if (!TextUtils.isEmpty(thumb)) {
            // The thumb is passed to UMImage as a string, so it is treated as an image address.
            web.setThumb(new UMImage(activity, thumb));
        }
        // Each outcome only shows a toast, and the caller gets no result.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showToastS("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showToastS("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToastS("分享已取消");
            }
        }).share();
    }

    /**
     * 打开推送内容。推送的附加数据与消息一致：servUrl（或 redirect）为要打开的服务地址，
     * servType（或 redirectType）、loginType、servId、name（或 subject）描述该服务。
     * 没有地址或类型为 MESSAGE 的纯文本推送没有可打开的内容。
     */
    public static void openPushContent(Activity activity, Map<?, ?> content) {
        if (activity == null || content == null) {
            return;
        }
        // servUrl is preferred over redirect, and servType over redirectType. {redirect: "u",
        // redirectType: "MESSAGE"} gives url "u" and type MESSAGE, so nothing opens.
        String url = value(content, "servUrl", "redirect");
        String servType = value(content, "servType", "redirectType");
        if (TextUtils.isEmpty(url) || "MESSAGE".equals(servType)) {
            return;
        }
        String name = value(content, "name", "subject");
        ServiceEntity service = new ServiceEntity();
        // With neither name nor subject present, a fixed label is used. loginType and servId stay
        // null when they are absent.
        service.setName(TextUtils.isEmpty(name) ? "服务" : name);
        service.setLoginType(value(content, "loginType"));
        service.setServType(servType);
        service.setServUrl(url);
        service.setServId(value(content, "servId"));
        ClientHelper.openServer(activity, service);
    }

    // 取第一个不为空的键值
    private static String value(Map<?, ?> content, String... keys) {
        // Keys are tried in order, and the first value whose toString is not empty wins. {servUrl:
        // "", redirect: "x"} gives "x", and a numeric 5 gives "5".
        for (String key : keys) {
            Object value = content.get(key);
            if (value != null && value.toString().length() > 0) {
                return value.toString();
            }
        }
        return null;
    }
}
