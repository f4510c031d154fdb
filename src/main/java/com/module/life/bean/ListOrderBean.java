/*
 * Models the paged my-orders reply: the orders, one payment-tools string and the cancel-reason
 * texts. Each order carries its shop, state codes, money parts, delivery contact and goods lines.
 * Only an order's status and remind date, and a goods line's status, have setters; every other
 * field is read-only once parsed.
 */
package com.module.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（OrdersListOrders，分页）：items 订单，payTools 可用的支付工具（含 "9" 走网页支付），reasonList 取消订单的原因。
 * 订单 status：1 待付款，2 已付款待接单，3 商家已接单，4、5 配送中，6 已收货，8 有商品在退款，9 已评价，10、11 已取消
 */
public class ListOrderBean {
    private List<Items> items;
    /**
     * A single string rather than a list, so any check on the available tools is made on its text.
     */
    private String payTools;
    private List<String> reasonList;

    public List<Items> getItems() { return items; }

    public String getPayTools() { return payTools; }

    public List<String> getReasonList() { return reasonList; }

    /**
     * Serializable, so an order can be put into an Intent or Bundle. The nested OrderDeliver and
     * OrderGoods implement it too, because serializing an order also serializes them; otherwise it
     * fails with NotSerializableException.
     */
    public static class Items implements Serializable {
        /**
         * The order id is a String, shopId is an int and a goods line's goodsId is a long. Keep
         * these types when passing ids between screens.
         */
        private String id;
        private String orderNum;
        private int shopId;
        private String shopName;
        /**
         * Uses the codes listed on the outer class. setStatus lets a screen change the shown state
         * in place, for example from 1 (awaiting payment) to 10 (cancelled), without reloading the
         * list.
         */
        private int status;
        /** "1" 在线支付，"2" 货到付款 */
        private String payType;
        /** "0" 商家配送，"1" 到店自取 */
        private String means;
        private double money;
        private double deliverFee;
        /**
         * discountMoney, firstDiscountMoney and fullDiscountMoney are kept as separate amounts
         * beside money and deliverFee. Nothing here computes one from another.
         */
        private double discountMoney;
        private double firstDiscountMoney;
        private double fullDiscountMoney;
        private String mealTime;
        private String address;
        private String userRemark;
        /**
         * Has a setter, so a screen can record a new remind time on the order object it already
         * holds.
         */
        private String remindDate;
        /** 骑手配送的状态：taken、picked、delivered、cancel */
        private String deliveryStatus;
        /** 是否显示退款 */
        private boolean is_show;
        private OrderDeliver orderDeliver;
        private List<OrderGoods> orderGoods;

        public String getId() { return id; }

        public String getOrderNum() { return orderNum; }

        public int getShopId() { return shopId; }

        public String getShopName() { return shopName; }

        public int getStatus() { return status; }

        public void setStatus(int status) { this.status = status; }

        public String getPayType() { return payType; }

        public String getMeans() { return means; }

        public double getMoney() { return money; }

        public double getDeliverFee() { return deliverFee; }

        public double getDiscountMoney() { return discountMoney; }

        public double getFirstDiscountMoney() { return firstDiscountMoney; }

        public double getFullDiscountMoney() { return fullDiscountMoney; }

        public String getMealTime() { return mealTime; }

        public String getAddress() { return address; }

        public String getUserRemark() { return userRemark; }

        public String getRemindDate() { return remindDate; }

        public void setRemindDate(String remindDate) { this.remindDate = remindDate; }

        public String getDeliveryStatus() { return deliveryStatus; }

        public boolean isIs_show() { return is_show; }

        public OrderDeliver getOrderDeliver() { return orderDeliver; }

        public List<OrderGoods> getOrderGoods() { return orderGoods; }

        public static class OrderDeliver implements Serializable {
            private String name;
            private String phone;
            private String address;
            private String building;

            public String getName() { return name; }

            public String getPhone() { return phone; }

            public String getAddress() { return address; }
        }

        public static class OrderGoods implements Serializable {
            private String id;
            private long goodsId;
            private String goodsName;
            private String goodsImage;
            private double price;
            private int number;
            private String newClasses;
            /** "0"、"1" 正常，"2"、"3" 退款中，"4" 退款已完成 */
            private String status;
            private String refundContent;
            private boolean isEvaluate;

            public String getId() { return id; }

            public long getGoodsId() { return goodsId; }

            public String getGoodsName() { return goodsName; }

            public String getGoodsImage() { return goodsImage; }

            public double getPrice() { return price; }

            public int getNumber() { return number; }

            public String getNewClasses() { return newClasses; }

            public String getStatus() { return status; }

            public void setStatus(String status) { this.status = status; }

            public String getRefundContent() { return refundContent; }

            public boolean isIsEvaluate() { return isEvaluate; }
        }
    }
}
