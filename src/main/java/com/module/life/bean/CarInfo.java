/*
 * Cart reply with getters only. payType stays raw text, and items keeps the grouping by shop.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 购物车（ShoppingCarListShoppingCar）：按店铺分组的商品，payType 可用的付款方式
 */
public class CarInfo {
    private String payType;
    private List<ShopInfo> items;

    public String getPayType() { return payType; }

    public List<ShopInfo> getItems() { return items; }
}
