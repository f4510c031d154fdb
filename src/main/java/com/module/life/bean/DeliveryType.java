/*
 * Builds one delivery option for a shop from a tag string. It sets the display title, an
 * explanation label and value, and the delivery fee, all read back through plain accessors. Tag
 * "0" takes the shop's fee and may waive it, "1" shows the shop address, and any other tag gives
 * type -1.
 */
package com.module.life.bean;

public class DeliveryType extends CheckInfo {
    /**
     * 0：商家配送
     * 1：买家自取
     */
    private int type;
    private String explain;
    private String explainValue;
    /**
     * 配送费
     */
    private double money = 0;

    /**
     * The tag must not be null, because a switch on a null String throws NullPointerException.
     * Only the "0" branch reads a fee; the other branches leave money at its default of 0.
     */
    public DeliveryType(ShopInfo shop, String tag) {
        switch (tag) {
            case "0":
                type = 0;
                setTitle("商家送货");
                setExplain("送达时间");
                setExplainValue("立即配送");
                money = shop.getDeliverFee();
                // 如果消费金额>满减金额，免配送费
                if (shop.getMoney() > shop.getFullReduction()) {
                    // The comparison is strict. With money 50 and fullReduction 30 the fee drops
                    // to 0, but with 30 and 30 the shop's fee is kept. The waiver is also written
                    // back into the passed shop.
                    money = 0;
                    // 设置配送费为0
                    shop.setDeliverFee(0);
                }
                break;
            case "1":
                type = 1;
                setTitle("买家自取");
                setExplain("商户地址");
                setExplainValue(shop.getAddress());
                break;
            default:
                // -1 marks an unknown tag; explain and explainValue stay null and money stays 0.
                type = -1;

                setTitle("无效配送方式");
                break;
        }
    }

    /**
     * 获得配送类型，详见{@link DeliveryType}
     *
     * @return 配送类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置配送类型，详见{@link DeliveryType}
     *
     * @param type 配送类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获得详细说明的标题
     *
     * @return 详细说明的标题
     */
    public String getExplain() {
        return explain;
    }

    /**
     * 设置详细说明的标题
     *
     * @param explain 详细说明的标题
     */
    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * 获得详细说明的值
     *
     * @return 详细说明的值
     */
    public String getExplainValue() {
        return explainValue;
    }

    /**
     * 设置详细说明的值
     *
     * @param explainValue 详细说明的值
     */
    public void setExplainValue(String explainValue) {
        this.explainValue = explainValue;
    }

    /**
     * 获得配送费
     *
     * @return 配送费
     */
    public double getMoney() {
        return money;
    }

    /**
     * 设置配送费
     *
     * @param money 配送费
     */
    public void setMoney(double money) {
        this.money = money;
    }
}
