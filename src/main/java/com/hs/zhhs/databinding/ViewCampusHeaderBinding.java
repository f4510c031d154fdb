/*
 * Wraps a campus header layout that exposes no child views, so the binding holds only its
 * LinearLayout root. inflate creates the tree unattached, attaches it when attachToParent is true,
 * and delegates to bind, which rejects a null root and otherwise casts and wraps it.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;

public final class ViewCampusHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCampusHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCampusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCampusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the header root instead of the parent.
    View root = inflater.inflate(R.layout.view_campus_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCampusHeaderBinding bind(@NonNull View rootView) {
    // Without child lookups, a null root is the only failure reported, as NullPointerException
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than LinearLayout throws ClassCastException.
    return new ViewCampusHeaderBinding((LinearLayout) rootView);
  }
}
