/*
 * Wraps the view_home_news_three_pic layout: a ConstraintLayout root, three RoundImageViews and
 * four TextViews. Callers get an instance from inflate or from bind on an existing view, and both
 * paths finish in bind. bind resolves all seven children before it constructs the binding. A
 * missing child makes it throw with the first absent id, so a returned binding has no null fields.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewHomeNewsThreePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three RoundImageViews, kept in separate fields. They are looked up in the order 1, 2,
   * 3.
   */
  @NonNull
  public final RoundImageView ivPic1;

  @NonNull
  public final RoundImageView ivPic2;

  @NonNull
  public final RoundImageView ivPic3;

  @NonNull
  public final TextView tvPageView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView typeView;

  private ViewHomeNewsThreePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView ivPic1, @NonNull RoundImageView ivPic2,
      @NonNull RoundImageView ivPic3, @NonNull TextView tvPageView, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView typeView) {
    this.rootView = rootView;
    this.ivPic1 = ivPic1;
    this.ivPic2 = ivPic2;
    this.ivPic3 = ivPic3;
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
  public static ViewHomeNewsThreePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNewsThreePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params, but attachToRoot is false so the inflated
    // root is returned. addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.view_home_news_three_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNewsThreePicBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // If iv_pic_2 and iv_pic_3 are both missing, the check for iv_pic_2 breaks out first, so
      // only that id appears in the message.
      id = R.id.iv_pic_1;
      RoundImageView ivPic1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic1 == null) {
        break missingId;
      }

      id = R.id.iv_pic_2;
      RoundImageView ivPic2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic2 == null) {
        break missingId;
      }

      id = R.id.iv_pic_3;
      RoundImageView ivPic3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPic3 == null) {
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

      // Reached only when all seven views were found.
      return new ViewHomeNewsThreePicBinding((ConstraintLayout) rootView, ivPic1, ivPic2, ivPic3,
          tvPageView, tvTime, tvTitle, typeView);
    }
    // getResourceName expands the id to its full name, giving for example "Missing required view
    // with ID: <package>:id/iv_pic_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
