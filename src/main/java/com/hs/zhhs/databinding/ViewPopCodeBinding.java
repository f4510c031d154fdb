/*
 * Binds a view tree rooted in a LinearLayout that holds three ImageViews, one EditText and two
 * TextViews. Each inflate overload hands the inflated root to bind, which resolves the six
 * children in a fixed order and constructs the binding only when every one is present. The first
 * absent id ends the call with a NullPointerException naming it.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewPopCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final EditText codeTv;

  @NonNull
  public final ImageView refreshIv;

  /**
   * Typed as TextView here, while the same id is bound as an ImageView in ViewPopNoticesBinding.
   * That works because each binding searches only under its own root.
   */
  @NonNull
  public final TextView tvPopPrivacyAgree;

  @NonNull
  public final TextView tvPopPrivacyTip;

  private ViewPopCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBt,
      @NonNull ImageView codeImage, @NonNull EditText codeTv, @NonNull ImageView refreshIv,
      @NonNull TextView tvPopPrivacyAgree, @NonNull TextView tvPopPrivacyTip) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.codeImage = codeImage;
    this.codeTv = codeTv;
    this.refreshIv = refreshIv;
    this.tvPopPrivacyAgree = tvPopPrivacyAgree;
    this.tvPopPrivacyTip = tvPopPrivacyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back. When attachToParent is
    // true, the next step adds it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.view_pop_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.close_bt;
      ImageView closeBt = ViewBindings.findChildViewById(rootView, id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.code_image;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      // This id must resolve to an EditText or a subclass of it; a view of another class fails the
      // assignment with a ClassCastException.
      id = R.id.code_tv;
      EditText codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.tv_pop_privacy_agree;
      TextView tvPopPrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyAgree == null) {
        break missingId;
      }

      id = R.id.tv_pop_privacy_tip;
      TextView tvPopPrivacyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyTip == null) {
        break missingId;
      }

      return new ViewPopCodeBinding((LinearLayout) rootView, closeBt, codeImage, codeTv, refreshIv,
          tvPopPrivacyAgree, tvPopPrivacyTip);
    }
    // The message uses the resource name of the id that was being looked up when the block exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
