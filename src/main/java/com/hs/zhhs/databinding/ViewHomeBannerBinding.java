/*
 * Binds the view_home_banner layout, a FrameLayout root holding one RoundImageView with the ID
 * ivPost. inflate builds the tree, attaches it on request, and then calls bind. bind throws a
 * NullPointerException naming ivPost's resource if that view is not found.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundImageView ivPost;

  private ViewHomeBannerBinding(@NonNull FrameLayout rootView, @NonNull RoundImageView ivPost) {
    this.rootView = rootView;
    this.ivPost = ivPost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves LayoutParams here; attaching is left to addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This resource ID is camelCase, unlike the snake_case IDs in the other layouts, and the
      // field keeps the same name.
      id = R.id.ivPost;
      RoundImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      // The cast runs only after ivPost is found, so a non-FrameLayout root throws
      // ClassCastException instead of the missing-view error.
      return new ViewHomeBannerBinding((FrameLayout) rootView, ivPost);
    }
    // Reached only through the break above; id still holds R.id.ivPost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
