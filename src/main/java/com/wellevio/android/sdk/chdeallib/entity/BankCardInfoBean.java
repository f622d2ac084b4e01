/*
 * Read-only pair of bankId and bankName strings; each getter returns null if its field was never
 * set.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class BankCardInfoBean implements Serializable {
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
