/*
 * Base for selectable rows: a check flag plus title and subtitle text, all mutable. It implements
 * Cloneable so that subclasses such as GoodsInfo can call super.clone().
 */
package com.module.life.bean;

/**
 * 可勾选的一项：购物车里的店铺和商品、结算页的配送方式和优惠方式（TypePopWindow 单选）
 */
public class CheckInfo implements Cloneable {
    private boolean check;
    private String title;
    private String subTitle;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
