/*
 * Binds view_pop_privacy, a LinearLayout root holding agree, disagree and tip TextViews, to typed
 * fields. The three ids and types match those of ViewPopPermissionBinding. Both inflate overloads
 * hand the new tree to bind, which looks up the three children in order and throws, naming the
 * first one missing.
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

public final class ViewPopPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopPrivacyAgree;

  @NonNull
  public final TextView tvPopPrivacyDisagree;

  @NonNull
  public final TextView tvPopPrivacyTip;

  private ViewPopPrivacyBinding(@NonNull LinearLayout rootView,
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
  public static ViewPopPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater is called with false, so it
   * returns the layout root that bind needs, and attaching is done afterwards with addView.
   */
  @NonNull
  public static ViewPopPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both disagree and tip are missing, the disagree lookup breaks first, so only
    // tv_pop_privacy_disagree is reported.
    missingId: {
      id = R.id.tv_pop_privacy_agree;
      // Returns null when no view below rootView carries this id. A view with the id but of
      // another class fails with ClassCastException.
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

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewPopPrivacyBinding((LinearLayout) rootView, tvPopPrivacyAgree,
          tvPopPrivacyDisagree, tvPopPrivacyTip);
    }
    // The id set by the failing lookup is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
