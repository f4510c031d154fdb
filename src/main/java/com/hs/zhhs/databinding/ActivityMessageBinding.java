/*
 * Binds the message layout, a ConstraintLayout root holding a SwipeRecyclerView and a TabbarView,
 * both project widgets, which bind finds by id. Both inflate methods end in bind. A binding is
 * returned only when both views are present; otherwise an exception names the first absent id.
 * getRoot returns the root that was passed to bind.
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
import com.hs.zhhs.common.widget.view.TabbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare sr_refresh as this project SwipeRecyclerView type or a subclass, or
   * the lookup's implicit cast in bind throws a ClassCastException.
   */
  @NonNull
  public final SwipeRecyclerView srRefresh;

  @NonNull
  public final TabbarView tabbarViewId;

  private ActivityMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView srRefresh, @NonNull TabbarView tabbarViewId) {
    this.rootView = rootView;
    this.srRefresh = srRefresh;
    this.tabbarViewId = tabbarViewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Inflation passes false so that bind gets the
   * layout root rather than the parent.
   */
  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example: if sr_refresh is absent, the break happens before tabbar_view_id is checked, so the
    // error names sr_refresh even when both views are missing.
    missingId: {
      id = R.id.sr_refresh;
      SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      id = R.id.tabbar_view_id;
      TabbarView tabbarViewId = ViewBindings.findChildViewById(rootView, id);
      if (tabbarViewId == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws a ClassCastException
      // here.
      return new ActivityMessageBinding((ConstraintLayout) rootView, srRefresh, tabbarViewId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
