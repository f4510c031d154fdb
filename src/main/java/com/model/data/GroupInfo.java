/*
 * Holds one group's delivery and discount settings as plain fields that are read and written only
 * through getters and setters, on top of whatever BaseInfo supplies. No method here derives or
 * checks a value, so each getter returns exactly what was last set. Unset fields keep Java's
 * defaults: null for the String and JSONArray fields and 0 for the numeric ones.
 */
package com.model.data;

import org.json.JSONArray;

public class GroupInfo extends BaseInfo {
    private String address;//地址
    private String deliver;//配送
    private String fullReduction;//满减
    private String isFirst;//是否是首单
    /**
     * The JSONArray fields store the caller's array reference as is, so a change made to an array
     * after setting or getting it shows up in this object too.
     */
    private JSONArray timeList;//上下午
    private double deliverFee;//配送费和起步
    private double discount;//折扣
    private JSONArray fullDiscount;//满减每一项
    private double newCustomerDiscount;//新用户折扣
    private double newCustomerLimit;//新用户优惠数量
    /**
     * Stays 0 until setReserveStatus is called, because this class gives the int field no other
     * starting value.
     */
    private int reserveStatus;//预约模式
    private JSONArray currentTimes;//立即配送
    private JSONArray reserveTimes;//预约配送

    public double getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(double deliverFee) {
        this.deliverFee = deliverFee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }

    public String getFullReduction() {
        return fullReduction;
    }

    public void setFullReduction(String fullReduction) {
        this.fullReduction = fullReduction;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public double getNewCustomerLimit() {
        return newCustomerLimit;
    }

    public void setNewCustomerLimit(double newCustomerLimit) {
        this.newCustomerLimit = newCustomerLimit;
    }

    /**
     * Returns the stored array itself rather than a copy, and returns null if setTimeList was
     * never called.
     */
    public JSONArray getTimeList() {
        return timeList;
    }

    public void setTimeList(JSONArray timeList) {
        this.timeList = timeList;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getNewCustomerDiscount() {
        return newCustomerDiscount;
    }

    public void setNewCustomerDiscount(double newCustomerDiscount) {
        this.newCustomerDiscount = newCustomerDiscount;
    }

    public JSONArray getFullDiscount() {
        return fullDiscount;
    }

    public void setFullDiscount(JSONArray fullDiscount) {
        this.fullDiscount = fullDiscount;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(int reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public JSONArray getCurrentTimes() {
        return currentTimes;
    }

    public void setCurrentTimes(JSONArray currentTimes) {
        this.currentTimes = currentTimes;
    }

    public JSONArray getReserveTimes() {
        return reserveTimes;
    }

    public void setReserveTimes(JSONArray reserveTimes) {
        this.reserveTimes = reserveTimes;
    }
}
