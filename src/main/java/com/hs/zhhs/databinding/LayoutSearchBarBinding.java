/*
 * Binds the three child views of the layout_search_bar layout to typed fields: an EditText, an
 * ImageView and a TextView under a LinearLayout root. Both inflate overloads build the tree from
 * the layout resource and pass the root to bind. bind finds each child by ID in the order text
 * field, image, label. A lookup that returns null breaks out to code that turns the failing ID
 * into its resource name and throws a NullPointerException with it.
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

public final class LayoutSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final ImageView ivSearchContentDelete;

  @NonNull
  public final TextView tvSearchContentCancel;

  private LayoutSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchContent, @NonNull ImageView ivSearchContentDelete,
      @NonNull TextView tvSearchContentCancel) {
    this.rootView = rootView;
    this.etSearchContent = etSearchContent;
    this.ivSearchContentDelete = ivSearchContentDelete;
    this.tvSearchContentCancel = tvSearchContentCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created without a parent and left
    // detached, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_search_content;
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_search_content_delete;
      ImageView ivSearchContentDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchContentDelete == null) {
        break missingId;
      }

      id = R.id.tv_search_content_cancel;
      TextView tvSearchContentCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContentCancel == null) {
        break missingId;
      }

      // Reaching this return means all three lookups succeeded. The root is then cast to
      // LinearLayout, which throws ClassCastException if it is some other type.
      return new LayoutSearchBarBinding((LinearLayout) rootView, etSearchContent,
          ivSearchContentDelete, tvSearchContentCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
