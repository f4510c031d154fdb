/*
 * Holds one goods line of the checkout list as a plain mutable object: shop, goods and cart ids,
 * picture, name, quantity, current and old price, and colour and spec texts.
 */
package com.module.life.bean;

/**
 * 结算列表里的一件商品（LifeUtil.createOrderItemInfo，createOrderMsg 读回）
 */
public class OrderItemInfo implements OrderInfo {
    private int shopId;
    private long goodsId;
    /**
     * A long that stays 0 until setShoppingCarId is called.
     */
    private long shoppingCarId;
    private String image;
    private String goodsName;
    private int number;
    /**
     * goodsPrice is the current price and goodsOldPrice the old one. The old price only has a
     * setter.
     */
    private double goodsPrice;
    private double goodsOldPrice;
    /**
     * colour and spec have getters but no setters, so they stay null unless something else fills
     * them.
     */
    private String colour;
    private String spec;

    public int getShopId() { return shopId; }

    public void setShopId(int shopId) { this.shopId = shopId; }

    public long getGoodsId() { return goodsId; }

    public void setGoodsId(long goodsId) { this.goodsId = goodsId; }

    public long getShoppingCarId() { return shoppingCarId; }

    public void setShoppingCarId(long shoppingCarId) { this.shoppingCarId = shoppingCarId; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public String getGoodsName() { return goodsName; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public int getNumber() { return number; }

    public void setNumber(int number) { this.number = number; }

    public double getGoodsPrice() { return goodsPrice; }

    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }

    public void setGoodsOldPrice(double goodsOldPrice) { this.goodsOldPrice = goodsOldPrice; }

    public String getColour() { return colour; }

    public String getSpec() { return spec; }
}
