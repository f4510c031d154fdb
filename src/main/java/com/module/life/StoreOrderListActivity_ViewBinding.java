/*
 * Binds the store order list activity's views from its layout. It finds the back button and the
 * search row, stores them in the activity's fields and routes their clicks to the activity's
 * onClick, then fills the tab strip and pager fields. unbind clears those fields and detaches both
 * click listeners, and it can succeed only once per binding.
 */
package com.module.life;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class StoreOrderListActivity_ViewBinding implements Unbinder {
  private StoreOrderListActivity target;

  /**
   * The clickable views are kept here so unbind can still reach them to remove their listeners
   * after the activity's fields have been nulled.
   */
  private View flBackView;
  private View llOrderSearchView;

  @UiThread
  public StoreOrderListActivity_ViewBinding(StoreOrderListActivity target) {
    // The window's decor view is the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreOrderListActivity_ViewBinding(final StoreOrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_search, "field 'llOrderSearch' and method 'onClick'");
    target.llOrderSearch = Utils.castView(view, R.id.ll_order_search, "field 'llOrderSearch'", LinearLayout.class);
    llOrderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabOrderStatusId = Utils.findRequiredViewAsType(source, R.id.tab_order_status_id, "field 'tabOrderStatusId'", TabLayout.class);
    target.vpOrderContainer = Utils.findRequiredViewAsType(source, R.id.vp_order_container, "field 'vpOrderContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the exception above instead
    // of running twice.
    this.target = null;

    target.flBack = null;
    target.llOrderSearch = null;
    target.tabOrderStatusId = null;
    target.vpOrderContainer = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    flBackView.setOnClickListener(null);
    flBackView = null;
    llOrderSearchView.setOnClickListener(null);
    llOrderSearchView = null;
  }
}
