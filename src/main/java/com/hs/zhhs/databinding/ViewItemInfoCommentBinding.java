/*
 * Holds the inflated info comment layout and its seven required children as final fields. The
 * inflate overloads create the tree and then call bind, which looks up each child, stops at the
 * first one missing and otherwise constructs the object. bind checks only ids, the element types
 * and the root type. Any LinearLayout tree with these seven ids and matching types binds here,
 * including one from the plain comment layout, which uses the same ids.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ViewItemInfoCommentBinding implements ViewBinding {
  /**
   * The layout's root. getRoot returns it typed as LinearLayout, so callers can use it without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flItemCommentAwesome;

  @NonNull
  public final ImageView ivItemCommentAwesome;

  @NonNull
  public final CircleImageView ivItemCommentHeadImage;

  @NonNull
  public final TextView tvItemCommentContent;

  @NonNull
  public final TextView tvItemCommentCount;

  @NonNull
  public final TextView tvItemCommentCreateDate;

  @NonNull
  public final TextView tvItemCommentNickName;

  /**
   * Reached only from bind, after every child has been found, so no field is ever null.
   */
  private ViewItemInfoCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flItemCommentAwesome, @NonNull ImageView ivItemCommentAwesome,
      @NonNull CircleImageView ivItemCommentHeadImage, @NonNull TextView tvItemCommentContent,
      @NonNull TextView tvItemCommentCount, @NonNull TextView tvItemCommentCreateDate,
      @NonNull TextView tvItemCommentNickName) {
    this.rootView = rootView;
    this.flItemCommentAwesome = flItemCommentAwesome;
    this.ivItemCommentAwesome = ivItemCommentAwesome;
    this.ivItemCommentHeadImage = ivItemCommentHeadImage;
    this.tvItemCommentContent = tvItemCommentContent;
    this.tvItemCommentCount = tvItemCommentCount;
    this.tvItemCommentCreateDate = tvItemCommentCreateDate;
    this.tvItemCommentNickName = tvItemCommentNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view: no parent and no attach.
   */
  @NonNull
  public static ViewItemInfoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemInfoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater. The root is added with addView
    // below instead, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.view_item_info_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemInfoCommentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step first sets id and then looks up the child, so after any break id names exactly the
    // child that was not found.
    missingId: {
      id = R.id.fl_item_comment_awesome;
      FrameLayout flItemCommentAwesome = ViewBindings.findChildViewById(rootView, id);
      if (flItemCommentAwesome == null) {
        break missingId;
      }

      id = R.id.iv_item_comment_awesome;
      ImageView ivItemCommentAwesome = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCommentAwesome == null) {
        break missingId;
      }

      id = R.id.iv_item_comment_headImage;
      CircleImageView ivItemCommentHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCommentHeadImage == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_content;
      TextView tvItemCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_count;
      TextView tvItemCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_createDate;
      TextView tvItemCommentCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_nickName;
      TextView tvItemCommentNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentNickName == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed. A root that yields every child
      // but is not a LinearLayout therefore fails here with a ClassCastException rather than a
      // missing-id error.
      return new ViewItemInfoCommentBinding((LinearLayout) rootView, flItemCommentAwesome,
          ivItemCommentAwesome, ivItemCommentHeadImage, tvItemCommentContent, tvItemCommentCount,
          tvItemCommentCreateDate, tvItemCommentNickName);
    }
    // The resource name makes the error readable. A missing nickname view, for example, reports
    // the full name of R.id.tv_item_comment_nickName instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
