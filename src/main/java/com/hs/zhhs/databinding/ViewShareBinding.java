/*
 * Binds the view_share layout to typed fields: four LinearLayouts, a cancel TextView and two plain
 * Views under a ConstraintLayout root. Callers get a binding either from inflate, which inflates
 * the layout and delegates to bind, or by calling bind directly on a root that is already
 * inflated. bind checks the seven children in declaration order and fails on the first missing one
 * with a NullPointerException naming its ID. Each binding just holds the references it was built
 * with.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View because bind only confirms it exists, so any view class carrying this ID
   * satisfies the lookup. The same holds for topLine.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayoutTop;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWxBut;

  @NonNull
  public final LinearLayout shareWxPyq;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvCancel;

  private ViewShareBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayout linearLayoutTop, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWxBut, @NonNull LinearLayout shareWxPyq, @NonNull View topLine,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.line = line;
    this.linearLayoutTop = linearLayoutTop;
    this.shareQq = shareQq;
    this.shareWxBut = shareWxBut;
    this.shareWxPyq = shareWxPyq;
    this.topLine = topLine;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself. When attachToParent is true, the root is added with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout_top;
      LinearLayout linearLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTop == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_wx_but;
      LinearLayout shareWxBut = ViewBindings.findChildViewById(rootView, id);
      if (shareWxBut == null) {
        break missingId;
      }

      id = R.id.share_wx_pyq;
      LinearLayout shareWxPyq = ViewBindings.findChildViewById(rootView, id);
      if (shareWxPyq == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point. Casting the root to ConstraintLayout
      // assumes the layout's top element has that type.
      return new ViewShareBinding((ConstraintLayout) rootView, line, linearLayoutTop, shareQq,
          shareWxBut, shareWxPyq, topLine, tvCancel);
    }
    // For example, if line and linearLayout_top are found but share_qq is not, id is R.id.share_qq
    // and the exception message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
