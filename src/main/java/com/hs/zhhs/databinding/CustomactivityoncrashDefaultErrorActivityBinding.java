/*
 * Binds the customactivityoncrash_default_error_activity layout, whose RelativeLayout root holds
 * an ImageView and two Buttons, and exposes each as a public final field. Callers get an instance
 * through inflate, which builds the view tree and passes it to bind, or through bind directly for
 * a tree they already have. bind resolves the three children in a fixed order and either returns a
 * binding with all of them set or throws, so none of the fields is null.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

/**
 * <p>拦截系统异常
 */
public final class CustomactivityoncrashDefaultErrorActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView customactivityoncrashErrorActivityImage;

    @NonNull
    public final Button customactivityoncrashErrorActivityMoreInfoButton;

    @NonNull
    public final Button customactivityoncrashErrorActivityRestartButton;

    private CustomactivityoncrashDefaultErrorActivityBinding(@NonNull RelativeLayout rootView,
                                                             @NonNull ImageView customactivityoncrashErrorActivityImage,
                                                             @NonNull Button customactivityoncrashErrorActivityMoreInfoButton,
                                                             @NonNull Button customactivityoncrashErrorActivityRestartButton) {
        this.rootView = rootView;
        this.customactivityoncrashErrorActivityImage = customactivityoncrashErrorActivityImage;
        this.customactivityoncrashErrorActivityMoreInfoButton = customactivityoncrashErrorActivityMoreInfoButton;
        this.customactivityoncrashErrorActivityRestartButton = customactivityoncrashErrorActivityRestartButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomactivityoncrashDefaultErrorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to build layout params
        // from, so the caller must give the root params itself when adding it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomactivityoncrashDefaultErrorActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup parent,
                                                                           boolean attachToParent) {
        // parent is given only for layout params; attaching is done by addView below so that bind
        // always receives the root view itself.
        View root = inflater.inflate(R.layout.customactivityoncrash_default_error_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomactivityoncrashDefaultErrorActivityBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block skips the return and goes to the throw, with id still
        // holding the ID of the lookup that returned null.
        missingId:
        {
            id = R.id.customactivityoncrash_error_activity_image;
            ImageView customactivityoncrashErrorActivityImage = ViewBindings.findChildViewById(rootView, id);
            if (customactivityoncrashErrorActivityImage == null) {
                break missingId;
            }

            id = R.id.customactivityoncrash_error_activity_more_info_button;
            Button customactivityoncrashErrorActivityMoreInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (customactivityoncrashErrorActivityMoreInfoButton == null) {
                break missingId;
            }

            id = R.id.customactivityoncrash_error_activity_restart_button;
            Button customactivityoncrashErrorActivityRestartButton = ViewBindings.findChildViewById(rootView, id);
            if (customactivityoncrashErrorActivityRestartButton == null) {
                break missingId;
            }

            // Reached only after all three children were found; the cast throws ClassCastException
            // when the root is not a RelativeLayout.
            return new CustomactivityoncrashDefaultErrorActivityBinding((RelativeLayout) rootView,
                    customactivityoncrashErrorActivityImage, customactivityoncrashErrorActivityMoreInfoButton,
                    customactivityoncrashErrorActivityRestartButton);
        }
        // For example, if the image is found but the more-info button is not, id stays at
        // R.id.customactivityoncrash_error_activity_more_info_button, the restart button is never
        // looked up, and the message ends with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
