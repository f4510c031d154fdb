/*
 * Binds the view_dialog_select layout, a LinearLayout root holding a RecyclerView list, a cancel
 * Button and a title TextView. inflate builds the tree, attaches it when asked, and then calls
 * bind. bind looks up dialog_recycler, mBtn_Cancel and mTv_Title in that order. The first one not
 * found ends the lookups with a NullPointerException whose message carries that ID's resource
 * name.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewDialogSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dialogRecycler;

  @NonNull
  public final Button mBtnCancel;

  @NonNull
  public final TextView mTvTitle;

  private ViewDialogSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dialogRecycler, @NonNull Button mBtnCancel,
      @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.dialogRecycler = dialogRecycler;
    this.mBtnCancel = mBtnCancel;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by inflate; passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSelectBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // Any missing child breaks out of this block to the shared throw; reaching the return means
    // all three exist.
    missingId: {
      id = R.id.dialog_recycler;
      RecyclerView dialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecycler == null) {
        break missingId;
      }

      id = R.id.mBtn_Cancel;
      Button mBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (mBtnCancel == null) {
        break missingId;
      }

      id = R.id.mTv_Title;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new ViewDialogSelectBinding((LinearLayout) rootView, dialogRecycler, mBtnCancel,
          mTvTitle);
    }
    // Example: without mTv_Title, id is still R.id.mTv_Title, and the message ends with its
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
