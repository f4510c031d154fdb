/*
 * Binds an add photo item whose ConstraintLayout root is exposed twice: as the binding's root and
 * as itemAddPicContainer. Next to it are a delete icon, an add icon and a RoundImageView. inflate
 * inflates the layout unattached, attaches it on request and calls bind. bind takes the container
 * straight from the root, then looks up the three image views by ID and throws with the first
 * missing ID.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;

public final class ViewAddShapePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAddPicContainer;

  @NonNull
  public final ImageView ivAddDelete;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final RoundImageView ivImg;

  private ViewAddShapePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAddPicContainer, @NonNull ImageView ivAddDelete,
      @NonNull ImageView ivAddPic, @NonNull RoundImageView ivImg) {
    this.rootView = rootView;
    this.itemAddPicContainer = itemAddPicContainer;
    this.ivAddDelete = ivAddDelete;
    this.ivAddPic = ivAddPic;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddShapePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddShapePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the item's own root, which bind then also uses as the
    // container.
    View root = inflater.inflate(R.layout.view_add_shape_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddShapePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than searched, so itemAddPicContainer and
      // getRoot() return the same object. The cast runs before any lookup, so a wrong root type
      // fails with ClassCastException ahead of any missing-ID check.
      ConstraintLayout itemAddPicContainer = (ConstraintLayout) rootView;

      id = R.id.iv_add_delete;
      ImageView ivAddDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDelete == null) {
        break missingId;
      }

      id = R.id.iv_add_pic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // findChildViewById is generic, so a view with this ID that is not a RoundImageView fails
      // with ClassCastException at this assignment.
      RoundImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      return new ViewAddShapePhotoBinding((ConstraintLayout) rootView, itemAddPicContainer,
          ivAddDelete, ivAddPic, ivImg);
    }
    // Only reached via break, so id holds iv_add_delete, iv_add_pic or iv_img, whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
