/*
 * Container with no fields of its own. ResultBean only groups two read-only shapes: GoodsBean for
 * one item and ShopBean for its shop.
 */
package com.module.life.bean;

/**
 * 单件商品和它的店铺（LifeUtil.getGoods、getShop 读的字段）
 */
public class GoodsDataEmtity {
    public static class ResultBean {
        public static class GoodsBean {
            private long id;
            private String name;
            private String image;
            /**
             * Kept as raw text; nothing here parses it.
             */
            private String newClasses;
            /**
             * money and price are separate doubles; this class does not relate or round them.
             */
            private double money;
            private double price;
            private int inventory;

            public long getId() { return id; }

            public String getName() { return name; }

            public String getImage() { return image; }

            public String getNewClasses() { return newClasses; }

            public double getMoney() { return money; }

            public double getPrice() { return price; }

            public int getInventory() { return inventory; }
        }

        public static class ShopBean {
            /**
             * The shop id is an int, while the goods id above is a long.
             */
            private int id;
            private String name;
            private String address;
            /**
             * The shop's money rules are raw doubles: new-customer discount and limit, sending
             * fee, discount, full reduction and delivery fee. No checks or defaults beyond 0.0
             * apply here.
             */
            private double newCustomerDiscount;
            private double newCustomerLimit;
            private double sendingFee;
            private double discount;
            private double fullReduction;
            private double deliverFee;

            public int getId() { return id; }

            public String getName() { return name; }

            public String getAddress() { return address; }

            public double getNewCustomerDiscount() { return newCustomerDiscount; }

            public double getNewCustomerLimit() { return newCustomerLimit; }

            public double getSendingFee() { return sendingFee; }

            public double getDiscount() { return discount; }

            public double getFullReduction() { return fullReduction; }

            public double getDeliverFee() { return deliverFee; }
        }
    }
}
