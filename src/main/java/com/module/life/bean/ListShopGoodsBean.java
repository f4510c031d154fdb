/*
 * Carries one shop's goods for a type, as entries that reuse ListGoodsBean.Items unchanged.
 */
package com.module.life.bean;

import java.util.List;

/**
 * GoodsListShopGoods 的回复：一个店铺某类型下的商品
 */
public class ListShopGoodsBean {
    private List<Items> items;

    public List<Items> getItems() { return items; }

    /** 与商品列表的商品项相同（店铺内的列表不带店铺） */
    public static class Items extends ListGoodsBean.Items {
    }
}
