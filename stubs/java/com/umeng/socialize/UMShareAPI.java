// Stand-in for Umeng share / social login (com.umeng.socialize), not the real library: own code
// written from the callers in com.hs.zhhs (UmengUtils) and com.model.ShareHander, with only what they use.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.Map;

/**
 * Sign-in with a platform. Signing in happens in the platform's own app, which is not here: a
 * sign-in answers onCancel, unless {@link #setAuthCode} gave the code the platform would hand
 * back for the next sign-in.
 */
public class UMShareAPI {

    public static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static String sNextCode;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The authorization code the next sign-in hands back (one sign-in only); null for none. */
    public static synchronized void setAuthCode(String code) {
        sNextCode = code;
    }

    /** Signs in with the platform; the listener is called before this returns. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String code;
        synchronized (UMShareAPI.class) {
            code = sNextCode;
            sNextCode = null;
        }
        listener.onStart(platform);
        if (!PlatformConfig.isWeixinConfigured()) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException("WeChat app id not configured"));
        } else if (code == null) {
            listener.onCancel(platform, ACTION_AUTHORIZE);
        } else {
            listener.onComplete(platform, ACTION_AUTHORIZE, Collections.singletonMap("code", code));
        }
    }

    /** Results of a platform's app come back here; there is no platform app, so nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    public void release() {
    }
}
