/*
 * Mutable holder for the values of one order: shop identity and address, item count and amount,
 * discount settings, chosen delivery means and fee, and the user's remark. Every accessor only
 * stores or returns its field, with no checks or derived values. It implements the empty OrderInfo
 * interface so it can be passed as that type. Many fields share names with ShopInfo, but shopId is
 * a long here where ShopInfo uses an int, and discountType is an int where ShopInfo holds a
 * DiscountType object.
 */
package com.module.life.bean;

import java.util.List;

public class OrderBottomInfo implements OrderInfo {
    private long shopId;
    private String address;// 商家地址
    private String shopName;
    /**
     * Kept as a String; nothing here reads it as a yes/no flag.
     */
    private String isFirst;
    private List<String> currentTimes;
    private int totality;
    /**
     * 配送方式
     */
    private String deliver;
    /**
     * Per ShopInfo's comment on the same field, this is the first-purchase cost price.
     */
    private double shopPrice;
    private double discount;// 商家折扣力度
    private double fullReduction;// 商户优惠方式的满减金额
    private double newCustomerDiscount;// 新用户立减
    private double newCustomerLimit;// 新用户消费金额限制
    /**
     * 配送费
     */
    private double deliverFee;
    /**
     * 所选配送方式，详见{@link DeliveryType}
     */
    private int means;
    /**
     * A plain int code, so a caller holding ShopInfo's DiscountType object must convert it before
     * storing.
     */
    private int discountType;// 优惠方式
    /**
     * 用户备注信息
     */
    private String userRemark;
    /**
     * 商品金额
     */
    private double money;
    /**
     * Nothing here derives this from money, discount or fullReduction; it holds whatever the
     * caller sets.
     */
    private double discountAmount;

    public long getShopId() {
        return shopId;
    }

    /**
     * An int shop ID from ShopInfo widens to long without a cast.
     */
    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    /**
     * 获得首次购买新用户优惠金额
     *
     * @return 优惠
     */
    public double getNewCustomerDiscount() {
        return newCustomerDiscount;
    }

    /**
     * 设置首次购买新用户优惠金额
     *
     * @param newCustomerDiscount 优惠
     */
    public void setNewCustomerDiscount(double newCustomerDiscount) {
        this.newCustomerDiscount = newCustomerDiscount;
    }

    /**
     * 获得配送费
     *
     * @return 配送费
     */
    public double getDeliverFee() {
        return deliverFee;
    }

    /**
     * 设置配送费
     *
     * @param deliverFee 配送费
     */
    public void setDeliverFee(double deliverFee) {
        // Stored as given; the full-reduction waiver in DeliveryType is not applied again here.
        this.deliverFee = deliverFee;
    }

    /**
     * 获得所选配送方式，详见{@link DeliveryType}
     *
     * @return 0：商家配送 1：买家自取
     */
    public int getMeans() {
        return means;
    }

    /**
     * 设置所选配送方式，详见{@link DeliveryType}
     *
     * @param means 0：商家配送 1：买家自取
     */
    public void setMeans(int means) {
        // No range check: values other than 0 and 1, such as DeliveryType's -1, are stored as
        // given.
        this.means = means;
    }

    /**
     * 获得用户备注信息
     *
     * @return 用户备注信息
     */
    public String getUserRemark() {
        return userRemark;
    }

    /**
     * 设置用户备注信息
     *
     * @param userRemark 用户备注信息
     */
    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getTotality() {
        return totality;
    }

    public void setTotality(int totality) {
        this.totality = totality;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        // Setting money does not update totality, discountAmount or any other field.
        this.money = money;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getFullReduction() {
        return fullReduction;
    }

    public void setFullReduction(double fullReduction) {
        this.fullReduction = fullReduction;
    }

    public double getNewCustomerLimit() {
        return newCustomerLimit;
    }

    public void setNewCustomerLimit(double newCustomerLimit) {
        this.newCustomerLimit = newCustomerLimit;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // ShopInfo.getAddress replaces an empty address with an empty string, but here a null
        // address stays null.
        this.address = address;
    }
}
