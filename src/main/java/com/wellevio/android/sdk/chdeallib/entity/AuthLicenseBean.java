/*
 * Holds two business name strings as a mutable bean; both start as null, and neither setter
 * checks, trims or rejects its input.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class AuthLicenseBean {

    private String businessName;
    private String businessRegName;

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessRegName() {
        return businessRegName;
    }

    public void setBusinessRegName(String businessRegName) {
        this.businessRegName = businessRegName;
    }
}
