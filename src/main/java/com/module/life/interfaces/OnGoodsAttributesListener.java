/*
 * Callback that reports one chosen attribute, value first and its attribute name second.
 */
package com.module.life.interfaces;

public interface OnGoodsAttributesListener {
    /**
     * 选择属性（如颜色、码数）
     */
    void selectAttributes(String value, String name);
}
