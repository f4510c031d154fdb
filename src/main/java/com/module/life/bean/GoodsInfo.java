/*
 * Cart or checkout line item. It inherits the check flag and titles from CheckInfo and adds ids,
 * pricing, quantity, stock and options. Most fields have setters, so a line can be built or edited
 * locally.
 */
package com.module.life.bean;

/**
 * 购物车、结算里的一件商品（ShoppingCarListShoppingCar 的 goods，ImmediatePay 的 items.goods）
 */
public class GoodsInfo extends CheckInfo {
    /**
     * shoppingCarId, color and size have getters only, so they cannot be changed through this
     * class.
     */
    private long shoppingCarId;
    private long goodsId;
    private int shopId;
    private String goodsName;
    private String image;
    private double price;
    private double money;
    private int number;
    private int inventory;
    private String newClasses;
    private String color;
    private String size;

    public long getShoppingCarId() { return shoppingCarId; }

    public long getGoodsId() { return goodsId; }

    public void setGoodsId(long goodsId) { this.goodsId = goodsId; }

    public int getShopId() { return shopId; }

    public void setShopId(int shopId) { this.shopId = shopId; }

    public String getGoodsName() { return goodsName; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public double getPrice() { return price; }

    public void setPrice(double price) { this.price = price; }

    public double getMoney() { return money; }

    public void setMoney(double money) { this.money = money; }

    public int getNumber() { return number; }

    public void setNumber(int number) { this.number = number; }

    public int getInventory() { return inventory; }

    public void setInventory(int inventory) { this.inventory = inventory; }

    public String getNewClasses() { return newClasses; }

    public void setNewClasses(String newClasses) { this.newClasses = newClasses; }

    public String getColor() { return color; }

    public String getSize() { return size; }

    /**
     * Shallow copy through Object.clone. Every field is a primitive or a String, so the copy's
     * setters never change the original. The inherited check, title and subTitle are copied too.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
