/*
 * Binds the activity_search layout to a LinearLayout root with three required children: a
 * FrameLayout, a RecyclerView and a ListEmptyView, each stored in a final field. inflate produces
 * the tree and delegates to bind. bind resolves the children by id one after another and throws
 * with the resource name of the first one it cannot find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.ListEmptyView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSearchContentClearHistory;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final ListEmptyView viewEmtpy;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSearchContentClearHistory, @NonNull RecyclerView rvSearchHistory,
      @NonNull ListEmptyView viewEmtpy) {
    this.rootView = rootView;
    this.flSearchContentClearHistory = flSearchContentClearHistory;
    this.rvSearchHistory = rvSearchHistory;
    this.viewEmtpy = viewEmtpy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is true the view is
    // added explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // The label turns the sequence of lookups into a single exit point for failure, leaving id set
    // to the id that failed.
    missingId: {
      id = R.id.fl_search_content_clearHistory;
      FrameLayout flSearchContentClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContentClearHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.view_emtpy;
      ListEmptyView viewEmtpy = ViewBindings.findChildViewById(rootView, id);
      if (viewEmtpy == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown.
      return new ActivitySearchBinding((LinearLayout) rootView, flSearchContentClearHistory,
          rvSearchHistory, viewEmtpy);
    }
    // The message carries the resource name rather than the raw integer, so a missing view_emtpy
    // shows up by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
