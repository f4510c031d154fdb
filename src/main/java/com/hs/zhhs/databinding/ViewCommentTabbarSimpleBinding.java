/*
 * Binds the view_comment_tabbar_simple layout, whose root must be a FrameLayout, to three required
 * children: a LoadingImgView, a LinearLayout and a TextView. inflate builds the tree and
 * optionally attaches it, then calls bind. bind looks up ivLoading, llReply and tvReply in that
 * order and throws a NullPointerException naming the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.LoadingImgView;

public final class ViewCommentTabbarSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingImgView ivLoading;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final TextView tvReply;

  private ViewCommentTabbarSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingImgView ivLoading, @NonNull LinearLayout llReply, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.llReply = llReply;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentTabbarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentTabbarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored through addView, not through inflate; it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_comment_tabbar_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentTabbarSimpleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to that child's ID and breaks to the throw below.
    missingId: {
      id = R.id.iv_loading;
      LoadingImgView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException, not the missing-view error.
      return new ViewCommentTabbarSimpleBinding((FrameLayout) rootView, ivLoading, llReply,
          tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
