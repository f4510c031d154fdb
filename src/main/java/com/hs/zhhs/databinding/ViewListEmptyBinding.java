/*
 * Binds the empty-list placeholder, with a button, an image, two text views and the root
 * container. Building goes through inflate and then bind, or through bind alone on an existing
 * tree. bind looks up the four children and throws with the name of the first one missing. The
 * container field needs no lookup because it is the root itself.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTurn;

  @NonNull
  public final ImageView ivListEmptyPhoto;

  /**
   * Refers to the same object as getRoot, not to a separate child view.
   */
  @NonNull
  public final LinearLayout llListContainer;

  @NonNull
  public final TextView tvListEmptyMsg;

  @NonNull
  public final TextView tvListEmptyNext;

  private ViewListEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button btnTurn,
      @NonNull ImageView ivListEmptyPhoto, @NonNull LinearLayout llListContainer,
      @NonNull TextView tvListEmptyMsg, @NonNull TextView tvListEmptyNext) {
    this.rootView = rootView;
    this.btnTurn = btnTurn;
    this.ivListEmptyPhoto = ivListEmptyPhoto;
    this.llListContainer = llListContainer;
    this.tvListEmptyMsg = tvListEmptyMsg;
    this.tvListEmptyNext = tvListEmptyNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, and only when attachToParent is true.
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListEmptyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_turn;
      Button btnTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurn == null) {
        break missingId;
      }

      id = R.id.iv_list_empty_photo;
      ImageView ivListEmptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivListEmptyPhoto == null) {
        break missingId;
      }

      // No lookup and no change to id. The container is the root cast to LinearLayout, so this
      // step can never break out. A root of another type throws a ClassCastException here, before
      // the text views are checked.
      LinearLayout llListContainer = (LinearLayout) rootView;

      id = R.id.tv_list_empty_msg;
      TextView tvListEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_list_empty_next;
      TextView tvListEmptyNext = ViewBindings.findChildViewById(rootView, id);
      if (tvListEmptyNext == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llListContainer, so both fields hold the same
      // view.
      return new ViewListEmptyBinding((LinearLayout) rootView, btnTurn, ivListEmptyPhoto,
          llListContainer, tvListEmptyMsg, tvListEmptyNext);
    }
    // id names whichever of the four looked-up children was missing first; the container can never
    // appear here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
