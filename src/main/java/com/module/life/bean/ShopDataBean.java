/*
 * Models one shop page's reply. It holds the shop record itself (Items, a ShopEntity with contact,
 * favorite, style and fee fields), the top-level score, the showcase pictures, the activity lines,
 * the two-level goods types and the in-shop categories. Focus implements
 * CommonBanner.IBannerImage, so the showcase list can feed the banner widget, and each picture
 * keeps the goods id it points to.
 */
package com.module.life.bean;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

import java.util.List;

/**
 * ShopShopData 的回复：店铺、评分（0–10）、橱窗商品、动态（优惠）、商品类型与店内分类
 */
public class ShopDataBean {
    private Items items;
    /**
     * The score sits at the top level, outside the shop record held in items.
     */
    private int evaluate;
    private List<Focus> focus;
    private List<Dynamic> dynamic;
    private List<GoodsType> goodsType;
    private List<ShopGoodsType> shopGoodsType;

    public Items getItems() { return items; }

    public int getEvaluate() { return evaluate; }

    public List<Focus> getFocus() { return focus; }

    public List<Dynamic> getDynamic() { return dynamic; }

    public List<GoodsType> getGoodsType() { return goodsType; }

    public List<ShopGoodsType> getShopGoodsType() { return shopGoodsType; }

    /** 店铺；favoriteStatus "1" 已收藏, "0" 未收藏；style 1 为按分类列出商品 */
    public static class Items extends ShopEntity {
        private String image;
        private String phone;
        /**
         * Kept as text. setFavoriteStatus lets the page switch it between "1" and "0" after a
         * favorite change, without reloading the shop.
         */
        private String favoriteStatus;
        /**
         * An int, so style is checked as a number, unlike the string codes in ShopEntity.
         */
        private int style;
        /**
         * deliverFee, fullReduction and sendingFee are three separate amounts; no rule between
         * them is kept here.
         */
        private double deliverFee;
        private double fullReduction;
        private double sendingFee;

        public String getImage() { return image; }

        public String getPhone() { return phone; }

        public String getFavoriteStatus() { return favoriteStatus; }

        public void setFavoriteStatus(String favoriteStatus) { this.favoriteStatus = favoriteStatus; }

        public int getStyle() { return style; }

        public double getDeliverFee() { return deliverFee; }

        public double getFullReduction() { return fullReduction; }

        public double getSendingFee() { return sendingFee; }
    }

    public static class Focus implements CommonBanner.IBannerImage {
        private String image;
        private int goodsId;

        @Override
        public String getImage() { return image; }

        public int getGoodsId() { return goodsId; }
    }

    public static class Dynamic {
        private String name;

        public String getName() { return name; }
    }

    /** 商品类型：与商品列表的类型弹窗同一结构 */
    public static class GoodsType extends StoreGoodsTypeBean {
    }

    /** 店内分类；id -1 为占位 */
    public static class ShopGoodsType {
        private int id;
        private String name;

        public int getId() { return id; }

        /**
         * setId lets a caller put the placeholder -1 into a category it builds itself.
         */
        public void setId(int id) { this.id = id; }

        public String getName() { return name; }
    }
}
