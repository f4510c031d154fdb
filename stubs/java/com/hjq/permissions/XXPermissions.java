// Stand-in for XXPermissions (com.hjq.permissions), not the real library: own code written from
// the callers in com.hs.zhhs, with only what they use.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions over Android's runtime permission API. Permissions already held are
 * reported granted at once, on the calling thread. Otherwise a headless fragment is added to the
 * FragmentActivity; it asks the system (runtime dialog, or the settings screen of a special
 * permission), reports the outcome to the callback and removes itself.
 */
public final class XXPermissions {

    private static final String FRAGMENT_TAG = "XXPermissions.request";

    private final Context mContext;
    private final List<IPermission> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        if (!mPermissions.contains(permission)) {
            mPermissions.add(permission);
        }
        return this;
    }

    /**
     * Unlike the XXPermissions library, which in debug builds checks that each requested
     * permission is declared in the manifest and throws when one is not, this stub makes no
     * manifest check, so an undeclared permission is simply asked for and reported denied.
     */
    public void request(OnPermissionCallback callback) {
        List<IPermission> permissions = new ArrayList<>(mPermissions);
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        if (deniedOf(mContext, permissions).isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        FragmentActivity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalArgumentException("Requesting permissions needs a FragmentActivity");
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Called while the FragmentManager runs a transaction: add it right after.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Opens the system screen where the user grants the permissions by hand: the special
     * permission's own screen when one of them is special and not held, else the app's details.
     */
    public static void startPermissionActivity(Context context, List<IPermission> permissions) {
        IPermission target = null;
        if (permissions != null) {
            for (IPermission permission : permissions) {
                if (permission.isSpecial() && !permission.isGranted(context)) {
                    target = permission;
                    break;
                }
            }
        }
        Intent intent = settingsIntent(context, target);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (target != null) {
                startPermissionActivity(context, null);
            }
        }
    }

    static Intent settingsIntent(Context context, @Nullable IPermission special) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        if (special != null && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(special.getPermissionName())) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }

    static List<IPermission> deniedOf(Context context, List<IPermission> permissions) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            if (!permission.isGranted(context)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Nullable
    private static FragmentActivity findActivity(Context context) {
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /** Headless fragment that carries one request through the system and back. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 1025;

        private List<IPermission> mPermissions;
        private OnPermissionCallback mCallback;
        private boolean mStarted;
        private int mNextSpecial;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Re-created by the system after its caller is gone: nothing to report to.
                removeSelf();
                return;
            }
            if (!mStarted) {
                mStarted = true;
                requestRuntime();
            }
        }

        private void requestRuntime() {
            List<String> names = new ArrayList<>();
            for (IPermission permission : mPermissions) {
                if (!permission.isSpecial() && !permission.isGranted(requireContext())) {
                    for (String name : permission.getRequestNames()) {
                        if (!names.contains(name)) {
                            names.add(name);
                        }
                    }
                }
            }
            if (names.isEmpty()) {
                requestNextSpecial();
            } else {
                requestPermissions(names.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE && mCallback != null) {
                requestNextSpecial();
            }
        }

        /** Special permissions are granted on their settings screen, one after another. */
        private void requestNextSpecial() {
            while (mNextSpecial < mPermissions.size()) {
                IPermission permission = mPermissions.get(mNextSpecial++);
                if (permission.isSpecial() && !permission.isGranted(requireContext())) {
                    try {
                        startActivityForResult(settingsIntent(requireContext(), permission), REQUEST_CODE);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // No such screen on this system: the permission stays denied.
                    }
                }
            }
            deliver();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE && mCallback != null) {
                requestNextSpecial();
            }
        }

        private void deliver() {
            Activity activity = requireActivity();
            List<IPermission> denied = deniedOf(activity, mPermissions);
            List<IPermission> granted = new ArrayList<>(mPermissions);
            granted.removeAll(denied);
            boolean doNotAskAgain = false;
            for (IPermission permission : denied) {
                if (permission.isSpecial()) {
                    continue;
                }
                for (String name : permission.getRequestNames()) {
                    if (ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                        doNotAskAgain = true;
                    }
                }
            }
            OnPermissionCallback callback = mCallback;
            mCallback = null;
            removeSelf();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, doNotAskAgain);
            }
        }

        private void removeSelf() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
