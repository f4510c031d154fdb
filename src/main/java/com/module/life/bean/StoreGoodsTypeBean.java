/*
 * Holds one top-level goods type and its child types, each with a goods count. Ids are Strings at
 * both levels, and children stays null if the reply leaves it out.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 商品类型（两级）：一级类型带其子类型，各带商品数
 */
public class StoreGoodsTypeBean {
    private String id;
    private String name;
    private int goodsSum;
    private List<Children> children;

    public String getId() { return id; }

    public String getName() { return name; }

    public int getGoodsSum() { return goodsSum; }

    public List<Children> getChildren() { return children; }

    public static class Children {
        private String id;
        private String name;
        private int goodsSum;

        public String getId() { return id; }

        public String getName() { return name; }

        public int getGoodsSum() { return goodsSum; }
    }
}
