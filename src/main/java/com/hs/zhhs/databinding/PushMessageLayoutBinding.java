/*
 * Wraps a push message layout whose only exposed view is its ConstraintLayout root. inflate
 * inflates the layout detached, attaches it when attachToParent is true, and delegates to bind.
 * bind rejects a null root and otherwise casts and wraps it.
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

public final class PushMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PushMessageLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, so bind receives the ConstraintLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.push_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMessageLayoutBinding bind(@NonNull View rootView) {
    // No children are looked up, so a null root is the only failure bind reports, as
    // NullPointerException "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new PushMessageLayoutBinding((ConstraintLayout) rootView);
  }
}
