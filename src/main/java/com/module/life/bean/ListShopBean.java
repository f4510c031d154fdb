/*
 * Carries the shop-list reply. Each shop has its id, name, logo, score, total goods count and a
 * short preview list of goods; each preview keeps only a name, image and price.
 */
package com.module.life.bean;

import java.util.List;

/**
 * ShopListShop 的回复：店铺列表，各带前几件商品、商品总数与评分（0–10，两分一颗星）
 */
public class ListShopBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private String name;
        private String logo;
        /**
         * Two points make one star, so 7 gives 3.5 stars and 10 gives 5.
         */
        private int evaluate;
        private int goodsSum;
        private List<GoodsList> goodsList;

        public int getId() { return id; }

        public String getName() { return name; }

        public String getLogo() { return logo; }

        public int getEvaluate() { return evaluate; }

        public int getGoodsSum() { return goodsSum; }

        public List<GoodsList> getGoodsList() { return goodsList; }

        public static class GoodsList {
            private String name;
            private String image;
            private double price;

            public String getName() { return name; }

            public String getImage() { return image; }

            public double getPrice() { return price; }
        }
    }
}
