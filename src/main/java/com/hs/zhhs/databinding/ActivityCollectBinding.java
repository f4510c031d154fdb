/*
 * Binds the activity_collect layout, pairing a SwipeRecyclerView (srRefresh) with a ListEmptyView
 * (viewEmtpy) under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and hands the root to bind. bind looks up both
 * children by ID and either returns an instance holding them or throws naming the first absent ID.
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
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView srRefresh;

  @NonNull
  public final ListEmptyView viewEmtpy;

  private ActivityCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView srRefresh, @NonNull ListEmptyView viewEmtpy) {
    this.rootView = rootView;
    this.srRefresh = srRefresh;
    this.viewEmtpy = viewEmtpy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent layout params; the
    // caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.sr_refresh;
      // The target type is inferred from the variable, so a view with this ID that is not a
      // SwipeRecyclerView throws ClassCastException rather than returning null.
      SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      id = R.id.view_emtpy;
      ListEmptyView viewEmtpy = ViewBindings.findChildViewById(rootView, id);
      if (viewEmtpy == null) {
        break missingId;
      }

      return new ActivityCollectBinding((ConstraintLayout) rootView, srRefresh, viewEmtpy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
