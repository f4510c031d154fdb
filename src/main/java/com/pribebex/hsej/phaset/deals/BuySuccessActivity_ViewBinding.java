/*
 * Binds a BuySuccessActivity's rvCode RecyclerView through ButterKnife's Unbinder contract. The
 * one-argument constructor looks views up from the window's decor view, and unbind clears the
 * field again.
 */
package com.pribebex.hsej.phaset.deals;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.pribebex.hsej.R;

public class BuySuccessActivity_ViewBinding implements Unbinder {
  private BuySuccessActivity target;

  public BuySuccessActivity_ViewBinding(BuySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuySuccessActivity_ViewBinding(BuySuccessActivity target, View source) {
    this.target = target;

    target.rvCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_code, "field 'rvCode'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuySuccessActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCode = null;
  }
}
