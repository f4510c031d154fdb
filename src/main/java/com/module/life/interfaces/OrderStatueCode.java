/*
 * Order-status filter strings. When a value covers several statuses it joins the codes with
 * commas, so RETURN_GOODS covers 7 and 8. Some codes appear in more than one constant: 7 in
 * RETURN_GOODS and CANCEL, 8 in RETURN_GOODS and REFUND, and 6 in COMPLETE and COMMENT.
 */
package com.module.life.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, but its constants are implicitly public
 * static final and stay usable.
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface OrderStatueCode {
    /**
     * 待付款.状态码：1
     */
    String UNPAY = "1";
    /**
     * 商家确认.状态码：3
     */
    String MERCHANT_CONFIRM = "3";
    /**
     * 退货.状态码：7,8
     */
    String RETURN_GOODS = "7,8";
    /**
     * 已完成.状态码：6,9
     */
    String COMPLETE = "6,9";
    /**
     * 已取消.状态码：7,10,11
     */
    String CANCEL = "7,10,11";

    /**
     * 退款售后.状态码：8
     */
    String REFUND = "8";

    /**
     * 全部.状态码：不传
     */
    String ALL = "";

    /**
     * 待收货.状态码：2,3,4,5
     */
    String WAIT_RECEIVED = "2,3,4,5";
    /**
     * 评价.状态码：6
     *
     */
    String COMMENT = "6";

}
