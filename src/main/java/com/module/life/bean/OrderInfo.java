/*
 * Declares no methods; OrderBottomInfo implements it as a shared order type.
 */
package com.module.life.bean;

public interface OrderInfo {
}
