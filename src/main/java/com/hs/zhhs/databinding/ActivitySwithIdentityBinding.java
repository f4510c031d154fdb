/*
 * Binds the activity_swith_identity layout, exposing its ConstraintLayout root and a
 * SwipeRecyclerView stored as srRefresh. The id and type match the single child of the server-list
 * binding. The lookup here runs against this layout's own tree, so each binding holds its own
 * instance.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class ActivitySwithIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView srRefresh;

  private ActivitySwithIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView srRefresh) {
    this.rootView = rootView;
    this.srRefresh = srRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwithIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwithIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so it does not attach; a parent, if present, still supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_swith_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwithIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sr_refresh;
      SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      // Reached only when sr_refresh was found. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivitySwithIdentityBinding((ConstraintLayout) rootView, srRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
