/*
 * Binds the activity_edit_campus layout: a ConstraintLayout root with a navBar ConstraintLayout,
 * two TextViews (closeTv, saveBt) and a plain RecyclerView under the ID sr_refresh. inflate
 * produces the tree and passes its root to bind. bind resolves the four children in order and
 * returns a holder with fixed fields, or throws naming the first ID it could not find.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class ActivityEditCampusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ConstraintLayout navBar;

  @NonNull
  public final TextView saveBt;

  @NonNull
  public final RecyclerView srRefresh;

  private ActivityEditCampusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeTv,
      @NonNull ConstraintLayout navBar, @NonNull TextView saveBt,
      @NonNull RecyclerView srRefresh) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.navBar = navBar;
    this.saveBt = saveBt;
    this.srRefresh = srRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCampusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind then casts;
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_edit_campus, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so callers must pass a parent
      // whenever they ask for attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCampusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      ConstraintLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.save_bt;
      TextView saveBt = ViewBindings.findChildViewById(rootView, id);
      if (saveBt == null) {
        break missingId;
      }

      // Here sr_refresh is assigned to a RecyclerView; a view under this ID of an incompatible
      // class throws ClassCastException at this assignment.
      id = R.id.sr_refresh;
      RecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityEditCampusBinding((ConstraintLayout) rootView, closeTv, navBar, saveBt,
          srRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
