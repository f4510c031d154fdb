// Stand-in for XXPermissions (com.hjq.permissions), not the real library: own code written from
// the callers in com.hs.zhhs, with only what they use.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The permissions the app asks for. */
public final class PermissionLists {

    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new Item(Manifest.permission.CAMERA, 1, false);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new Item(Manifest.permission.ACCESS_COARSE_LOCATION, 1, false);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new Item(Manifest.permission.ACCESS_FINE_LOCATION, 1, false);
    }

    /** Android 13+; older systems ask for READ_EXTERNAL_STORAGE instead. */
    public static IPermission getReadMediaImagesPermission() {
        return new Item(Manifest.permission.READ_MEDIA_IMAGES, Build.VERSION_CODES.TIRAMISU, false,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Android 11+ grants it on the "all files access" settings screen; older systems ask for read and write. */
    public static IPermission getManageExternalStoragePermission() {
        return new Item(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Build.VERSION_CODES.R, true,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Android 12+; older systems need no runtime permission to connect. */
    public static IPermission getBluetoothConnectPermission() {
        return new Item(Manifest.permission.BLUETOOTH_CONNECT, Build.VERSION_CODES.S, false);
    }

    /** Android 12+; older systems need fine location to scan. */
    public static IPermission getBluetoothScanPermission() {
        return new Item(Manifest.permission.BLUETOOTH_SCAN, Build.VERSION_CODES.S, false,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static final class Item implements IPermission {
        private final String mName;
        private final int mMinSdk;
        private final boolean mSpecial;
        // What stands for the permission below mMinSdk.
        private final List<String> mOlderNames;

        Item(String name, int minSdk, boolean special, String... olderNames) {
            mName = name;
            mMinSdk = minSdk;
            mSpecial = special;
            mOlderNames = Arrays.asList(olderNames);
        }

        private boolean available() {
            return Build.VERSION.SDK_INT >= mMinSdk;
        }

        @Override
        public String getPermissionName() {
            return mName;
        }

        @Override
        public boolean isSpecial() {
            return mSpecial && available();
        }

        @Override
        public List<String> getRequestNames() {
            if (!available()) {
                return mOlderNames;
            }
            return mSpecial ? Collections.<String>emptyList() : Collections.singletonList(mName);
        }

        @Override
        public boolean isGranted(Context context) {
            if (isSpecial()) {
                // Only MANAGE_EXTERNAL_STORAGE is special here.
                return Environment.isExternalStorageManager();
            }
            for (String name : getRequestNames()) {
                if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return mName;
        }
    }
}
