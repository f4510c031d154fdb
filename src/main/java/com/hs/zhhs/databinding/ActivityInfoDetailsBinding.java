/*
 * Holds typed references to the views of the info details layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated view straight to bind. bind
 * resolves fourteen child views by resource id in a fixed order. If one is absent it stops and
 * reports that view by name; only when all are present does it build the object through the
 * private constructor. After that every field is final, and getRoot returns the outer
 * LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.web.ContentWebView;

public final class ActivityInfoDetailsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and reached only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivInfoDetailCollection;

  @NonNull
  public final ImageView ivInfoDetailComment;

  @NonNull
  public final ImageView ivInfoDetailLike;

  @NonNull
  public final RelativeLayout rlInfoDetailCollection;

  @NonNull
  public final RelativeLayout rlInfoDetailComment;

  @NonNull
  public final RelativeLayout rlInfoDetailLike;

  /**
   * This class only holds the list reference; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvInfoDetail;

  @NonNull
  public final TextView tvInfoDetailComment;

  @NonNull
  public final TextView tvInfoDetailCommentCount;

  @NonNull
  public final TextView tvInfoDetailCreateDate;

  @NonNull
  public final TextView tvInfoDetailLikeCount;

  @NonNull
  public final TextView tvInfoDetailMoreComment;

  @NonNull
  public final TextView tvInfoDetailRemmentCount;

  /**
   * The layout must declare web_info_detail_view as a ContentWebView or a subclass, otherwise the
   * generic lookup's implicit cast in bind throws a ClassCastException.
   */
  @NonNull
  public final ContentWebView webInfoDetailView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor itself just stores the references.
   */
  private ActivityInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInfoDetailCollection, @NonNull ImageView ivInfoDetailComment,
      @NonNull ImageView ivInfoDetailLike, @NonNull RelativeLayout rlInfoDetailCollection,
      @NonNull RelativeLayout rlInfoDetailComment, @NonNull RelativeLayout rlInfoDetailLike,
      @NonNull RecyclerView rvInfoDetail, @NonNull TextView tvInfoDetailComment,
      @NonNull TextView tvInfoDetailCommentCount, @NonNull TextView tvInfoDetailCreateDate,
      @NonNull TextView tvInfoDetailLikeCount, @NonNull TextView tvInfoDetailMoreComment,
      @NonNull TextView tvInfoDetailRemmentCount, @NonNull ContentWebView webInfoDetailView) {
    this.rootView = rootView;
    this.ivInfoDetailCollection = ivInfoDetailCollection;
    this.ivInfoDetailComment = ivInfoDetailComment;
    this.ivInfoDetailLike = ivInfoDetailLike;
    this.rlInfoDetailCollection = rlInfoDetailCollection;
    this.rlInfoDetailComment = rlInfoDetailComment;
    this.rlInfoDetailLike = rlInfoDetailLike;
    this.rvInfoDetail = rvInfoDetail;
    this.tvInfoDetailComment = tvInfoDetailComment;
    this.tvInfoDetailCommentCount = tvInfoDetailCommentCount;
    this.tvInfoDetailCreateDate = tvInfoDetailCreateDate;
    this.tvInfoDetailLikeCount = tvInfoDetailLikeCount;
    this.tvInfoDetailMoreComment = tvInfoDetailMoreComment;
    this.tvInfoDetailRemmentCount = tvInfoDetailRemmentCount;
    this.webInfoDetailView = webInfoDetailView;
  }

  /**
   * Returns the exact view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no layout params from a parent and is not attached, so
   * the caller must place getRoot() into the view hierarchy itself.
   */
  @NonNull
  public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it; a null
   * parent with true throws a NullPointerException.
   */
  @NonNull
  public static ActivityInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root. With true, inflate would return the parent instead of the layout
    // root, and bind would then search the wrong view; attaching is therefore done separately
    // below.
    View root = inflater.inflate(R.layout.activity_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_info_details and must be a LinearLayout; any other root
   * type makes the cast in the constructor call throw a ClassCastException.
   */
  @NonNull
  public static ActivityInfoDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block, so after a break it still holds the resource id
    // of the lookup that failed, and the code after the block can name it.
    missingId: {
      id = R.id.iv_info_detail_collection;
      ImageView ivInfoDetailCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDetailCollection == null) {
        break missingId;
      }

      id = R.id.iv_info_detail_comment;
      ImageView ivInfoDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDetailComment == null) {
        break missingId;
      }

      id = R.id.iv_info_detail_like;
      ImageView ivInfoDetailLike = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoDetailLike == null) {
        break missingId;
      }

      id = R.id.rl_info_detail_collection;
      RelativeLayout rlInfoDetailCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoDetailCollection == null) {
        break missingId;
      }

      id = R.id.rl_info_detail_comment;
      RelativeLayout rlInfoDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoDetailComment == null) {
        break missingId;
      }

      id = R.id.rl_info_detail_like;
      RelativeLayout rlInfoDetailLike = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoDetailLike == null) {
        break missingId;
      }

      id = R.id.rv_info_detail;
      RecyclerView rvInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoDetail == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_comment;
      TextView tvInfoDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailComment == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_commentCount;
      TextView tvInfoDetailCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_createDate;
      TextView tvInfoDetailCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_likeCount;
      TextView tvInfoDetailLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_moreComment;
      TextView tvInfoDetailMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailMoreComment == null) {
        break missingId;
      }

      id = R.id.tv_info_detail_remmentCount;
      TextView tvInfoDetailRemmentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDetailRemmentCount == null) {
        break missingId;
      }

      id = R.id.web_info_detail_view;
      ContentWebView webInfoDetailView = ViewBindings.findChildViewById(rootView, id);
      if (webInfoDetailView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null views, so every field of the new
      // binding is set.
      return new ActivityInfoDetailsBinding((LinearLayout) rootView, ivInfoDetailCollection,
          ivInfoDetailComment, ivInfoDetailLike, rlInfoDetailCollection, rlInfoDetailComment,
          rlInfoDetailLike, rvInfoDetail, tvInfoDetailComment, tvInfoDetailCommentCount,
          tvInfoDetailCreateDate, tvInfoDetailLikeCount, tvInfoDetailMoreComment,
          tvInfoDetailRemmentCount, webInfoDetailView);
    }
    // Example: if the layout lacks iv_info_detail_like, the first two lookups succeed, the third
    // breaks out with id left at R.id.iv_info_detail_like, and the message ends with that id's
    // full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
