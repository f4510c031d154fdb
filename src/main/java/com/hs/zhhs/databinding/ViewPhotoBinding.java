/*
 * Binds the view_photo layout, whose only view is a PhotoView root. getRoot() and photoViewPop
 * therefore refer to the same object. No child lookup takes place: bind only checks for null and
 * casts.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ViewPhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photoViewPop;

  private ViewPhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView photoViewPop) {
    this.rootView = rootView;
    this.photoViewPop = photoViewPop;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflating with false.
   */
  @NonNull
  public static ViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime. This check rejects a null root, which
    // the casts below would otherwise pass through into a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. The same cast is repeated for the
    // root argument below.
    PhotoView photoViewPop = (PhotoView) rootView;

    return new ViewPhotoBinding((PhotoView) rootView, photoViewPop);
  }
}
