package com.module.life.bean;

import com.hs.zhhs.common.utils.Utils;

import java.util.List;

/**
 * Per-shop checkout state: goods, amounts, and delivery and discount choices. It is Cloneable so a
 * copy can be edited, but the copy is shallow (see clone).
 */
public class ShopInfo extends CheckInfo implements Cloneable {
    /**
     * 款号列表
     */
    private List<GoodsInfo> goods;

    /**
     * 店铺ID
     */
    private int shopId;

    private List<String> currentTimes;

    /**
     * 总件数
     */
    private int totality;

    /**
     * 商品金额
     */
    private double money;
    /**
     * 优惠后金额
     */
    private double realMoney;
    /**
     * 备注
     */
    private String remark;

    /**
     * 商家地址
     */
    private String address;

    /**
     * 商家名称
     */
    private String shopName;

    /**
     * 首购成本价
     */
    private double shopPrice;

    /**
     * 配送方式
     */
    private String deliver;

    /**
     * 是否为首次购买
     */
    private String isFirst;

    /**
     * 首次购买优惠金额
     */
    private double newCustomerDiscount;

    /**
     * 首次购买，需要消费满多少用于 满减
     */
    private double newCustomerLimit;

    /**
     * 优惠折扣
     */
    private double discount;

    /**
     * 商户优惠方式的满减金额
     */
    private double fullReduction;

    /**
     * 配送费
     */
    private double deliverFee;

    //******************预约配送相关信息*********************************
    /**
     * 是否支持预约配送
     */
    private int reserveStatus;

    /**
     * 预约类型
     */
    private int reserveType;

    /**
     * 可预约的具体的时间
     */
    private List<String> reserveTimes;

    //******************优惠方式相关信息*********************************

    /**
     * 优惠方式集合
     */
    private List<CheckInfo> discountTypes;

    /**
     * 优惠方式
     */
    private DiscountType discountType;

    //******************配送方式相关信息*********************************

    /**
     * 配送方式集合
     */
    private List<CheckInfo> deliveryTypes;

    /**
     * 配送方式
     */
    private DeliveryType deliveryType;

    //******************额外的相关信息*********************************

    /**
     * 商家配送费
     */
    private double sendingFee;

    /**
     * 是否为商家
     */
    private String isBusiness;

    /**
     * 获得配送方式集合
     *
     * @return 配送方式集合
     */
    public List<CheckInfo> getDeliveryTypes() {
        // Typed as a CheckInfo list, so DeliveryType entries fit, but reading one back as
        // DeliveryType needs a cast. The same holds for discountTypes.
        return deliveryTypes;
    }

    /**
     * 设置配送方式集合
     *
     * @param deliveryTypes 配送方式集合
     */
    public void setDeliveryTypes(List<CheckInfo> deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    /**
     * 获得商家可选的送达时间
     *
     * @return 商家可选的送达时间
     */
    public List<String> getReserveTimes() {
        return reserveTimes;
    }

    /**
     * 设置商家可选的送达时间
     *
     * @param reserveTimes 商家可选的送达时间
     */
    public void setReserveTimes(List<String> reserveTimes) {
        this.reserveTimes = reserveTimes;
    }

    /**
     * 获得优惠方式列表
     *
     * @return 优惠方式
     */
    public List<CheckInfo> getDiscountTypes() {
        return discountTypes;
    }

    /**
     * 获得配送方式
     *
     * @return 配送方式
     */
    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    /**
     * 配送方式
     *
     * @param deliveryType 配送方式
     */
    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * 设置优惠方式列表
     *
     * @param discountTypes 优惠方式
     */
    public void setDiscountTypes(List<CheckInfo> discountTypes) {
        this.discountTypes = discountTypes;
    }

    /**
     * 获得优惠方式
     *
     * @return 优惠方式
     */
    public DiscountType getDiscountType() {
        return discountType;
    }

    /**
     * 设置优惠方式
     *
     * @param discountType 优惠方式
     */
    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    /**
     * 获得商品首购成本价
     *
     * @return 商品首购成本价
     */
    public double getShopPrice() {
        return shopPrice;
    }

    /**
     * 设置商品首购成本价
     *
     * @param shopPrice 商品首购成本价
     */
    public void setShopPrice(double shopPrice) {
        this.shopPrice = shopPrice;
    }

    /**
     * 获得总件数
     *
     * @return 总件数
     */
    public int getTotality() {
        return totality;
    }

    /**
     * 设置总件数
     *
     * @param totality 总件数
     */
    public void setTotality(int totality) {
        this.totality = totality;
    }

    public List<String> getCurrentTimes() {
        return currentTimes;
    }

    public void setCurrentTimes(List<String> currentTimes) {
        this.currentTimes = currentTimes;
    }

    /**
     * 获得商家地址，为空时置为空串
     *
     * @return 商家地址
     */
    public String getAddress() {
        // Writes the normalised value back into the field, so after any read an empty address is
        // stored as "". DeliveryType with tag "1" uses this as its explain value.
        return address = Utils.isTextEmpty(address) ? "" : address;
    }

    /**
     * 设置商家地址
     *
     * @param address 商家地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * 获得配送方式
     *
     * @return 配送方式
     */
    public String getDeliver() {
        return deliver;
    }

    /**
     * 设置配送方式
     *
     * @param deliver 配送方式
     */
    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }

    /**
     * 获得优惠折扣
     *
     * @return 优惠折扣
     */
    public double getDiscount() {
        return discount;
    }

