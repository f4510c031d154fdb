/*
 * Binds the view_pop_comment layout, a LinearLayout root with a submit Button and an EditText, to
 * typed fields. Each inflate overload passes the new tree to bind. bind needs both children;
 * otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewPopCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommentPopSubmit;

  @NonNull
  public final EditText etCommentPopEdit;

  private ViewPopCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommentPopSubmit, @NonNull EditText etCommentPopEdit) {
    this.rootView = rootView;
    this.btnCommentPopSubmit = btnCommentPopSubmit;
    this.etCommentPopEdit = etCommentPopEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Inflating
   * with false first keeps the returned view as the layout root for bind.
   */
  @NonNull
  public static ViewPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The button is checked before the edit text. If both are missing, the message names
    // btn_comment_pop_submit.
    missingId: {
      id = R.id.btn_comment_pop_submit;
      Button btnCommentPopSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentPopSubmit == null) {
        break missingId;
      }

      id = R.id.et_comment_pop_edit;
      EditText etCommentPopEdit = ViewBindings.findChildViewById(rootView, id);
      if (etCommentPopEdit == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewPopCommentBinding((LinearLayout) rootView, btnCommentPopSubmit,
          etCommentPopEdit);
    }
    // The id held at the break is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
