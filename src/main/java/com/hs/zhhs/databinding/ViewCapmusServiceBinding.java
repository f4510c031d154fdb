/*
 * Binds a layout whose root is a CampusServiceListView and exposes that root again as
 * campusService, so both fields refer to one view. inflate inflates the layout unattached, adds it
 * to the parent only on request, and calls bind. bind checks the root for null and casts it for
 * both fields, with no child lookups.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.campus.adapter.CampusServiceListView;

public final class ViewCapmusServiceBinding implements ViewBinding {
  @NonNull
  private final CampusServiceListView rootView;

  @NonNull
  public final CampusServiceListView campusService;

  private ViewCapmusServiceBinding(@NonNull CampusServiceListView rootView,
      @NonNull CampusServiceListView campusService) {
    this.rootView = rootView;
    this.campusService = campusService;
  }

  @Override
  @NonNull
  public CampusServiceListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCapmusServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCapmusServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the list view root itself rather than the parent, so bind can cast it.
    View root = inflater.inflate(R.layout.view_capmus_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCapmusServiceBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as campusService; if the root is not a CampusServiceListView, this cast
    // throws ClassCastException.
    CampusServiceListView campusService = (CampusServiceListView) rootView;

    return new ViewCapmusServiceBinding((CampusServiceListView) rootView, campusService);
  }
}
