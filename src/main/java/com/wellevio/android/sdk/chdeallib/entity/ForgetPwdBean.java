/*
 * Holds eight read-only String fields (appid, noncestr, order_info, partnerid, prepayid, sign,
 * timestamp and getmPackage) and defines a nested SafePwdInfo of five read-only Strings. The outer
 * class has no SafePwdInfo field, so that type is filled and read on its own.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ForgetPwdBean implements Serializable {
    private String appid;
    private String noncestr;
    private String order_info;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a String, so no numeric conversion or range check happens here.
     */
    private String timestamp;
    /**
     * The field itself is named getmPackage, and the accessor getmPackage() returns it.
     */
    private String getmPackage;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrder_info() {
        return order_info;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getmPackage() {
        return getmPackage;
    }

    public static class SafePwdInfo implements Serializable {
        private String kefu;
        private String msg1;
        private String msg2;
        private String phone;
        private String t;

        public String getKefu() {
            return kefu;
        }

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getPhone() {
            return phone;
        }

        public String getT() {
            return t;
        }
    }
}
