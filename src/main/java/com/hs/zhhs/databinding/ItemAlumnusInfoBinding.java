/*
 * Binds the item_alumnus_info layout: a RelativeLayout holding a rounded logo image, title,
 * creation-time and view-count texts, and a bottom line view. bind resolves the five children in a
 * fixed order and builds the binding, or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ItemAlumnusInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivInfoLogo;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvViewNum;

  /**
   * Typed as plain View because bind asks for no narrower type, so any View subclass with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View viewBottomLine;

  private ItemAlumnusInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView ivInfoLogo, @NonNull TextView tvCreateTime,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvViewNum, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.ivInfoLogo = ivInfoLogo;
    this.tvCreateTime = tvCreateTime;
    this.tvInfoTitle = tvInfoTitle;
    this.tvViewNum = tvViewNum;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlumnusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlumnusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alumnus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlumnusInfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    missingId: {
      id = R.id.iv_info_logo;
      // Lookups run in the order iv_info_logo, tv_create_time, tv_info_title, tv_view_num,
      // view_bottom_line; for example, if only tv_view_num and view_bottom_line are absent, the
      // break happens at tv_view_num and that is the id reported.
      RoundImageView ivInfoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoLogo == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_num;
      TextView tvViewNum = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNum == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // Reached only after all five children were found; the cast requires bind's argument to be a
      // RelativeLayout.
      return new ItemAlumnusInfoBinding((RelativeLayout) rootView, ivInfoLogo, tvCreateTime,
          tvInfoTitle, tvViewNum, viewBottomLine);
    }
    // getResourceName gives the package-qualified name, e.g. one ending in ":id/tv_view_num" in
    // the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
