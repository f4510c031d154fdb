/*
 * Callbacks for actions on one order (remind, confirm, take meal, cancel), each given the order
 * item and its list position.
 */
package com.module.life.interfaces;

import com.module.life.bean.ListOrderBean;

public interface OnStoreOrderListener {
    void reminders(int position, ListOrderBean.Items item);

    void confirm(int position, ListOrderBean.Items item);

    void takeMeal(int position, ListOrderBean.Items item);

    void cancelOrder(int position, ListOrderBean.Items item);
}
