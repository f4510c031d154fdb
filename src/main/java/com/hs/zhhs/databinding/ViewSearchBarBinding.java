/*
 * Binds the view_search_bar layout to typed view fields. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by ID in a fixed order and builds
 * the binding only when every lookup succeeds. The root must be a LinearLayout: it is kept as
 * rootView and also exposed as llHomeTitle. A missing child makes bind throw a
 * NullPointerException naming the first ID not found.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeMenu;

  @NonNull
  public final ImageView ivHomeMessage;

  @NonNull
  public final FrameLayout llHomeMenu;

  @NonNull
  public final FrameLayout llHomeMessage;

  @NonNull
  public final LinearLayout llHomeSearch;

  /**
   * Refers to the same object as the root view, not to a separate child, because bind reuses the
   * root for it.
   */
  @NonNull
  public final LinearLayout llHomeTitle;

  @NonNull
  public final View vUnread;

  private ViewSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeMenu,
      @NonNull ImageView ivHomeMessage, @NonNull FrameLayout llHomeMenu,
      @NonNull FrameLayout llHomeMessage, @NonNull LinearLayout llHomeSearch,
      @NonNull LinearLayout llHomeTitle, @NonNull View vUnread) {
    this.rootView = rootView;
    this.ivHomeMenu = ivHomeMenu;
    this.ivHomeMessage = ivHomeMessage;
    this.llHomeMenu = llHomeMenu;
    this.llHomeMessage = llHomeMessage;
    this.llHomeSearch = llHomeSearch;
    this.llHomeTitle = llHomeTitle;
    this.vUnread = vUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // explicit addView below always does the attaching. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_home_menu;
      ImageView ivHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMenu == null) {
        break missingId;
      }

      id = R.id.iv_home_message;
      ImageView ivHomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMessage == null) {
        break missingId;
      }

      id = R.id.ll_home_menu;
      FrameLayout llHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (llHomeMenu == null) {
        break missingId;
      }

      id = R.id.ll_home_message;
      FrameLayout llHomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (llHomeMessage == null) {
        break missingId;
      }

      id = R.id.ll_home_search;
      LinearLayout llHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (llHomeSearch == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself serves as llHomeTitle. If the root is not
      // a LinearLayout, the cast throws ClassCastException rather than the missing-ID error.
      LinearLayout llHomeTitle = (LinearLayout) rootView;

      id = R.id.v_unread;
      View vUnread = ViewBindings.findChildViewById(rootView, id);
      if (vUnread == null) {
        break missingId;
      }

      return new ViewSearchBarBinding((LinearLayout) rootView, ivHomeMenu, ivHomeMessage,
          llHomeMenu, llHomeMessage, llHomeSearch, llHomeTitle, vUnread);
    }
    // id still holds the last ID tried, which is the one that failed. For example, if iv_home_menu
    // is found but iv_home_message is not, the message names iv_home_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
