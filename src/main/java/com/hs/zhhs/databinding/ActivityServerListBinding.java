/*
 * Binds the activity_server_list layout, pairing its ConstraintLayout root with the
 * SwipeRecyclerView found under sr_refresh. inflate creates the views and calls bind. bind does
 * the lone lookup and constructs the binding, or throws if sr_refresh is absent from the tree.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class ActivityServerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView srRefresh;

  private ActivityServerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView srRefresh) {
    this.rootView = rootView;
    this.srRefresh = srRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given, then added only if
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the children of the root, not the root itself, so sr_refresh
      // must be a descendant.
      id = R.id.sr_refresh;
      SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      return new ActivityServerListBinding((ConstraintLayout) rootView, srRefresh);
    }
    // This line is reached only when sr_refresh was not found, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
