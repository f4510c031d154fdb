// Stand-in for Umeng push's PushAgent (com.umeng.message), not the real library: own code written from
// the older start's calls (StartupActivity, MainFrameActivity). The served SDK registers the device with
// Umeng's servers, an outside service that cannot be reached here: registering answers onFailure, and
// the app start is only counted.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;
    private int mAppStarts;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "推送服务不可用");
    }

    public void onAppStart() {
        mAppStarts++;
    }
}
