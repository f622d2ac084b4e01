/*
 * Adds avatar, shopName and showType strings and two nested objects, equityInfo and yiluMember, to
 * the inherited order fields, and reports row type 1000. Its four nested beans are plain
 * serializable holders used as list elements or fields here and in the base class.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * A buy-car order row: the fields of a batch-purchase row plus the seller's shop, the equity tag
 * and the member badge. Its nested beans are shared by all order rows.
 */
public class OrderBuyMultipleEntity extends OrderBatchPurchaseMultipleEntity {
    private String avatar;
    private OrderBuyMultipleEntity.EquityInfo equityInfo;
    private String shopName;
    private String showType;
    private OrderBuyMultipleEntity.YiluMemberBean yiluMember;

    public String getAvatar() {
        return avatar;
    }

    public OrderBuyMultipleEntity.EquityInfo getEquityInfo() {
        return equityInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShowType() {
        return showType;
    }

    public OrderBuyMultipleEntity.YiluMemberBean getYiluMember() {
        return yiluMember;
    }

    /**
     * Overrides the base 1005 with 1000 and leaves every inherited field and getter unchanged.
     */
    @Override
    public int getItemType() {
        return 1000;
    }

    /**
     * Implements Serializable because the base class holds lists of it; Java serialization of an
     * order row fails with NotSerializableException if a list element is not serializable.
     */
    public static class ButtonListBean implements Serializable {
        private int code;
        private String src;
        private String name;

        public int getCode() {
            return code;
        }

        public String getSrc() {
            return src;
        }

        public String getName() {
            return name;
        }
    }

    public static class CarListBean implements Serializable {
        private String guidePrice;
        private String modelName;
        private String color;

        public String getGuidePrice() {
            return guidePrice;
        }

        public String getModelName() {
            return modelName;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * equityInfo and yiluMember may be null when not assigned, so issue, issueTips, tips and icon
     * are reachable only after a null check on the parent field.
     */
    public static class EquityInfo implements Serializable {
        private String issue;
        private String issueTips;

        public String getIssue() {
            return issue;
        }

        public String getIssueTips() {
            return issueTips;
        }
    }

    public static class YiluMemberBean implements Serializable {
        private String tips;
        private String icon;

        public String getTips() {
            return tips;
        }

        public String getIcon() {
            return icon;
        }
    }
}
