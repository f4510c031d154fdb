/*
 * Registers CameraX settings for the process and can close every tracked activity except
 * MainActivity, to return the user to the main screen.
 */
package com.hs.zhhs.app;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;

import com.hs.zhhs.common.base.BaseApplication;

public class App extends BaseApplication implements CameraXConfig.Provider {

    /**
     * CameraX reads this provider from the application, so it builds on the Camera2 defaults and
     * logs only errors.
     */
    @NonNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setMinimumLoggingLevel(Log.ERROR).build();
    }

    /**
     * Walks the activity list inherited from the base application and finishes each entry that is
     * not a MainActivity; a null list does nothing.
     */
    public void showMainActivity() {
        if (activitys != null) {
            for (Activity activity : activitys) {
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
            }
        }
    }
}
