/*
 * Binds the view_photo_preview layout: a ConstraintLayout root containing a ConvenientBanner, an
 * ImageView and a TextView. Inflation and wrapping both go through bind. bind finds the three
 * children by id in the order cb_photo_preview, save_bt, tv_index and throws, naming the first one
 * missing.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.convenientbanner.ConvenientBanner;

public final class ViewPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConvenientBanner cbPhotoPreview;

  @NonNull
  public final ImageView saveBt;

  @NonNull
  public final TextView tvIndex;

  private ViewPhotoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConvenientBanner cbPhotoPreview, @NonNull ImageView saveBt,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.cbPhotoPreview = cbPhotoPreview;
    this.saveBt = saveBt;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater is called with false so that
   * it returns the layout root, which is then added by hand.
   */
  @NonNull
  public static ViewPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if only tv_index is absent, the first two lookups succeed, id holds R.id.tv_index
    // at the break, and the message names tv_index.
    missingId: {
      id = R.id.cb_photo_preview;
      // Returns null when no view below rootView has this id. A view with the id but of another
      // class fails the assignment with ClassCastException.
      ConvenientBanner cbPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (cbPhotoPreview == null) {
        break missingId;
      }

      id = R.id.save_bt;
      ImageView saveBt = ViewBindings.findChildViewById(rootView, id);
      if (saveBt == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have passed.
      return new ViewPhotoPreviewBinding((ConstraintLayout) rootView, cbPhotoPreview, saveBt,
          tvIndex);
    }
    // getResourceName maps the failing id to its name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
