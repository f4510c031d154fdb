// Stand-in for XXPermissions (com.hjq.permissions), not the real library: own code written from
// the callers in com.hs.zhhs, with only what they use.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * Result of {@link XXPermissions#request}. When some permissions are granted and others not,
 * onGranted (with allGranted false) and onDenied are both called.
 */
public interface OnPermissionCallback {

    void onGranted(List<IPermission> permissions, boolean allGranted);

    /** doNotAskAgain: the system will not show its dialog again for these permissions. */
    void onDenied(List<IPermission> permissions, boolean doNotAskAgain);
}
