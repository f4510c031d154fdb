/*
 * Holds typed references into a banner layout under a FrameLayout root: a ConvenientBanner and a
 * placeholder view. inflate inflates the layout detached, optionally adds it to the parent, and
 * passes the root to bind. bind looks up the banner first, then the placeholder, and throws with
 * the first ID it could not find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;

public final class ViewBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConvenientBanner banner;

  @NonNull
  public final View placeholderV;

  private ViewBannerBinding(@NonNull FrameLayout rootView, @NonNull ConvenientBanner banner,
      @NonNull View placeholderV) {
    this.rootView = rootView;
    this.banner = banner;
    this.placeholderV = placeholderV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the banner layout's own root as the returned view while still using the parent's
    // layout params.
    View root = inflater.inflate(R.layout.view_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if both views are missing the exception names banner, which
    // is searched first.
    missingId: {
      id = R.id.banner;
      ConvenientBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.placeholder_v;
      // The placeholder is typed as plain View, so any view type with this ID satisfies the
      // lookup.
      View placeholderV = ViewBindings.findChildViewById(rootView, id);
      if (placeholderV == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ViewBannerBinding((FrameLayout) rootView, banner, placeholderV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
