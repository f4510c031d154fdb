/*
 * Wraps the view_home_news_one_pic layout: a ConstraintLayout root with a RoundImageView, a Button
 * and four TextViews. The inflate overloads route to bind, which finds the six children by id in
 * order. bind constructs the binding only when all six exist and otherwise throws with the first
 * missing id.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeNewsOnePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView ivPhoto;

  /**
   * Although it is named tv, the field is declared as Button. The view under tv_delete must
   * therefore be a Button or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button tvDelete;

  @NonNull
  public final TextView tvPageView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView typeView;

  private ViewHomeNewsOnePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivPhoto, @NonNull Button tvDelete, @NonNull TextView tvPageView,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView typeView) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvDelete = tvDelete;
    this.tvPageView = tvPageView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeNewsOnePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNewsOnePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView so that the value
    // returned here, and passed to bind, is the inflated root.
    View root = inflater.inflate(R.layout.view_home_news_one_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNewsOnePicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The first failing check in this order is the one reported. For example, a layout without
      // tv_page_view and tv_title reports tv_page_view.
      id = R.id.iv_photo;
      RoundImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      Button tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_page_view;
      TextView tvPageView = ViewBindings.findChildViewById(rootView, id);
      if (tvPageView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.type_view;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // Only reached after all six lookups returned non-null views.
      return new ViewHomeNewsOnePicBinding((ConstraintLayout) rootView, ivPhoto, tvDelete,
          tvPageView, tvTime, tvTitle, typeView);
    }
    // The message uses the full package:id/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
