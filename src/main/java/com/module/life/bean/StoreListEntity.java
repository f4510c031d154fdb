/*
 * Carries a list of shop types, each with its int id, its name and the ShopEntity records listed
 * under it.
 */
package com.module.life.bean;

import java.util.List;

/**
 * GetHotShopTypeList 的回复：店铺类型，各带其店铺
 */
public class StoreListEntity {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private String name;
        private List<ShopEntity> shop;

        public int getId() { return id; }

        public String getName() { return name; }

        public List<ShopEntity> getShop() { return shop; }
    }
}
