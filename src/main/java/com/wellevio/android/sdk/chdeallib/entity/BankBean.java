package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class BankBean implements Serializable {
    private String abbr;
    private String bankId;
    private String bankName;
    private String iconUrl;

    public String getAbbr() {
        return abbr;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
