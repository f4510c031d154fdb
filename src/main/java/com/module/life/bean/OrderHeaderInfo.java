/*
 * Holds one shop header row of the checkout list: a shop id and a shop name, set through setters.
 */
package com.module.life.bean;

/**
 * 结算列表里店铺的表头行（LifeUtil.createDataList）
 */
public class OrderHeaderInfo implements OrderInfo {
    private int shopId;
    private String shopName;

    public void setShopId(int shopId) { this.shopId = shopId; }

    public void setShopName(String shopName) { this.shopName = shopName; }
}
