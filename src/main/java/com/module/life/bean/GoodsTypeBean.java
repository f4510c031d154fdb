/*
 * Goods detail reply: one Items record, its picture list and the review count. Items embeds its
 * ShopEntity and keeps newClasses as JSON text. NewClassItem mirrors one key/value entry of that
 * text, and ImageList adapts a picture path to BannerHolderView.Image.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 商品详情（GoodsGoodsData）：items 商品，imageList 轮播图，total 评价条数
 */
public class GoodsTypeBean {
    private Items items;
    private List<ImageList> imageList;
    /**
     * Review count, carried beside items rather than inside it.
     */
    private int total;

    public Items getItems() { return items; }

    public List<ImageList> getImageList() { return imageList; }

    public int getTotal() { return total; }

    public static class Items {
        private long id;
        private int shopId;
        private String name;
        private String image;
        private double price;
        private double money;
        private int sales;
        private int inventory;
        /** "0" 已下架 */
        private String status;
        /** "0" 已收藏 */
        private String favoriteStatus;
        /** 属性，[{"key":"口味","value":"微辣,中辣"}] 的 JSON 文本 */
        private String newClasses;
        /** 图文详情（html） */
        private String content;
        private ShopEntity shop;

        public long getId() { return id; }

        public int getShopId() { return shopId; }

        public String getName() { return name; }

        public String getImage() { return image; }

        public double getPrice() { return price; }

        public double getMoney() { return money; }

        public int getSales() { return sales; }

        public int getInventory() { return inventory; }

        public String getStatus() { return status; }

        public String getFavoriteStatus() { return favoriteStatus; }

        /**
         * The only setter among the goods fields, so the favorite state can be flipped in place,
         * e.g. to "0" after favoriting.
         */
        public void setFavoriteStatus(String favoriteStatus) { this.favoriteStatus = favoriteStatus; }

        public String getNewClasses() { return newClasses; }

        public String getContent() { return content; }

        public ShopEntity getShop() { return shop; }
    }

    public static class NewClassItem {
        private String key;
        /**
         * Holds a key's options as one comma-separated string, e.g. "a,b" for two choices; the
         * split is left to the caller.
         */
        private String value;

        public String getKey() { return key; }

        public String getValue() { return value; }
    }

    public static class ImageList implements com.module.life.view.BannerHolderView.Image {
        private String path;

        @Override
        public String getPath() { return path; }
    }
}
