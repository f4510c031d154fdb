/*
 * Binds the activity_read layout under a ConstraintLayout root and exposes six child views as
 * final fields: a RelativeLayout container, a RecyclerView, a NestedScrollView, two TextViews and
 * a LoadMoreView. Both inflate overloads end in bind. bind fetches each child by id in a fixed
 * order and builds the instance only once all six are found; otherwise it throws before any object
 * exists.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.refreshlayout.LoadMoreView;

public final class ActivityReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlWebviewContainer;

  @NonNull
  public final RecyclerView rvDiscuss;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final TextView viewDisscussCount;

  @NonNull
  public final TextView viewDisscussCount2;

  @NonNull
  public final LoadMoreView viewLoadMore;

  private ActivityReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlWebviewContainer, @NonNull RecyclerView rvDiscuss,
      @NonNull NestedScrollView scroller, @NonNull TextView viewDisscussCount,
      @NonNull TextView viewDisscussCount2, @NonNull LoadMoreView viewLoadMore) {
    this.rootView = rootView;
    this.rlWebviewContainer = rlWebviewContainer;
    this.rvDiscuss = rvDiscuss;
    this.scroller = scroller;
    this.viewDisscussCount = viewDisscussCount;
    this.viewDisscussCount2 = viewDisscussCount2;
    this.viewLoadMore = viewLoadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so no parent is available to generate
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first miss, so only one missing id is ever
    // reported even if several are absent.
    missingId: {
      id = R.id.rl_webview_container;
      RelativeLayout rlWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWebviewContainer == null) {
        break missingId;
      }

      id = R.id.rv_discuss;
      RecyclerView rvDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscuss == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.view_disscuss_count;
      TextView viewDisscussCount = ViewBindings.findChildViewById(rootView, id);
      if (viewDisscussCount == null) {
        break missingId;
      }

      id = R.id.view_disscuss_count_2;
      TextView viewDisscussCount2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDisscussCount2 == null) {
        break missingId;
      }

      id = R.id.view_loadMore;
      LoadMoreView viewLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadMore == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned non-null. The cast assumes the inflated
      // layout's root element is a ConstraintLayout.
      return new ActivityReadBinding((ConstraintLayout) rootView, rlWebviewContainer, rvDiscuss,
          scroller, viewDisscussCount, viewDisscussCount2, viewLoadMore);
    }
    // id holds the last value assigned before the break. For example, if rv_discuss is absent,
    // getResourceName turns R.id.rv_discuss into a name of the form package:id/rv_discuss for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partially populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
