/*
 * Serializable holder of a single int status, readable only through its getter, which stays 0
 * unless filled in.
 */
package com.wellevio.android.sdk.chdeallib.econtract.model;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class AuthStatusBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
