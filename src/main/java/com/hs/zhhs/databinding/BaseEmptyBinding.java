/*
 * Wraps the FrameLayout root of R.layout.base_empty and binds no child views. Callers get an
 * instance from either inflate method, or from bind when the view already exists, and reach the
 * view through getRoot.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;

/**
 * <p>通用占位
 */
public final class BaseEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BaseEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent, while the adding is left to the step below.
        View root = inflater.inflate(R.layout.base_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseEmptyBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException with the message "rootView" before the cast is
        // tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BaseEmptyBinding((FrameLayout) rootView);
    }
}