    /**
     * 设置优惠折扣
     *
     * @param discount 优惠折扣
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * 获得款号列表
     *
     * @return 款号列表
     */
    public List<GoodsInfo> getGoods() {
        return goods;
    }

    /**
     * 设置款号列表
     *
     * @param goods 款号列表
     */
    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    /**
     * 获得是否为首次购买
     *
     * @return 是否为首次购买
     */
    public String getIsFirst() {
        return isFirst;
    }

    /**
     * 设置是否为首次购买
     *
     * @param isFirst 是否为首次购买
     */
    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    /**
     * 获得首次购买优惠金额
     *
     * @return 优惠
     */
    public double getNewCustomerDiscount() {
        return newCustomerDiscount;
    }

    /**
     * 设置首次购买优惠金额
     *
     * @param newCustomerDiscount 优惠
     */
    public void setNewCustomerDiscount(double newCustomerDiscount) {
        this.newCustomerDiscount = newCustomerDiscount;
    }

    /**
     * 获得商户配送费
     *
     * @return 商户配送费
     */
    public double getSendingFee() {
        // Separate from deliverFee. The DeliveryType waiver reads and clears deliverFee only and
        // leaves this value untouched.
        return sendingFee;
    }

    /**
     * 设置商户配送费
     *
     * @param sendingFee 商户配送费
     */
    public void setSendingFee(double sendingFee) {
        this.sendingFee = sendingFee;
    }

    /**
     * 获得是否为商家
     *
     * @return 是否为商家
     */
    public String getIsBusiness() {
        return isBusiness;
    }

    /**
     * 设置是否为商家
     *
     * @param isBusiness 是否为商家
     */
    public void setIsBusiness(String isBusiness) {
        this.isBusiness = isBusiness;
    }

    /**
     * 获得消费满额减免
     *
     * @return 满减
     */
    public double getFullReduction() {
        // Threshold compared with money in DeliveryType. Money strictly greater than this clears
        // the delivery fee.
        return fullReduction;
    }

    /**
     * 设置消费满额减免
     *
     * @param fullReduction 满减
     */
    public void setFullReduction(double fullReduction) {
        this.fullReduction = fullReduction;
    }

    /**
     * 获得店铺ID
     *
     * @return 店铺ID
     */
    public int getShopId() {
        // int here but long in OrderBottomInfo, so copying there widens implicitly.
        return shopId;
    }

    /**
     * 设置店铺ID
     *
     * @param shopId 店铺ID
     */
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * 获得配送费用
     *
     * @return 配送费用
     */
    public double getDeliverFee() {
        // Read by the DeliveryType constructor for tag "0", which sets this to 0 when money
        // exceeds fullReduction. Later reads then see 0, not the configured fee.
        return deliverFee;
    }

    /**
     * 设置配送费用
     *
     * @param deliverFee 配送费用
     */
    public void setDeliverFee(double deliverFee) {
        // The DeliveryType waiver only ever writes 0 here. Restoring the original fee is left to
        // whoever calls this setter.
        this.deliverFee = deliverFee;
    }
    /**
     * 获得首次购买需要消费满多少用于 满减
     *
     * @return 首次购买需要消费满多少用于 满减
     */
    public double getNewCustomerLimit() {
        return newCustomerLimit;
    }

    /**
     * 设置首次购买需要消费满多少用于 满减
     *
     * @param newCustomerLimit 首次购买需要消费满多少用于 满减
     */
    public void setNewCustomerLimit(double newCustomerLimit) {
        this.newCustomerLimit = newCustomerLimit;
    }
    /**
     * 获得是否支持预约配送
     *
     * @return 是否支持预约配送
     */
    public int getReserveStatus() {
        return reserveStatus;
    }

    /**
     * 设置是否支持预约配送
     *
     * @param reserveStatus 是否支持预约配送
     */
    public void setReserveStatus(int reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    /**
     * 获得预约类型
     *
     * @return 预约类型
     */
    public int getReserveType() {
        return reserveType;
    }

    /**
     * 设置预约类型
     *
     * @param reserveType 预约类型
     */
    public void setReserveType(int reserveType) {
        this.reserveType = reserveType;
    }

    /**
     * 获得备注，为空时返回空串
     *
     * @return 备注
     */
    public String getRemark() {
        // Unlike getAddress, this does not store the fallback, so the field keeps its raw value.
        return Utils.isTextEmpty(remark) ? "" : remark;
    }

    /**
     * 设置备注
     *
     * @param remark 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 获得优惠后金额
     *
     * @return 优惠后金额
     */
    public double getRealMoney() {
        return realMoney;
    }

    /**
     * 设置优惠后金额
     *
     * @param realMoney 优惠后金额
     */
    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }
    /**
     * 获得商品金额
     *
     * @return 商品金额
     */
    public double getMoney() {
        // Goods amount before discounts, while realMoney holds the discounted amount. DeliveryType
        // compares this value, not realMoney, against fullReduction.
        return money;
    }

    /**
     * 设置商品金额
     *
     * @param money 商品金额
     */
    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * The copy is shallow: goods, time lists, type lists and the selected DeliveryType and
     * DiscountType objects are shared, so changing them through the copy changes the original.
     * Scalar fields such as deliverFee are independent.
     */
    @Override
    public Object clone() {
        // Returns null if super.clone throws, and the exception is only printed.
        ShopInfo info = null;
        try {
            info = (ShopInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return info;
    }
}
