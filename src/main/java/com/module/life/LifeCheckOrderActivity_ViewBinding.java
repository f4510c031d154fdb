/*
 * Binds the confirmation screen's views by ID to LifeCheckOrderActivity's fields, failing when a
 * required view is absent, and sends clicks on four views to its onViewClicked through debouncing
 * listeners. Each clickable view is kept in a field so unbind can remove its listener. unbind
 * works once: it clears the target's fields and the listeners, and a second call throws.
 */
package com.module.life;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;
import com.pribebex.hsej.R;

public class LifeCheckOrderActivity_ViewBinding implements Unbinder {
  private LifeCheckOrderActivity target;

  private View viewPayOnline;
  private View viewGoodsCash;
  private View viewSure;
  private View viewLeftBack;

  public LifeCheckOrderActivity_ViewBinding(LifeCheckOrderActivity target) {
    // Uses the activity window's decor view as the root for the ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LifeCheckOrderActivity_ViewBinding(final LifeCheckOrderActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.srv_check_order, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.cbOrderPayOnline = Utils.findRequiredViewAsType(source, R.id.cb_order_payOnline, "field 'cbOrderPayOnline'", CheckBox.class);
    // The same view object is stored in the field and in viewPayOnline, so unbind can remove its
    // listener after the field is cleared.
    View view = Utils.findRequiredView(source, R.id.ll_order_payOnline, "field 'llOrderPayOnline' and method 'onViewClicked'");
    target.llOrderPayOnline = Utils.castView(view, R.id.ll_order_payOnline, "field 'llOrderPayOnline'", LinearLayout.class);
    viewPayOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbOrderGoodsCash = Utils.findRequiredViewAsType(source, R.id.cb_order_goodsCash, "field 'cbOrderGoodsCash'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_order_goodsCash, "field 'llOrderGoodsCash' and method 'onViewClicked'");
    target.llOrderGoodsCash = Utils.castView(view, R.id.ll_order_goodsCash, "field 'llOrderGoodsCash'", LinearLayout.class);
    viewGoodsCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_check_order_price, "field 'tvCheckOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_order_sure, "field 'tvCheckOrderSure' and method 'onViewClicked'");
    target.tvCheckOrderSure = Utils.castView(view, R.id.tv_check_order_sure, "field 'tvCheckOrderSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // left_back is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.left_back, "method 'onViewClicked'");
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeCheckOrderActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.cbOrderPayOnline = null;
    target.llOrderPayOnline = null;
    target.cbOrderGoodsCash = null;
    target.llOrderGoodsCash = null;
    target.tvCheckOrderPrice = null;
    target.tvCheckOrderSure = null;

    viewPayOnline.setOnClickListener(null);
    viewPayOnline = null;
    viewGoodsCash.setOnClickListener(null);
    viewGoodsCash = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
