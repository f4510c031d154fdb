// Stand-in for the DCloud uni-app mini-program SDK (io.dcloud.feature.sdk), not the real library:
// own code written from the callers in com.hs.zhhs (UniappUtils), with only what they use. The
// mini-program runtime cannot be had here, so this only records what the app asked for.
package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private boolean mInitialized;
    private final List<String> mOpened = new ArrayList<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        mInitialized = true;
    }

    public synchronized boolean isInitialize() {
        return mInitialized;
    }

    /**
     * Opens the mini-program appId with its launch arguments. Throws when the SDK was not
     * initialized.
     */
    public synchronized void openUniMP(Context context, String appId, JSONObject arguments) throws Exception {
        if (!mInitialized) {
            throw new IllegalStateException("DCUniMPSDK is not initialized");
        }
        mOpened.add(appId + (arguments != null ? " " + arguments : ""));
    }

    /** What openUniMP was asked, in order: the app id, then its arguments as JSON if any. */
    public synchronized List<String> getOpened() {
        return Collections.unmodifiableList(new ArrayList<>(mOpened));
    }
}
