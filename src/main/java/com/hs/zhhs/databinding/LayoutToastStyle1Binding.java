/*
 * Gives typed access to the ImageView and the TextView in the layout_toast_style_1 layout, which
 * sit under a FrameLayout root. inflate builds the tree and forwards its root to bind, which looks
 * up the image first and the text second. The first missing view stops bind with a
 * NullPointerException that names it, so a returned binding always holds both views.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class LayoutToastStyle1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivToastStyle1;

  @NonNull
  public final TextView tvToastStyle1;

  private LayoutToastStyle1Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivToastStyle1,
      @NonNull TextView tvToastStyle1) {
    this.rootView = rootView;
    this.ivToastStyle1 = ivToastStyle1;
    this.tvToastStyle1 = tvToastStyle1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent and returns it detached; the caller is responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastStyle1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_toast_style_1;
      ImageView ivToastStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (ivToastStyle1 == null) {
        break missingId;
      }

      id = R.id.tv_toast_style_1;
      TextView tvToastStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToastStyle1 == null) {
        break missingId;
      }

      return new LayoutToastStyle1Binding((FrameLayout) rootView, ivToastStyle1, tvToastStyle1);
    }
    // Turns the integer held in id into its resource name, so the message names the ID of
    // whichever view was looked up last, the image or the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
