/*
 * The constructor fills only title through CheckInfo, so check stays false and subTitle null; type
 * and money cannot change afterwards.
 */
package com.module.life.bean;

/**
 * 结算页的优惠方式：type 2 折扣优惠，3 新用户优惠（LifeUtil.DISCOUNTTYPE_*），money 优惠金额
 */
public class DiscountType extends CheckInfo {
    private int type;
    private double money;

    public DiscountType(String title, int type, double money) {
        setTitle(title);
        this.type = type;
        this.money = money;
    }

    public int getType() { return type; }

    public double getMoney() { return money; }
}
