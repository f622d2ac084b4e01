/*
 * Holds a price-check result as four Strings (error message, label flag, price and display price)
 * with no parsing, so null or empty values pass straight through.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarPriceCheckPriceBean implements Serializable {
    private String errorMsg;
    private String isShowLabel;
    private String price;
    private String priceShow;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsShowLabel() {
        return isShowLabel;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceShow() {
        return priceShow;
    }
}
