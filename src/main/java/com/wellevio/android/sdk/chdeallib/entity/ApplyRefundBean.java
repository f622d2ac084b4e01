/*
 * The outer class has no fields and only contains RefundBean, which carries five string values
 * read through getters; money and penny are held as text, not numbers.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ApplyRefundBean implements Serializable {
    /**
     * Every field is a String with no setter, so a value that was never filled reads back as null,
     * not as zero or an empty string.
     */
    public static class RefundBean implements Serializable {
        private String content;
        private String money;
        private String penny;
        private String reason;
        private String refund;

        public String getContent() {
            return content;
        }

        public String getMoney() {
            return money;
        }

        public String getPenny() {
            return penny;
        }

        public String getReason() {
            return reason;
        }

        public String getRefund() {
            return refund;
        }
    }
}
