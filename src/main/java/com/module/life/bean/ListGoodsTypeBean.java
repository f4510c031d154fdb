/*
 * Carries the goods-type lookup reply as a list of types, each with its own id, its name and the
 * id of its parent type.
 */
package com.module.life.bean;

import java.util.List;

/**
 * GoodsTypeListGoodsType 的回复：某类型（nativeCode）所在的类型，带其上级类型 id
 */
public class ListGoodsTypeBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    public static class Items {
        private int id;
        private String name;
        /**
         * An int that stays 0 if the reply never sets it.
         */
        private int parentId;

        public int getId() { return id; }

        public String getName() { return name; }

        public int getParentId() { return parentId; }
    }
}
