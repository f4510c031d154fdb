/*
 * The outer class has no fields and only scopes ItemsEntity. ItemsEntity is the bean Gson fills
 * for one second-hand or lost item, and the details screen parses it from the item object.
 * ItemsEntity and its images are Serializable, so a whole item with its images can go in an Intent
 * extra.
 */
package com.pribebex.hsej.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 二手物品与失物招领（SecondHandandLost*）的一条：名称、价格、说明、联系人、交易方式与图片；发布页编辑时以
 * "second_handand_entity" 传入。
 */
public class SecondHandEntity {

    public static class ItemsEntity implements Serializable {
        private int id;
        private String name;
        /**
         * A string, shown after a currency sign on the details screen and blanked there for lost
         * items.
         */
        private String price;
        private String content;
        private String linkMan;
        private String phone;
        /**
         * An int, so it reads 0 when absent.
         */
        private int tradingType;
        private List<ImagesEntity> images;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public String getLinkMan() {
            return linkMan;
        }

        public String getPhone() {
            return phone;
        }

        public int getTradingType() {
            return tradingType;
        }

        public List<ImagesEntity> getImages() {
            return images;
        }

        public static class ImagesEntity implements Serializable {
            private int id;
            private String path;

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
