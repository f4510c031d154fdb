// Stand-in for AuthTask of the Alipay SDK (com.alipay.sdk:alipaysdk-android, served and in the
// build, this one class left out of it): own code written from the callers in com.hs.zhhs
// (WebViewActivity), with only what they use. The real AuthTask authorizes in the Alipay app (an
// outside program whose signature it checks) or else on Alipay's web pages, and calls Alipay's
// servers each time; Robolectric cannot load it instrumented either.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Authorization with the user's Alipay account. The authorizing happens in the Alipay app, which is
 * not here: authV2 answers as the app does when the user cancels (resultStatus 6001), unless
 * {@link #setAuthCode} gave the auth code the app would hand back for the next authorization.
 */
public class AuthTask {

    private static String sNextCode;

    public AuthTask(Activity activity) {
    }

    /** The auth code the next authorization hands back (one authorization only); null for none. */
    public static synchronized void setAuthCode(String code) {
        sNextCode = code;
    }

    /**
     * Authorizes with authInfo (the signed request). The answer has resultStatus, result and memo;
     * result is the app's key=value pairs joined by '&amp;'. isShowLoading asks the real SDK for its
     * waiting dialog, which the stand-in has no need of.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String code;
        synchronized (AuthTask.class) {
            code = sNextCode;
            sNextCode = null;
        }
        Map<String, String> result = new HashMap<>();
        if (code == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + code);
            result.put("memo", "");
        }
        return result;
    }
}
