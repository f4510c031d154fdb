/*
 * Binds HomeFragment's views for ButterKnife. The constructor looks up each required view in
 * source, stores it in the fragment's fields, and gives the three clickable views listeners that
 * forward to HomeFragment.onClick. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may be called only once.
 */
package com.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.pribebex.hsej.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected with
   * IllegalStateException.
   */
  private HomeFragment target;

  private View ivHomeBackTopView;

  private View llHomeSearchView;

  private View llHomeMenuView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_home_back_top, "field 'ivHomeBackTop' and method 'onClick'");
    target.ivHomeBackTop = Utils.castView(view, R.id.iv_home_back_top, "field 'ivHomeBackTop'", ImageView.class);
    ivHomeBackTopView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in rapid succession, so onClick
    // does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llHomeSearch is taken from nav_bar, while the search click handler below is attached to the
    // separate ll_home_search view.
    target.llHomeSearch = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'llHomeSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_home_search, "method 'onClick'");
    llHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_home_menu has no field in the fragment; the view is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_home_menu, "method 'onClick'");
    llHomeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.ivHomeBackTop = null;
    target.llHomeSearch = null;

    ivHomeBackTopView.setOnClickListener(null);
    ivHomeBackTopView = null;
    llHomeSearchView.setOnClickListener(null);
    llHomeSearchView = null;
    llHomeMenuView.setOnClickListener(null);
    llHomeMenuView = null;
  }
}
