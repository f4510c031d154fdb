/*
 * Binds a small loading overlay: a FrameLayout root holding an image view and a progress bar.
 * inflate creates the tree and hands it to bind. bind looks up both children, throws with the name
 * of the first one missing, and otherwise casts the root and constructs the object. The class
 * itself never shows, hides or animates either view.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewLoadingImgBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so the image and the progress bar are stacked in the same frame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ProgressBar pbLoading;

  private ViewLoadingImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, and only if attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_loading_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingImgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The image is checked before the progress bar. If both are absent, the error names iv_edit.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new ViewLoadingImgBinding((FrameLayout) rootView, ivEdit, pbLoading);
    }
    // Reached only by a break. id holds iv_edit or pb_loading, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
