/*
 * Holds typed references to the views of the layout_footer_view layout: the root LinearLayout, an
 * ImageView and a TextView. inflate creates the layout and passes the root on to bind. bind reuses
 * the root itself as footerView and looks up the other two views by ID. If either lookup fails,
 * bind throws a NullPointerException naming the missing resource.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class LayoutFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns the cast root to both, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final ImageView ivFooterViewProgressbar;

  @NonNull
  public final TextView showTextId;

  private LayoutFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout footerView, @NonNull ImageView ivFooterViewProgressbar,
      @NonNull TextView showTextId) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.ivFooterViewProgressbar = ivFooterViewProgressbar;
    this.showTextId = showTextId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup happens here, so this step cannot trigger the missing-view exception; a root
      // that is not a LinearLayout throws ClassCastException instead.
      LinearLayout footerView = (LinearLayout) rootView;

      id = R.id.iv_footer_view_progressbar;
      ImageView ivFooterViewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterViewProgressbar == null) {
        break missingId;
      }

      id = R.id.show_text_id;
      TextView showTextId = ViewBindings.findChildViewById(rootView, id);
      if (showTextId == null) {
        break missingId;
      }

      return new LayoutFooterViewBinding((LinearLayout) rootView, footerView,
          ivFooterViewProgressbar, showTextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
