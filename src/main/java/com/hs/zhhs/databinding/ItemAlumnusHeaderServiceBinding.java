/*
 * Binds the item_alumnus_header_service layout, a LinearLayout holding a circular logo image and a
 * service name text. Each call to bind, directly or through inflate, builds a new binding for one
 * inflated copy of the layout.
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
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ItemAlumnusHeaderServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivServiceLogo;

  @NonNull
  public final TextView tvServiceName;

  private ItemAlumnusHeaderServiceBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivServiceLogo, @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.ivServiceLogo = ivServiceLogo;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlumnusHeaderServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlumnusHeaderServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout parameters matching that
    // parent while leaving it unattached.
    View root = inflater.inflate(R.layout.item_alumnus_header_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlumnusHeaderServiceBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    missingId: {
      // The logo is checked first, so when both views are missing the message names
      // iv_service_logo.
      id = R.id.iv_service_logo;
      CircleImageView ivServiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLogo == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type makes the cast throw ClassCastException
      // instead of the NullPointerException below.
      return new ItemAlumnusHeaderServiceBinding((LinearLayout) rootView, ivServiceLogo,
          tvServiceName);
    }
    // Reached only by a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
