package com.wellevio.paybag.bean;

import java.io.Serializable;

/** One bank that cards may come from, read by Gson. */
public class BankBean implements Serializable {
    private String bankId;
    private String bankName;
    private String iconUrl;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
