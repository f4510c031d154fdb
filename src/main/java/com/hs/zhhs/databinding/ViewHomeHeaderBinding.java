/*
 * Wraps the view_home_header layout: a ConstraintLayout root plus eight typed children, namely a
 * CommonBanner, two LinearLayouts, a RoundImageView, two plain Views, a RecyclerView and a
 * TextView. The inflate overloads inflate the layout, attach it on request and hand it to bind.
 * bind finds each child by id in the order the fields are declared and builds the binding only
 * when all of them are found. Otherwise it throws with the resource name of the first id it could
 * not find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonBanner bannerHomepage;

  @NonNull
  public final LinearLayout gotoShop;

  @NonNull
  public final RoundImageView ivGotoShop;

  /**
   * Typed as plain View, so bind accepts a view of any class under line_v. The same holds for
   * lineV2.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final View lineV2;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final LinearLayout serviceLl;

  @NonNull
  public final TextView tvTitle;

  private ViewHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonBanner bannerHomepage, @NonNull LinearLayout gotoShop,
      @NonNull RoundImageView ivGotoShop, @NonNull View lineV, @NonNull View lineV2,
      @NonNull RecyclerView rvService, @NonNull LinearLayout serviceLl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerHomepage = bannerHomepage;
    this.gotoShop = gotoShop;
    this.ivGotoShop = ivGotoShop;
    this.lineV = lineV;
    this.lineV2 = lineV2;
    this.rvService = rvService;
    this.serviceLl = serviceLl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be created. Attaching is left to the addView
    // below so that bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.view_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Checks run in field order. If banner_homepage is absent, the message names it even when
      // later ids are also missing.
      id = R.id.banner_homepage;
      CommonBanner bannerHomepage = ViewBindings.findChildViewById(rootView, id);
      if (bannerHomepage == null) {
        break missingId;
      }

      id = R.id.goto_shop;
      LinearLayout gotoShop = ViewBindings.findChildViewById(rootView, id);
      if (gotoShop == null) {
        break missingId;
      }

      id = R.id.iv_goto_shop;
      RoundImageView ivGotoShop = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoShop == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = ViewBindings.findChildViewById(rootView, id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.line_v_2;
      View lineV2 = ViewBindings.findChildViewById(rootView, id);
      if (lineV2 == null) {
        break missingId;
      }

      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.service_ll;
      LinearLayout serviceLl = ViewBindings.findChildViewById(rootView, id);
      if (serviceLl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ViewHomeHeaderBinding((ConstraintLayout) rootView, bannerHomepage, gotoShop,
          ivGotoShop, lineV, lineV2, rvService, serviceLl, tvTitle);
    }
    // The message carries the full resource name of the first missing id, for example
    // "<package>:id/rv_service".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
