/*
 * Callbacks to request or withdraw a refund on goods, each given the goods entry and its list
 * position.
 */
package com.module.life.interfaces;

import com.module.life.bean.ListOrderBean;

public interface OnGoodsRefundListener {
    void refund(int position, ListOrderBean.Items.OrderGoods goods);

    void cancelRefund(int position, ListOrderBean.Items.OrderGoods goods);
}
