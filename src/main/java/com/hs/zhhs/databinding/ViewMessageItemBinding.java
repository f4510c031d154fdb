/*
 * Holds typed references to the views of the view_message_item layout: a ConstraintLayout root, a
 * FrameLayout, a CircleImageView and three TextViews. Callers either inflate the layout with one
 * of the inflate overloads or wrap a tree they already have with bind. Both paths end in bind. It
 * looks up each child by id and builds the instance only when all five are found. The fields are
 * final and set once in the private constructor, so a binding stays tied to the one tree it was
 * built from.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ViewMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final FrameLayout headView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private ViewMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull FrameLayout headView, @NonNull CircleImageView ivHead, @NonNull TextView timeTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.headView = headView;
    this.ivHead = ivHead;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   * Inflating with attach set to false and adding the view afterwards makes inflate return the
   * layout's own root rather than the parent, and bind needs that root.
   */
  @NonNull
  public static ViewMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. If both time_tv and title_tv are absent, the
    // exception names time_tv, because it is checked first.
    missingId: {
      id = R.id.content_tv;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // A view with this id but of another class fails the assignment with ClassCastException
      // instead.
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.head_view;
      FrameLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view exception.
      return new ViewMessageItemBinding((ConstraintLayout) rootView, contentTv, headView, ivHead,
          timeTv, titleTv);
    }
    // getResourceName turns the int id into a readable name of the form package:id/content_tv for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
