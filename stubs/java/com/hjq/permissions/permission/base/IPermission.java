// Stand-in for XXPermissions (com.hjq.permissions), not the real library: own code written from
// the callers in com.hs.zhhs, with only what they use.
package com.hjq.permissions.permission.base;

import android.content.Context;

import java.util.List;

/**
 * One permission as the app asks for it. Depending on the device's SDK it is either asked
 * through Android's runtime permission dialog (the platform names in {@link #getRequestNames()})
 * or granted on a system settings screen ({@link #isSpecial()}).
 */
public interface IPermission {

    /** The Android permission name, e.g. android.permission.CAMERA. */
    String getPermissionName();

    /** Whether the app holds this permission now. */
    boolean isGranted(Context context);

    /** True when it is granted on a settings screen rather than through the runtime dialog. */
    boolean isSpecial();

    /** The platform permissions asked through requestPermissions on this SDK (empty if none). */
    List<String> getRequestNames();
}
