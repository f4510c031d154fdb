/*
 * Binds the activity_uniapp layout, which exposes no child views; the binding holds only the
 * ConstraintLayout root returned by getRoot.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;

public final class ActivityUniappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityUniappBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUniappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUniappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uniapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUniappBinding bind(@NonNull View rootView) {
    // With no children to look up, the only failure checked is a null root, which is reported
    // under the parameter name instead of a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast still requires the root to be a ConstraintLayout.
    return new ActivityUniappBinding((ConstraintLayout) rootView);
  }
}
