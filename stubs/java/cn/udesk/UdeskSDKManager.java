// Stand-in for the Udesk customer-service SDK (cn.udesk), not the real library: own code written
// from the callers in com.hs.zhhs (UdeskUtils), with only what they use. The chat is an outside
// service that cannot be reached here, so this only records what the app asked for.
package cn.udesk;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String mDomain;
    private String mAppKey;
    private String mAppId;
    private String mSdkToken;
    private Map<String, String> mUserInfo = Collections.emptyMap();
    private int mChatCount;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initApiKey(Context context, String domain, String appKey, String appId) {
        mDomain = domain;
        mAppKey = appKey;
        mAppId = appId;
    }

    public synchronized boolean isInitialized() {
        return mDomain != null && mAppKey != null && mAppId != null;
    }

    /**
     * Enters the chat as the customer with this token and info. Without initApiKey there is no
     * service to enter, and nothing happens.
     */
    public synchronized void entryChat(Context context, Map<String, String> userInfo, String sdkToken) {
        if (!isInitialized()) {
            return;
        }
        mSdkToken = sdkToken;
        mUserInfo = userInfo != null ? new HashMap<>(userInfo) : Collections.<String, String>emptyMap();
        mChatCount++;
    }

    /** Forgets the customer who entered the chat. */
    public synchronized void logoutUdesk() {
        mSdkToken = null;
        mUserInfo = Collections.emptyMap();
    }

    /** The customer now in the chat, or null. */
    public synchronized String getSdkToken() {
        return mSdkToken;
    }

    public synchronized Map<String, String> getUserInfo() {
        return Collections.unmodifiableMap(mUserInfo);
    }

    /** How many times a chat was entered. */
    public synchronized int getChatCount() {
        return mChatCount;
    }
}
