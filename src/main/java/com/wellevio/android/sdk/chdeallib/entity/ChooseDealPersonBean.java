/*
 * Holds a header, icon and name plus data, a list of ChooseDealPerson entries. Each person carries
 * identifiers and icon URLs and may hold an AccountInfo set through setAccountInfo, while
 * AccountInfo only exposes three strings through getters.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ChooseDealPersonBean implements Serializable {
    private List<ChooseDealPersonBean.ChooseDealPerson> data;
    private String header;
    private String icon;
    private String name;

    public List<ChooseDealPersonBean.ChooseDealPerson> getData() {
        return data;
    }

    public String getHeader() {
        return header;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Three strings with getters only; a missing value reads null.
     */
    public static class AccountInfo implements Serializable {
        private String accountsReceivable;
        private String bank;
        private String centerBank;

        public String getAccountsReceivable() {
            return accountsReceivable;
        }

        public String getBank() {
            return bank;
        }

        public String getCenterBank() {
            return centerBank;
        }
    }

    /**
     * name, shopCode, uid and accountInfo can be replaced through setters, while contactUser and
     * iconUrls are read-only.
     */
    public static class ChooseDealPerson implements Serializable {
        private String contactUser;
        private List<String> iconUrls;
        private String name;
        private String shopCode;
        private String uid;
        /**
         * No getter is declared here, so setAccountInfo is its only accessor in this class;
         * because AccountInfo is Serializable, it is kept when the person is serialized.
         */
        private AccountInfo accountInfo;

        public String getContactUser() {
            return contactUser;
        }

        public List<String> getIconUrls() {
            return iconUrls;
        }

        public String getName() {
            return name;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getUid() {
            return uid;
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
