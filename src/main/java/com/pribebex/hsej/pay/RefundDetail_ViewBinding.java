/*
 * ButterKnife binder for RefundDetail that looks up its six views by id and stores them in its
 * fields. unbind clears both sides.
 */
package com.pribebex.hsej.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.hsej.R;

public class RefundDetail_ViewBinding implements Unbinder {
  private RefundDetail target;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public RefundDetail_ViewBinding(RefundDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetail_ViewBinding(RefundDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is the wrong type; the money
    // text view is bound to the id et_refund_money.
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.et_refund_money, "field 'tvRefundMoney'", TextView.class);
    target.etRefundReason = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'etRefundReason'", EditText.class);
    target.tvRefundInfo = Utils.findRequiredViewAsType(source, R.id.tv_refund_info, "field 'tvRefundInfo'", TextView.class);
    target.llRefundInfo = Utils.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'llRefundInfo'", LinearLayout.class);
    target.btnRefundSubmit = Utils.findRequiredViewAsType(source, R.id.btn_refund_submit, "field 'btnRefundSubmit'", Button.class);
    target.llGoodsContainer = Utils.findRequiredViewAsType(source, R.id.ll_goods_container, "field 'llGoodsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RefundDetail target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are set to null so the activity no longer holds them after unbinding.
    target.tvRefundMoney = null;
    target.etRefundReason = null;
    target.tvRefundInfo = null;
    target.llRefundInfo = null;
    target.btnRefundSubmit = null;
    target.llGoodsContainer = null;
  }
}
