/*
 * Serializable, read-only holder of a company's details: address, name, credit and identity codes,
 * and a corporation's name and mobile. There are no setters, so each value comes only from how the
 * object is filled in and is null until then.
 */
package com.wellevio.android.sdk.chdeallib.econtract.model;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CompanyInfoBean implements Serializable {
    private String companyAddr;
    private String corporationMobile;
    private String corporationName;
    private String creditCode;
    private String identityCode;
    private String name;

    public String getCompanyAddr() {
        return companyAddr;
    }

    public String getCorporationMobile() {
        return corporationMobile;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }
}
