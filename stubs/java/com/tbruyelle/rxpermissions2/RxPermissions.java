// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not the real library (no registry serves
// it): own code written from the older callers, with only what they use; it asks through the
// XXPermissions stand-in.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * request(...) asks for the runtime permissions when subscribed and emits once: true when all of them
 * are granted, else false.
 */
public class RxPermissions {
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            XXPermissions request = XXPermissions.with(mActivity);
            for (String name : permissions) {
                request.permission(new Asked(name));
            }
            request.request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<IPermission> granted, boolean allGranted) {
                    if (allGranted) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onDenied(List<IPermission> denied, boolean doNotAskAgain) {
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            });
        });
    }

    /** One platform permission asked through the runtime dialog. */
    private static final class Asked implements IPermission {
        private final String mName;

        Asked(String name) {
            mName = name;
        }

        @Override
        public String getPermissionName() {
            return mName;
        }

        @Override
        public boolean isGranted(Context context) {
            return ContextCompat.checkSelfPermission(context, mName) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isSpecial() {
            return false;
        }

        @Override
        public List<String> getRequestNames() {
            return Collections.singletonList(mName);
        }
    }
}
