/*
 * Binds the view_dialog_item layout, a LinearLayout root holding a TextView and a separator view.
 * inflate builds the tree, attaches it only when asked, and then calls bind. bind finds
 * dialog_item_bt and then dialog_item_line, and throws a NullPointerException naming the first ID
 * that is missing.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogItemBt;

  /**
   * Typed as plain View, so bind accepts any view class under dialog_item_line.
   */
  @NonNull
  public final View dialogItemLine;

  private ViewDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogItemBt,
      @NonNull View dialogItemLine) {
    this.rootView = rootView;
    this.dialogItemBt = dialogItemBt;
    this.dialogItemLine = dialogItemLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached, and the root gets no LayoutParams from its
    // XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; addView does it when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup share the single throw after it.
    missingId: {
      id = R.id.dialog_item_bt;
      TextView dialogItemBt = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemBt == null) {
        break missingId;
      }

      id = R.id.dialog_item_line;
      View dialogItemLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemLine == null) {
        break missingId;
      }

      // Casting the root comes last, so a non-LinearLayout root fails with ClassCastException only
      // after both children were found.
      return new ViewDialogItemBinding((LinearLayout) rootView, dialogItemBt, dialogItemLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
