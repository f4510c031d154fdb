/*
 * Callback that reports the confirmed attribute value and its price, both as strings.
 */
package com.module.life.interfaces;

public interface OnGoodsAttributesConfirmListener {
    /**
     * 确认所选属性
     */
    void confirm(String value, String price);
}
