/*
 * Binds the activity_frame layout: a LinearLayout root containing a FrameLayout content area
 * (layoutContent) and a TabbarView (tabbarViewId). inflate produces the tree and hands its root to
 * bind. bind finds both children by ID, in that order, and returns a holder with fixed fields or
 * throws naming the first one missing.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.TabbarView;

public final class ActivityFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TabbarView tabbarViewId;

  private ActivityFrameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull TabbarView tabbarViewId) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.tabbarViewId = tabbarViewId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's root; parent only provides layout params,
    // and attachToParent, when true, needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tabbar_view_id;
      // A view under tabbar_view_id that is not a TabbarView throws ClassCastException here rather
      // than breaking out.
      TabbarView tabbarViewId = ViewBindings.findChildViewById(rootView, id);
      if (tabbarViewId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityFrameBinding((LinearLayout) rootView, layoutContent, tabbarViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
