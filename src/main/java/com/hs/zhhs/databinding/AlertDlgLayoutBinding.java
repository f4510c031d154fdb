/*
 * Binds the alert_dlg_layout layout: bind finds a LinearLayout with id bottom_view_id and two
 * TextViews, message and title, under a RelativeLayout root and stores them in final fields. The
 * inflate overloads only build the tree and feed its root to bind, so a missing or wrongly typed
 * view fails there, at binding time.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;

public final class AlertDlgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomViewId;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private AlertDlgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomViewId, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomViewId = bottomViewId;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDlgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDlgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root that bind expects; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert_dlg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDlgLayoutBinding bind(@NonNull View rootView) {
    // The id of the last view looked up is kept for the error message.
    int id;
    // The first failed lookup leaves id set to its constant and jumps past the return; e.g. with
    // message absent, bottom_view_id was found and title is never looked up.
    missingId: {
      id = R.id.bottom_view_id;
      LinearLayout bottomViewId = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewId == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root element to remain a RelativeLayout.
      return new AlertDlgLayoutBinding((RelativeLayout) rootView, bottomViewId, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
