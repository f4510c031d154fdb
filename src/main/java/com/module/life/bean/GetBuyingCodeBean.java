/*
 * Reply holding one item per consumption code; each item exposes only its verifyCode string.
 */
package com.module.life.bean;

import java.util.List;

/**
 * 团购订单的消费码（GroupBuyingGetBuyingCode 的回复）：每张消费码一项。
 */
public class GetBuyingCodeBean {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
