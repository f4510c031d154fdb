/*
 * Binds the activity_comment_list layout: a SwipeRecyclerView plus image, text and RelativeLayout
 * views named for collection, comment and like, with their count labels, under a LinearLayout
 * root. inflate produces the view tree and passes its root to bind, which resolves all nine
 * children by ID in declaration order. It either builds an instance holding every one of them or
 * throws on the first that is absent. Each field is assigned once in the private constructor, so
 * bind is the only way to create an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCommentListCollection;

  @NonNull
  public final ImageView ivCommentListComment;

  @NonNull
  public final ImageView ivCommentListLike;

  @NonNull
  public final RelativeLayout rlCommentListCollection;

  @NonNull
  public final RelativeLayout rlCommentListLike;

  @NonNull
  public final SwipeRecyclerView srvYouthCommentList;

  @NonNull
  public final TextView tvCommentListComment;

  @NonNull
  public final TextView tvCommentListCommentCount;

  @NonNull
  public final TextView tvCommentListLikeCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCommentListCollection, @NonNull ImageView ivCommentListComment,
      @NonNull ImageView ivCommentListLike, @NonNull RelativeLayout rlCommentListCollection,
      @NonNull RelativeLayout rlCommentListLike, @NonNull SwipeRecyclerView srvYouthCommentList,
      @NonNull TextView tvCommentListComment, @NonNull TextView tvCommentListCommentCount,
      @NonNull TextView tvCommentListLikeCount) {
    this.rootView = rootView;
    this.ivCommentListCollection = ivCommentListCollection;
    this.ivCommentListComment = ivCommentListComment;
    this.ivCommentListLike = ivCommentListLike;
    this.rlCommentListCollection = rlCommentListCollection;
    this.rlCommentListLike = rlCommentListLike;
    this.srvYouthCommentList = srvYouthCommentList;
    this.tvCommentListComment = tvCommentListComment;
    this.tvCommentListCommentCount = tvCommentListCommentCount;
    this.tvCommentListLikeCount = tvCommentListLikeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the return value is the layout's own LinearLayout;
    // parent, when given, only lends layout params, and attaching is done by hand next.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Lookups run in the same order as the fields; each assigns id first so that a failed check
      // leaves the missing view's ID behind for the exception.
      id = R.id.iv_comment_list_collection;
      ImageView ivCommentListCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentListCollection == null) {
        break missingId;
      }

      id = R.id.iv_comment_list_comment;
      ImageView ivCommentListComment = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentListComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_list_like;
      ImageView ivCommentListLike = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentListLike == null) {
        break missingId;
      }

      id = R.id.rl_comment_list_collection;
      // The cast to RelativeLayout happens on this assignment, so a view with this ID of another
      // class throws ClassCastException rather than breaking out.
      RelativeLayout rlCommentListCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentListCollection == null) {
        break missingId;
      }

      id = R.id.rl_comment_list_like;
      RelativeLayout rlCommentListLike = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentListLike == null) {
        break missingId;
      }

      id = R.id.srv_youth_comment_list;
      SwipeRecyclerView srvYouthCommentList = ViewBindings.findChildViewById(rootView, id);
      if (srvYouthCommentList == null) {
        break missingId;
      }

      id = R.id.tv_comment_list_comment;
      TextView tvCommentListComment = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentListComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_list_commentCount;
      TextView tvCommentListCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentListCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_list_likeCount;
      TextView tvCommentListLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentListLikeCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, otherwise ClassCastException.
      return new ActivityCommentListBinding((LinearLayout) rootView, ivCommentListCollection,
          ivCommentListComment, ivCommentListLike, rlCommentListCollection, rlCommentListLike,
          srvYouthCommentList, tvCommentListComment, tvCommentListCommentCount,
          tvCommentListLikeCount);
    }
    // Example: if rl_comment_list_like and tv_comment_list_likeCount are both absent, the block
    // breaks at rl_comment_list_like, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
