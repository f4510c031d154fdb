/*
 * Immutable holder for the five string values of a pay-type request: order number, deal number,
 * pay type, money and goods name. Values are collected on the nested Builder through chained
 * setters, each returning the same builder. They are copied into final fields only when build()
 * runs, and the private constructor leaves build() as the only way to get an instance. Any value
 * never set stays null, and nothing is checked or parsed, so money stays text.
 */
package com.hs.zhhs.common.widget.pay;

public class GetPayTypeParams {

    public String getOrderNum() {
        return orderNum;
    }

    private final String orderNum;
    public String getDealNumber() {
        return dealNumber;
    }

    public String getPayType() {
        return payType;
    }

    public String getMoney() {
        return money;
    }

    public String getGoodsName() {
        return goodsName;
    }

    private final String  dealNumber,payType,money,goodsName;

    private GetPayTypeParams(Builder builder){
        this.orderNum=builder.orderNum;
        this.dealNumber=builder.dealNumber;
        this.payType=builder.payType;
        this.money=builder.money;
        this.goodsName=builder.goodsName;
    }

    public static final class Builder{
        private String orderNum,dealNumber,payType,money,goodsName;

        public Builder orderNum(String orderNum){
            this.orderNum=orderNum;
            return this;
        }
        public Builder dealNumber(String dealNumber){
            this.dealNumber=dealNumber;
            return this;
        }
        public Builder payType(String payType){
            this.payType=payType;
            return this;
        }
        public Builder money(String money){
            this.money=money;
            return this;
        }
        /**
         * This is the only setter for goodsName, under the name spelled as it stands.
         */
        public Builder goodsNmae(String goodsName){
            this.goodsName=goodsName;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public GetPayTypeParams build(){
            return new GetPayTypeParams(this);
        }

    }

}
