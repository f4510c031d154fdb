/*
 * Callback called with the one ordered goods entry chosen for evaluation.
 */
package com.module.life.interfaces;

import com.module.life.bean.ListOrderBean;

public interface OnEvaluateListener {
    void onEvaluate(ListOrderBean.Items.OrderGoods goods);
}
