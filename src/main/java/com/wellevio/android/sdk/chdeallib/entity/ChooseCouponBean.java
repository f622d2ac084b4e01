/*
 * Coupon list response: desc and two counts held as display strings, plus ListBean entries. Each
 * ListBean exposes server fields through getters, and its only setters are for id and the choose
 * flag, which callers use to mark a picked coupon.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class ChooseCouponBean implements Serializable {
    /**
     * The counts are held as ready-made strings, not numbers, so they can be shown as they are but
     * cannot be summed without parsing.
     */
    private String canUseNumStr;
    private String desc;
    private List<ChooseCouponBean.ListBean> list;
    private String surplusNumStr;

    public String getCanUseNumStr() {
        return canUseNumStr;
    }

    public String getDesc() {
        return desc;
    }

    public List<ChooseCouponBean.ListBean> getList() {
        return list;
    }

    public String getSurplusNumStr() {
        return surplusNumStr;
    }

    public static class ListBean implements Serializable {
        private String effectiveTime;
        private String face;
        private int fromType;
        private String id;
        /**
         * Read through getIsAble rather than an is-prefixed getter; a coupon that never had this
         * set reads false.
         */
        private boolean isAble;
        private String leftDay;
        private String msg1;
        private String name;
        private String reason;
        private String ruleDesc;
        private String tagUrl;
        /**
         * Selection state, false by default. setChoose changes only this entry and nothing in this
         * class clears the others, so the caller must enforce single selection if it needs it.
         */
        private boolean choose;

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getFace() {
            return face;
        }

        public int getFromType() {
            return fromType;
        }

        public String getId() {
            return id;
        }

        public boolean getIsAble() {
            return isAble;
        }

        public String getLeftDay() {
            return leftDay;
        }

        public String getMsg1() {
            return msg1;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
