/*
 * Holds the FrameLayout at the root of R.layout.base_retry, with no child views looked up. inflate
 * builds the tree and hands it to bind, which only casts the root, so getRoot is the single way in
 * to the layout.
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
 * <p>通用占位:重试
 */
public final class BaseRetryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private BaseRetryBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent here only supplies layout params for the root; whether the view is added to
        // parent is decided by attachToParent just below.
        View root = inflater.inflate(R.layout.base_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseRetryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not a FrameLayout, for example a root
        // from another layout.
        return new BaseRetryBinding((FrameLayout) rootView);
    }
}
