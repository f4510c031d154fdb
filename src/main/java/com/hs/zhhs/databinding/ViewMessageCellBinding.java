/*
 * Binds one message row: a ConstraintLayout with title, content and time text, a framed round head
 * image, a divider, a read marker and a top container. Callers use inflate, which then calls bind,
 * or call bind on a row they already have. bind looks up all eight children in order and throws
 * with the first missing id. Only after all are found does it cast the root and build the object,
 * so every public field is non-null.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.CircleImageView;

public final class ViewMessageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final FrameLayout headView;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * Declared as a plain View, so bind accepts any view class carrying R.id.line.
   */
  @NonNull
  public final View line;

  /**
   * Also a plain View; bind accepts any view type that has this id.
   */
  @NonNull
  public final View readTag;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout topLl;

  private ViewMessageCellBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull FrameLayout headView, @NonNull CircleImageView ivHead, @NonNull View line,
      @NonNull View readTag, @NonNull TextView timeTv, @NonNull TextView titleTv,
      @NonNull LinearLayout topLl) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.headView = headView;
    this.ivHead = ivHead;
    this.line = line;
    this.readTag = readTag;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.topLl = topLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent but is attached only by addView when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_message_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Eight lookups, each preceded by setting id, so a break always leaves the id of the child
    // that failed.
    missingId: {
      id = R.id.content_tv;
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.read_tag;
      View readTag = ViewBindings.findChildViewById(rootView, id);
      if (readTag == null) {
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

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      // A root with all eight children that is not a ConstraintLayout fails with a
      // ClassCastException on this cast.
      return new ViewMessageCellBinding((ConstraintLayout) rootView, contentTv, headView, ivHead,
          line, readTag, timeTv, titleTv, topLl);
    }
    // For example, a missing read marker gives a message ending in the resource name of
    // R.id.read_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
