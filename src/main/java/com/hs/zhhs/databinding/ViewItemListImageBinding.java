/*
 * Binds the image grid cell layout, whose root is the picture library's SquareRelativeLayout, and
 * exposes its single image view. Inflation and bind follow the same path as the other bindings:
 * bind looks up the image by id, throws with the id's name if it is absent, and otherwise casts
 * the root and builds the object.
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
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ViewItemListImageBinding implements ViewBinding {
  /**
   * Typed as SquareRelativeLayout, so bind rejects any other root with a ClassCastException.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivImageList;

  private ViewItemListImageBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivImageList) {
    this.rootView = rootView;
    this.ivImageList = ivImageList;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. It is attached by addView only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemListImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // With only one lookup, any break here means the image view is missing.
    missingId: {
      id = R.id.iv_image_list;
      ImageView ivImageList = ViewBindings.findChildViewById(rootView, id);
      if (ivImageList == null) {
        break missingId;
      }

      return new ViewItemListImageBinding((SquareRelativeLayout) rootView, ivImageList);
    }
    // id is always R.id.iv_image_list here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
