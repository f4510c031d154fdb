/*
 * Binds the view_comment_tabbar layout to typed fields so callers never call findViewById
 * themselves. The inflate methods build the view tree, attach it to a parent if asked, and then
 * pass the root to bind. bind looks up each required child by ID in a fixed order and stops at the
 * first one not found, throwing a NullPointerException that names that ID. The root must be a
 * LinearLayout, and the same object also fills the llBottom field.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.LoadingImgView;

public final class ViewCommentTabbarBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind stores the same object in llBottom.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonChangeContent;

  @NonNull
  public final RelativeLayout buttonLike;

  @NonNull
  public final ConstraintLayout buttonOpencomment;

  @NonNull
  public final LoadingImgView flEdit;

  @NonNull
  public final ImageView ivChangeCotent;

  @NonNull
  public final ImageView ivInfoDetailLike;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCommentcount;

  @NonNull
  public final TextView tvInfoDetailComment;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ViewCommentTabbarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonChangeContent, @NonNull RelativeLayout buttonLike,
      @NonNull ConstraintLayout buttonOpencomment, @NonNull LoadingImgView flEdit,
      @NonNull ImageView ivChangeCotent, @NonNull ImageView ivInfoDetailLike,
      @NonNull LinearLayout llBottom, @NonNull TextView tvCommentcount,
      @NonNull TextView tvInfoDetailComment) {
    this.rootView = rootView;
    this.buttonChangeContent = buttonChangeContent;
    this.buttonLike = buttonLike;
    this.buttonOpencomment = buttonOpencomment;
    this.flEdit = flEdit;
    this.ivChangeCotent = ivChangeCotent;
    this.ivInfoDetailLike = ivInfoDetailLike;
    this.llBottom = llBottom;
    this.tvCommentcount = tvCommentcount;
    this.tvInfoDetailComment = tvInfoDetailComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams can be resolved; attaching is always
    // left to the explicit addView below. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_comment_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTabbarBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the child that was missing.
    int id;
    // Any failed lookup breaks out to the throw after the block; reaching the return means all
    // eight looked-up children exist.
    missingId: {
      id = R.id.button_change_content;
      RelativeLayout buttonChangeContent = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeContent == null) {
        break missingId;
      }

      id = R.id.button_like;
      RelativeLayout buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_opencomment;
      ConstraintLayout buttonOpencomment = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpencomment == null) {
        break missingId;
      }

      id = R.id.fl_edit;
      LoadingImgView flEdit = ViewBindings.findChildViewById(rootView, id);
      if (flEdit == null) {
        break missingId;
      }

      id = R.id.iv_change_cotent;
      ImageView ivChangeCotent = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeCotent == null) {
        break missingId;
      }

      id = R.id.iv_info_detail_like;
      ImageView ivInfoDetailLike = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDetailLike == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout llBottom = (LinearLayout) rootView;

      id = R.id.tv_commentcount;
      TextView tvCommentcount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentcount == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_comment;
      TextView tvInfoDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailComment == null) {
        break missingId;
      }

      return new ViewCommentTabbarBinding((LinearLayout) rootView, buttonChangeContent, buttonLike,
          buttonOpencomment, flEdit, ivChangeCotent, ivInfoDetailLike, llBottom, tvCommentcount,
          tvInfoDetailComment);
    }
    // Example: if tv_commentcount is absent, id is still R.id.tv_commentcount here, and
    // getResourceName gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
