/*
 * Binds view_pop_permission, a LinearLayout root with three TextViews, to typed fields. It looks
 * up the same three ids and view types as ViewPopPrivacyBinding. Both inflate overloads call bind,
 * which requires tv_pop_privacy_agree, tv_pop_privacy_disagree and tv_pop_privacy_tip, checked in
 * that order.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewPopPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopPrivacyAgree;

  @NonNull
  public final TextView tvPopPrivacyDisagree;

  @NonNull
  public final TextView tvPopPrivacyTip;

  private ViewPopPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPopPrivacyAgree, @NonNull TextView tvPopPrivacyDisagree,
      @NonNull TextView tvPopPrivacyTip) {
    this.rootView = rootView;
    this.tvPopPrivacyAgree = tvPopPrivacyAgree;
    this.tvPopPrivacyDisagree = tvPopPrivacyDisagree;
    this.tvPopPrivacyTip = tvPopPrivacyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. Passing
   * false to the inflater makes it return the layout root rather than parent.
   */
  @NonNull
  public static ViewPopPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if only tv_pop_privacy_tip is absent, the two earlier lookups pass, id holds
    // R.id.tv_pop_privacy_tip at the break, and the message names it.
    missingId: {
      id = R.id.tv_pop_privacy_agree;
      // Searches below rootView and yields null when no descendant has this id. A view with the id
      // but not a TextView fails with ClassCastException instead.
      TextView tvPopPrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyAgree == null) {
        break missingId;
      }

      id = R.id.tv_pop_privacy_disagree;
      TextView tvPopPrivacyDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyDisagree == null) {
        break missingId;
      }

      id = R.id.tv_pop_privacy_tip;
      TextView tvPopPrivacyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyTip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three views
      // were found.
      return new ViewPopPermissionBinding((LinearLayout) rootView, tvPopPrivacyAgree,
          tvPopPrivacyDisagree, tvPopPrivacyTip);
    }
    // getResourceName turns the leftover id into a readable name, so the exception identifies the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
