/*
 * Pairs two int counters, both 0 by default, and each setter returns this so both can be set in
 * one chained expression.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

public class CouponCarTextBean {

    private int checkNum;
    private int count;

    public int getCheckNum() {
        return checkNum;
    }

    public CouponCarTextBean setCheckNum(int checkNum) {
        this.checkNum = checkNum;
        return this;
    }

    public int getCount() {
        return count;
    }

    public CouponCarTextBean setCount(int count) {
        this.count = count;
        return this;
    }
}
