/*
 * Binds an add photo item built on a SquareRelativeLayout from the picture library. The root is
 * exposed both as the binding's root and as itemAddPicContainer, alongside a delete ImageView, an
 * add ImageView and a RoundImageView. inflate creates the tree detached, attaches it only when
 * asked, and hands it to bind. bind casts the root for the container first, then finds the three
 * image views by ID and throws naming the first absent one.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.RoundImageView;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ViewAddSquarePhotoBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final SquareRelativeLayout itemAddPicContainer;

  @NonNull
  public final ImageView ivAddDelete;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final RoundImageView ivImg;

  private ViewAddSquarePhotoBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull SquareRelativeLayout itemAddPicContainer, @NonNull ImageView ivAddDelete,
      @NonNull ImageView ivAddPic, @NonNull RoundImageView ivImg) {
    this.rootView = rootView;
    this.itemAddPicContainer = itemAddPicContainer;
    this.ivAddDelete = ivAddDelete;
    this.ivAddPic = ivAddPic;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddSquarePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddSquarePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root rather than the parent, so the casts in bind apply to the
    // SquareRelativeLayout.
    View root = inflater.inflate(R.layout.view_add_square_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddSquarePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root cast directly, not a searched child, so it and getRoot() are the
      // same object; a root of another type throws ClassCastException before any ID is checked.
      SquareRelativeLayout itemAddPicContainer = (SquareRelativeLayout) rootView;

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
      // The generic lookup means a view with this ID of another type fails with ClassCastException
      // here, not with the missing-ID message.
      RoundImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      return new ViewAddSquarePhotoBinding((SquareRelativeLayout) rootView, itemAddPicContainer,
          ivAddDelete, ivAddPic, ivImg);
    }
    // id still holds whichever of iv_add_delete, iv_add_pic or iv_img returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
