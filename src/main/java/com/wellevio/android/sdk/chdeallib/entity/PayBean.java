/*
 * Holds the data for a payment step: a balance, per-channel strings, tips with their colours, a
 * service fee text and alert, a success message and a list of payment options. Each option in
 * payList carries its own pay, text, message and colour plus int flags, so one response describes
 * each option separately.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class PayBean implements Serializable {
    private String alipay;
    private String balance;
    private String balancepay;
    private String pay;
    /**
     * Null when never assigned, so check it before iterating; each element is a PayListBean.
     */
    private List<PayBean.PayListBean> payList;
    private String phone;
    private String serviceFeeAlert;
    private String serviceFeeText;
    private String successMsg;
    private String tips;
    private String tips2;
    private String tips2Color;
    private String tipsColor;
    private String wxpay;

    public String getAlipay() {
        return alipay;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalancepay() {
        return balancepay;
    }

    public String getPay() {
        return pay;
    }

    public List<PayBean.PayListBean> getPayList() {
        return payList;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceFeeAlert() {
        return serviceFeeAlert;
    }

    public String getServiceFeeText() {
        return serviceFeeText;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public String getTips() {
        return tips;
    }

    public String getTips2() {
        return tips2;
    }

    public String getTips2Color() {
        return tips2Color;
    }

    public String getTipsColor() {
        return tipsColor;
    }

    public String getWxpay() {
        return wxpay;
    }

    /**
     * payType, status, tuijian and showRecharge are primitives, so a missing value reads 0; type,
     * by contrast, is a string and stays null when absent.
     */
    public static class PayListBean implements Serializable {
        private String type;
        private int payType;
        private String pay;
        /**
         * PayBean has its own serviceFeeText as well, so the outer text and each option's text are
         * separate values and either may be null.
         */
        private String serviceFeeText;
        private String text;
        private String msg;
        private String msgColor;
        private int status;
        private int tuijian;
        private int showRecharge;

        public String getType() {
            return type;
        }

        public int getPayType() {
            return payType;
        }

        public String getPay() {
            return pay;
        }

        public String getServiceFeeText() {
            return serviceFeeText;
        }

        public String getText() {
            return text;
        }

        public String getMsg() {
            return msg;
        }

        public String getMsgColor() {
            return msgColor;
        }

        public int getStatus() {
            return status;
        }

        public int getTuijian() {
            return tuijian;
        }

        public int getShowRecharge() {
            return showRecharge;
        }
    }
}
