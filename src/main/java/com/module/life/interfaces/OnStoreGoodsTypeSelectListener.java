/*
 * Callback that delivers a three-level goods-type selection as first, second and third strings.
 */
package com.module.life.interfaces;

public interface OnStoreGoodsTypeSelectListener {

    void select(String first, String second, String three);
}
