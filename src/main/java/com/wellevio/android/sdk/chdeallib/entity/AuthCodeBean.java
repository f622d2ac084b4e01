/*
 * Read-only holder for two strings, idName and idNumber; either getter returns null when its field
 * was never filled.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class AuthCodeBean implements Serializable {
    private String idName;
    private String idNumber;

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
