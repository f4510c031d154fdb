/*
 * Binds emoji_item, whose root is a SquareRelativeLayout holding a single ImageView, and exposes
 * that image as imgIcon. inflate builds the tree and passes it to bind, which resolves img_icon or
 * throws, so imgIcon is never null on a built binding.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.input.SquareRelativeLayout;

/**
 * <p>表情
 */
public final class EmojiItemBinding implements ViewBinding {
    @NonNull
    private final SquareRelativeLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    private EmojiItemBinding(@NonNull SquareRelativeLayout rootView, @NonNull ImageView imgIcon) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
    }

    @Override
    @NonNull
    public SquareRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiItemBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, any break here means img_icon was missing, so id always names that
        // view in the exception message.
        missingId:
        {
            id = R.id.img_icon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a SquareRelativeLayout, for
            // example if bind is handed a view from another layout.
            return new EmojiItemBinding((SquareRelativeLayout) rootView, imgIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
