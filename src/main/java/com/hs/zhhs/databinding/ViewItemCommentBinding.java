/*
 * Wraps the view tree of the comment row layout and exposes its seven required children as final
 * fields, so callers can reach them without repeated lookups. Both inflate overloads build the
 * tree and pass its root to bind, and bind can also wrap a tree inflated elsewhere. An instance
 * can only be made through bind. It finds every child under the root, throws at the first missing
 * id, and otherwise hands all views to the private constructor, so a built object never holds a
 * null view.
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

public final class ViewItemCommentBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the given view to LinearLayout, so a root that has every child
   * but is another type fails with a ClassCastException.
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
   * Private, so that only bind creates instances, and only after every lookup has returned a view.
   */
  private ViewItemCommentBinding(@NonNull LinearLayout rootView,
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
   * Passes a null parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only shapes the root's layout parameters.
   * Attaching is done here with addView, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static ViewItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCommentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and stop at the first null, so only the earliest missing child is
    // reported, even when several are absent.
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

      return new ViewItemCommentBinding((LinearLayout) rootView, flItemCommentAwesome,
          ivItemCommentAwesome, ivItemCommentHeadImage, tvItemCommentContent, tvItemCommentCount,
          tvItemCommentCreateDate, tvItemCommentNickName);
    }
    // Reached only through a break, with id still holding the failed lookup's id. For example,
    // with no head image, id is R.id.iv_item_comment_headImage, and getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
