/*
 * Models the life home-page reply as separate lists, one per section, plus two flags. Several
 * nested types only reuse shared shapes: GoodType reuses StoreGoodsTypeBean, HotShopList and
 * ShopList carry a ShopEntity, and ArtGoodsList extends CustomGoodsList. Banner implements
 * CommonBanner.IBannerImage, so the banner list can be given to the banner widget, which reads
 * each picture through getImage.
 */
package com.module.life.bean;

import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;

import java.util.List;

/**
 * MallHomeNewHome 的回复：生活首页的横幅、商品类型、热门店铺、店铺、推荐商品、团购、文创商品与模块
 */
public class NewLifeBean {
    private List<Banner> banner;
    private List<GoodType> goodType;
    private List<HotShopList> hotShopList;
    private List<ShopList> shopList;
    private List<CustomGoodsList> customGoodsList;
    private List<GroupBuying> groupBuying;
    private List<ArtGoodsList> artGoodsList;
    /**
     * The element type is Object, so this class fixes no shape for the elements.
     */
    private List<Object> artModule;
    /**
     * Both flags stay false when the reply leaves them out.
     */
    private boolean overheadPosition;
    private boolean isMealTime;

    public List<Banner> getBanner() { return banner; }

    public List<GoodType> getGoodType() { return goodType; }

    public List<HotShopList> getHotShopList() { return hotShopList; }

    public List<ShopList> getShopList() { return shopList; }

    public List<CustomGoodsList> getCustomGoodsList() { return customGoodsList; }

    public List<GroupBuying> getGroupBuying() { return groupBuying; }

    public List<ArtGoodsList> getArtGoodsList() { return artGoodsList; }

    public List<Object> getArtModule() { return artModule; }

    public boolean isOverheadPosition() { return overheadPosition; }

    /**
     * The getter for isMealTime is named isIsMealTime.
     */
    public boolean isIsMealTime() { return isMealTime; }

    /** type "0" 商品类型, "1" 店铺, "2" 商品, "3" 网页, "4" 店铺的商品类型 */
    public static class Banner implements CommonBanner.IBannerImage {
        private String image;
        /**
         * A String code, so compare it with equals against "0" to "4", not with ==.
         */
        private String type;
        private String nativeCode;
        private String targetId;
        private String targetUrl;
        /**
         * Advert id as a long; HotShopList carries the same kind of id.
         */
        private long advertId;

        @Override
        public String getImage() { return image; }

        public String getType() { return type; }

        public String getNativeCode() { return nativeCode; }

        public String getTargetId() { return targetId; }

        public String getTargetUrl() { return targetUrl; }

        public long getAdvertId() { return advertId; }
    }

    /** 商品类型：与商品列表的类型弹窗同一结构（LifeStoreGoodsListActivity 把它当 StoreGoodsTypeBean 读） */
    public static class GoodType extends StoreGoodsTypeBean {
    }

    public static class HotShopList {
        private long advertId;
        /**
         * The reply's shopId key holds a whole shop object rather than a number, so it is typed as
         * a ShopEntity subclass.
         */
        private ShopId shopId;

        public long getAdvertId() { return advertId; }

        public ShopId getShopId() { return shopId; }

        public static class ShopId extends ShopEntity {
        }
    }

    public static class ShopList {
        private ShopEntity shop;

        public ShopEntity getShop() { return shop; }
    }

    public static class CustomGoodsList {
        private int goodId;
        private String goodName;
        private String image;
        private double price;
        private int sales;
        private String shopStatus;

        public int getGoodId() { return goodId; }

        public String getGoodName() { return goodName; }

        public String getImage() { return image; }

        public double getPrice() { return price; }

        public int getSales() { return sales; }

        /**
         * Returns "" instead of null, so callers can compare the code with equals without first
         * checking for null.
         */
        public String getShopStatus() { return shopStatus == null ? "" : shopStatus; }
    }

    public static class GroupBuying {
        private long id;
        private String name;
        private String image;
        /**
         * The lowest price of the group deal.
         */
        private double minPrice;

        public long getId() { return id; }

        public String getName() { return name; }

        public String getImage() { return image; }

        public double getMinPrice() { return minPrice; }
    }

    /** 文创商品：推荐商品的字段，外加原价 money（price 为优惠价） */
    public static class ArtGoodsList extends CustomGoodsList {
        private double money;

        public double getMoney() { return money; }
    }
}
