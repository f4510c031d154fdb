// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils) and com.model.ShareHander, with only what they use.
package com.umeng.socialize.bean;

/** The platforms the app signs in with and shares to. */
public enum SHARE_MEDIA {
    /** WeChat chat. */
    WEIXIN,
    /** WeChat moments. */
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
