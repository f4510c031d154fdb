/*
 * Binds a LinearLayout root holding a TextView, a RecyclerView and an ImageView, each found by id.
 * Both inflate overloads end in bind, which checks the three lookups in order and builds the
 * binding only when all succeed. Otherwise it throws a NullPointerException naming the first
 * missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewPopNoticesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final RecyclerView rcPage;

  /**
   * An ImageView here, though the same id is bound as a TextView in ViewPopCodeBinding; each
   * binding reads only its own layout.
   */
  @NonNull
  public final ImageView tvPopPrivacyAgree;

  private ViewPopNoticesBinding(@NonNull LinearLayout rootView, @NonNull TextView pageTv,
      @NonNull RecyclerView rcPage, @NonNull ImageView tvPopPrivacyAgree) {
    this.rootView = rootView;
    this.pageTv = pageTv;
    this.rcPage = rcPage;
    this.tvPopPrivacyAgree = tvPopPrivacyAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the root is added to it next when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pop_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopNoticesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.page_tv;
      TextView pageTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.rc_page;
      RecyclerView rcPage = ViewBindings.findChildViewById(rootView, id);
      if (rcPage == null) {
        break missingId;
      }

      id = R.id.tv_pop_privacy_agree;
      ImageView tvPopPrivacyAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvPopPrivacyAgree == null) {
        break missingId;
      }

      // Runs only when all three lookups returned views; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ViewPopNoticesBinding((LinearLayout) rootView, pageTv, rcPage, tvPopPrivacyAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
