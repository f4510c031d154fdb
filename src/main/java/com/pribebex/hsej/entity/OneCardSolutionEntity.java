/*
 * Read-only record filled by Gson. opFare stays the string sent, and createDate is a long because
 * millisecond times overflow an int.
 */
package com.pribebex.hsej.entity;

/**
 * 一卡通收支记录（OneCardSolutionList）：code 2 为充值，其他为消费；createDate 为毫秒时间
 */
public class OneCardSolutionEntity {
    private String describe;
    private int code;
    private String opFare;
    private long createDate;

    public String getDescribe() {
        return describe;
    }

    public int getCode() {
        return code;
    }

    public String getOpFare() {
        return opFare;
    }

    public long getCreateDate() {
        return createDate;
    }
}
