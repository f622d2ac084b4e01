/*
 * Holds the common-contacts answer: the count and limit figures, the footer and tip texts, and the
 * list of entries in l. Every count is kept as the String it came in, so a caller must parse it
 * before doing arithmetic. Each entry has its id, v, v1 and an int status.
 */
package com.wellevio.mcgj.ch168module.bean;

import java.util.List;

/**
 * The user's common contacts with their display switch (status 1: shown), the counts against the limits, and the footer button and tip texts.
 */
public class CommonlyUsedContactBean {
    /**
     * Paired with contactsTotal; both are Strings, so parse them (which may fail on empty text)
     * before comparing.
     */
    private String contactsNum;
    private String contactsTotal;
    /**
     * Paired with displayTotal, the same way the contact count pairs with its limit.
     */
    private String displayNum;
    private String displayTotal;
    private String footer;
    private String tips;
    /**
     * May be null when the answer has no list; callers should check before iterating.
     */
    private List<LBean> l;

    public String getContactsNum() {
        return contactsNum;
    }

    public void setContactsNum(String contactsNum) {
        this.contactsNum = contactsNum;
    }

    public String getContactsTotal() {
        return contactsTotal;
    }

    public void setContactsTotal(String contactsTotal) {
        this.contactsTotal = contactsTotal;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }

    public String getDisplayTotal() {
        return displayTotal;
    }

    public void setDisplayTotal(String displayTotal) {
        this.displayTotal = displayTotal;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<LBean> getL() {
        return l;
    }

    public void setL(List<LBean> l) {
        this.l = l;
    }

    /**
     * Not Serializable, unlike the edit model's entry, so it cannot be passed as a Serializable
     * intent extra.
     */
    public static class LBean {
        private String id;
        private String v;
        private String v1;
        /**
         * A primitive int: an entry whose status was never set reads 0, which is not the shown
         * value 1.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getV1() {
            return v1;
        }

        public void setV1(String v1) {
            this.v1 = v1;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
