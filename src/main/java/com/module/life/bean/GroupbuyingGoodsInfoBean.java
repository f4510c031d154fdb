/*
 * Group-buy goods detail reply wrapping a single Item. Item exposes every field through getters
 * only. It holds three lists: images adapted to BannerHolderView.Image, label strings of the kind
 * GroupBuyLabelAdapter shows, and DetailList packages.
 */
package com.module.life.bean;

import com.module.life.view.BannerHolderView;

import java.util.List;

/**
 * 团购商品详情（GroupBuyingGetGoodsInfo 的回复）：商品、图片、标签、套餐，与抢购的起止时间和服务器当前时间。
 */
public class GroupbuyingGoodsInfoBean {
    private Item item;

    public Item getItem() {
        return item;
    }

    public static class Item {
        private int id;
        private String name;
        private String digest;
        private String content;
        private String image;
        private String telephone;
        private String companyName;
        private String address;
        /**
         * Plain longs with no conversion in this class. Because nowTime comes from the reply,
         * comparing it with startTime and endTime does not involve the device clock.
         */
        private long startTime;
        private long endTime;
        private long nowTime;
        private long timeId;
        private int maxBuyNumber;
        /**
         * Stored on its own; this class does not compute it from the package prices.
         */
        private double minPrice;
        /**
         * Count only; the evaluations themselves are not part of this reply.
         */
        private int totalEvaluate;
        /**
         * A separate int, not derived from the size of detailList here.
         */
        private int detailNumber;
        private List<ImageList> imageList;
        private List<String> labelList;
        private List<DetailList> detailList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDigest() {
            return digest;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAddress() {
            return address;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getNowTime() {
            return nowTime;
        }

        public long getTimeId() {
            return timeId;
        }

        public int getMaxBuyNumber() {
            return maxBuyNumber;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public int getTotalEvaluate() {
            return totalEvaluate;
        }

        public int getDetailNumber() {
            return detailNumber;
        }

        public List<ImageList> getImageList() {
            return imageList;
        }

        public List<String> getLabelList() {
            return labelList;
        }

        public List<DetailList> getDetailList() {
            return detailList;
        }

        /** 一张商品图 */
        public static class ImageList implements BannerHolderView.Image {
            private String path;

            @Override
            public String getPath() {
                return path;
            }
        }

        /** 一种套餐：名称、说明（人数）、团购价与原价 */
        public static class DetailList {
            /**
             * The package id is a long, while the Item id is an int.
             */
            private long id;
            private String name;
            private String digest;
            private double price;
            /**
             * Both prices are kept as they are; nothing here checks that price is below money.
             */
            private double money;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDigest() {
                return digest;
            }

            public double getPrice() {
                return price;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
