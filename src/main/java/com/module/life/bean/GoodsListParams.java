/*
 * Mutable set of goods-list filters, all Strings and serializable as a whole; any filter that is
 * not set is null.
 */
package com.module.life.bean;

import java.io.Serializable;

/**
 * 商品列表（GoodsListGoods）的查询条件：关键字、店铺、一级/二级类型、排序（all、sales、newGoods、priceAsc、priceDesc）
 */
public class GoodsListParams implements Serializable {
    private String name;
    /**
     * shopId is text here, unlike the numeric shop ids in the other beans.
     */
    private String shopId;
    private String parentType;
    private String subType;
    private String sort;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getShopId() { return shopId; }

    public void setShopId(String shopId) { this.shopId = shopId; }

    public String getParentType() { return parentType; }

    public void setParentType(String parentType) { this.parentType = parentType; }

    public String getSubType() { return subType; }

    public void setSubType(String subType) { this.subType = subType; }

    public String getSort() { return sort; }

    public void setSort(String sort) { this.sort = sort; }

    /** 清空全部条件 */
    public void clear() {
        name = null;
        shopId = null;
        parentType = null;
        subType = null;
        sort = null;
    }
}
