/*
 * Binds each view field of SubmitOrderActivity to the view with the matching id, and later clears
 * them again. ButterKnife.bind in the activity's onCreate reaches this class, which looks up each
 * id under a source view and assigns it to the field. unbind sets the same thirteen fields back to
 * null and can succeed only once per binding.
 */
package com.pribebex.hsej.phaset.deals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hs.zhhs.common.widget.view.RoundImageView;
import com.module.life.view.AddOrDeleteView;
import com.pribebex.hsej.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind knows which activity to clear; it is set to null on unbind, which marks
   * the binding as spent.
   */
  private SubmitOrderActivity target;

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // the activity does just before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // naming the field from the quoted description in the message.
    target.imageLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", RoundImageView.class);
    target.shopOrderName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shopOrderName, "field 'shopOrderName'", TextView.class);
    target.rooms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rooms, "field 'rooms'", TextView.class);
    target.peoples = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.peoples, "field 'peoples'", TextView.class);
    target.priceTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The quantity control is looked up as the custom AddOrDeleteView type, so the layout must use
    // that class for this id.
    target.mAddOrDeleteView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.addOrDeleteView, "field 'mAddOrDeleteView'", AddOrDeleteView.class);
    target.subtractAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subtractAccount, "field 'subtractAccount'", TextView.class);
    target.editInput = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editInput, "field 'editInput'", TextView.class);
    target.addAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.addAccount, "field 'addAccount'", TextView.class);
    target.countMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.countMoney, "field 'countMoney'", TextView.class);
    target.subcommit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.subcommit, "field 'subcommit'", TextView.class);
    target.activitySubmitOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_submit_order, "field 'activitySubmitOrder'", LinearLayout.class);
    target.tvOldPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind call reaches this check and throws, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding cannot be reused after this point.
    this.target = null;

    // Drops the activity's references to its views so they are not kept alive after unbinding.
    target.imageLogo = null;
    target.shopOrderName = null;
    target.rooms = null;
    target.peoples = null;
    target.priceTv = null;
    target.mAddOrDeleteView = null;
    target.subtractAccount = null;
    target.editInput = null;
    target.addAccount = null;
    target.countMoney = null;
    target.subcommit = null;
    target.activitySubmitOrder = null;
    target.tvOldPrice = null;
  }
}
