/*
 * Wraps the layout_load_more_recyclerview layout, whose only view is a RecyclerView root, in a
 * binding object. bind needs no ID lookups: it checks the root for null and casts it. A root of
 * another type therefore fails with ClassCastException rather than a missing-view error.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;

public final class LayoutLoadMoreRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same RecyclerView as rootView; bind assigns the one cast root to both fields.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  private LayoutLoadMoreRecyclerviewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView RecyclerView) {
    this.rootView = rootView;
    this.RecyclerView = RecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_load_more_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreRecyclerviewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, because casting null below would not
    // throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView RecyclerView = (RecyclerView) rootView;

    return new LayoutLoadMoreRecyclerviewBinding((RecyclerView) rootView, RecyclerView);
  }
}
