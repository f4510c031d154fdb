/*
 * Binds the life section layout, a ConstraintLayout holding a title, two other text views, two
 * linear layouts and a RecyclerView. Callers build it through inflate, which then calls bind, or
 * call bind on an existing root. bind checks the six children in order and throws at the first one
 * that is absent. The class does nothing beyond looking views up; filling the list and handling
 * clicks are left to the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ViewItemLifeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView hitTv;

  @NonNull
  public final LinearLayout llMore;

  /**
   * Only looked up here. No adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tvLifeTitle;

  private ViewItemLifeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView editTv,
      @NonNull TextView hitTv, @NonNull LinearLayout llMore, @NonNull RecyclerView rvData,
      @NonNull LinearLayout topLl, @NonNull TextView tvLifeTitle) {
    this.rootView = rootView;
    this.editTv = editTv;
    this.hitTv = hitTv;
    this.llMore = llMore;
    this.rvData = rvData;
    this.topLl = topLl;
    this.tvLifeTitle = tvLifeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds the root to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.view_item_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemLifeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Six lookups, each storing its id in id before searching, so a break leaves the id of the
    // first child not found.
    missingId: {
      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.hit_tv;
      TextView hitTv = ViewBindings.findChildViewById(rootView, id);
      if (hitTv == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_life_title;
      TextView tvLifeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last. A wrong root type is only detected after every child
      // lookup has passed.
      return new ViewItemLifeBinding((ConstraintLayout) rootView, editTv, hitTv, llMore, rvData,
          topLl, tvLifeTitle);
    }
    // For example, if hit_tv is absent, the message ends with the resource name of R.id.hit_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
