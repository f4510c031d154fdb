/*
 * Binds the fragment_server layout, whose LinearLayout root holds a NavbarView and a
 * SwipeRecyclerView. inflate creates the tree, and bind resolves both children by id, throwing if
 * either is absent.
 */
package com.hs.zhhs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.home.view.NavbarView;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

public final class FragmentServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavbarView nanBar;

  @NonNull
  public final SwipeRecyclerView srRefresh;

  private FragmentServerBinding(@NonNull LinearLayout rootView, @NonNull NavbarView nanBar,
      @NonNull SwipeRecyclerView srRefresh) {
    this.rootView = rootView;
    this.nanBar = nanBar;
    this.srRefresh = srRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate overloads, attaching is left to addView so the returned view is the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the lookup that failed.
    int id;
    // nan_bar is checked before sr_refresh, so when both are missing the message names nan_bar.
    missingId: {
      id = R.id.nan_bar;
      NavbarView nanBar = ViewBindings.findChildViewById(rootView, id);
      if (nanBar == null) {
        break missingId;
      }

      id = R.id.sr_refresh;
      SwipeRecyclerView srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a tree with another root type throws
      // ClassCastException rather than the missing-view NullPointerException.
      return new FragmentServerBinding((LinearLayout) rootView, nanBar, srRefresh);
    }
    // Only a break out of the block reaches here, with id still set to the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
