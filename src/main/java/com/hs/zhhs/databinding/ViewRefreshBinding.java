/*
 * Binds view_refresh, a ConstraintLayout root that holds a SwipeRecyclerView. llContainer is not a
 * separate child: bind casts the root itself to it, so llContainer and getRoot() are the same
 * object. Only swipeRecyclerView is looked up by id. When it is absent, the exception names that
 * id.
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

public final class ViewRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  private ViewRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull SwipeRecyclerView swipeRecyclerView) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.swipeRecyclerView = swipeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. The
   * inflater is called with false so that it returns the layout root.
   */
  @NonNull
  public static ViewRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshBinding bind(@NonNull View rootView) {
    // Because llContainer needs no lookup, the only value id can hold at the break is
    // R.id.swipeRecyclerView.
    int id;
    missingId: {
      // This cast runs before any id is set. A root that is not a ConstraintLayout fails here with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.swipeRecyclerView;
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      // The root object is passed twice, once as the root and once as llContainer.
      return new ViewRefreshBinding((ConstraintLayout) rootView, llContainer, swipeRecyclerView);
    }
    // The missing swipeRecyclerView id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
