/*
 * Carries a goods-list reply as a list of Items. Each item holds a goods id, name, image, sales
 * count, two amounts and the shop it belongs to.
 */
package com.module.life.bean;

import java.util.List;

/**
 * GoodsListGoods / GoodsListShopGoods 的回复：商品列表
 */
public class ListGoodsBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private String name;
        private String image;
        private int sales;
        private double price;
        private double money;
        /**
         * The owning shop. It stays null when the reply carries no shop, as in the shop-goods list
         * that reuses this class.
         */
        private ShopEntity shop;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getImage() { return image; }

        public int getSales() { return sales; }

        public double getPrice() { return price; }

        public double getMoney() { return money; }

        public ShopEntity getShop() { return shop; }
    }
}
