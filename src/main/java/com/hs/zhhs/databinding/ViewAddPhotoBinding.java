/*
 * Holds typed references to the three ImageViews of an add photo item under a RelativeLayout root.
 * inflate produces the tree without attaching it, adds it to the parent only on request, and
 * passes the root to bind. bind resolves each ImageView by ID and throws with the name of the
 * first one missing.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewAddPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddPic;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPlayVideo;

  private ViewAddPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddPic,
      @NonNull ImageView ivImg, @NonNull ImageView ivPlayVideo) {
    this.rootView = rootView;
    this.ivAddPic = ivAddPic;
    this.ivImg = ivImg;
    this.ivPlayVideo = ivPlayVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item root, not the parent, while still applying the
    // parent's layout params.
    View root = inflater.inflate(R.layout.view_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search in the order iv_add_pic, iv_img, iv_play_video. On a
    // break it names the view that was not found.
    missingId: {
      id = R.id.iv_add_pic;
      ImageView ivAddPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPic == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ViewAddPhotoBinding((RelativeLayout) rootView, ivAddPic, ivImg, ivPlayVideo);
    }
    // The resource name of the failed ID is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
