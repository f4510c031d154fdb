/*
 * Holds a pair of amounts, `amount` and `discountAamount`, and orders instances by `amount` alone.
 * The sort ignores the second value.
 */
package com.pribebex.hsej.entity;

public class FullDiscountEntity implements Comparable<FullDiscountEntity> {
    private double amount;
    private double discountAamount;

    public FullDiscountEntity(double amount, double discountAamount) {
        this.amount = amount;
        this.discountAamount = discountAamount;
    }

    public double getDiscountAamount() {
        return this.discountAamount;
    }

    public void setDiscountAamount(double discountAamount) {
        this.discountAamount = discountAamount;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Orders instances ascending by `amount` after each amount is truncated to int. For example,
     * 100.5 against 50.2 gives 100 - 50 = 50, which is positive. Amounts that differ only in their
     * fraction, such as 99.9 and 99.1, compare as equal (0).
     */
    @Override
    public int compareTo(FullDiscountEntity another) {
        return (int) getAmount() - (int) another.getAmount();
    }
}
