/*
 * Wraps one order's number, description and amount so the order can travel between screens as a
 * Serializable extra. Both classes are Serializable, and the Item fields are final and set once in
 * the constructor.
 */
package com.pribebex.hsej.entity;

import java.io.Serializable;

/**
 * 下单的结果（SaveNewOrders 等返回的 item）：支付页 CommodityDetails、PayWebActivity 从 "tyfw_entity" 读它的订单号、说明和金额。
 */
public class PayResultEntity implements Serializable {
    private Item item;

    public PayResultEntity(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public static class Item implements Serializable {
        private final String orderNum;
        private final String description;
        /**
         * A double, so display code has to format it. For example, 12.5 prints raw as 12.5 rather
         * than 12.50.
         */
        private final double money;

        public Item(String orderNum, String description, double money) {
            this.orderNum = orderNum;
            this.description = description;
            this.money = money;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getDescription() {
            return description;
        }

        public double getMoney() {
            return money;
        }
    }
}
