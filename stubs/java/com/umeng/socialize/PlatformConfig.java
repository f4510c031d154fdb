// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils), with only what they use.
package com.umeng.socialize;

/** The app's keys on each platform. */
public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static synchronized String getWeixinAppId() {
        return sWeixinAppId;
    }

    static synchronized boolean isWeixinConfigured() {
        return sWeixinAppId != null && sWeixinAppId.length() > 0;
    }
}
