/*
 * Binds view_pop_discuss_menu, a LinearLayout root with two LinearLayout rows and one TextView, to
 * typed fields. bind looks up ll_delete, ll_report and tv_reply in that order and builds the
 * instance only when all three exist. Both inflate overloads end in bind.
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

public final class ViewPopDiscussMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView tvReply;

  private ViewPopDiscussMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llReport, @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.llReport = llReport;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopDiscussMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater is called with false so that
   * its result is the menu root, and that root is added to parent afterwards.
   */
  @NonNull
  public static ViewPopDiscussMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pop_discuss_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopDiscussMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with ll_report absent, ll_delete is found, id is then set to R.id.ll_report, its
    // lookup returns null, and the exception names ll_report.
    missingId: {
      id = R.id.ll_delete;
      // findChildViewById returns the view as the declared local type. A view with this id but of
      // another class fails with ClassCastException rather than null.
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewPopDiscussMenuBinding((LinearLayout) rootView, llDelete, llReport, tvReply);
    }
    // Converts the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
