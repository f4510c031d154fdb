/*
 * Holds the shop record that several replies share and that other types extend. The status codes
 * are kept as strings.
 */
package com.module.life.bean;

/**
 * 店铺：热门店铺列表、商品详情里的店铺；isBusiness "7" 休息中, "8" 已打烊, "9" 已关闭
 */
public class ShopEntity {
    private int id;
    private String name;
    private String logo;
    private String intro;
    private String isBusiness;
    private String deliver;
    /** "1" 只接受预订 */
    private String reserveStatus;

    public int getId() { return id; }

    public String getName() { return name; }

    public String getLogo() { return logo; }

    public String getIntro() { return intro; }

    /**
     * Returns "" for null, so equals checks and a switch on the code never meet null; a switch on
     * a null String throws.
     */
    public String getIsBusiness() { return isBusiness == null ? "" : isBusiness; }

    public String getDeliver() { return deliver; }

    public String getReserveStatus() { return reserveStatus; }
}
