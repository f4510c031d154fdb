/*
 * Binds the view_history_search layout, whose root is itself the only bound view, a TextView.
 * inflate builds it and optionally attaches it, then bind checks for null and casts the root into
 * both rootView and tvSearchHistory.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;

public final class ViewHistorySearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSearchHistory;

  private ViewHistorySearchBinding(@NonNull TextView rootView,
      @NonNull TextView tvSearchHistory) {
    this.rootView = rootView;
    this.tvSearchHistory = tvSearchHistory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below; it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistorySearchBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is the only thing that catches a null root before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object fills both fields; a root that is not a TextView throws
    // ClassCastException.
    TextView tvSearchHistory = (TextView) rootView;

    return new ViewHistorySearchBinding((TextView) rootView, tvSearchHistory);
  }
}
