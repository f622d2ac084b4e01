/*
 * Holds one String header, read only through its getter, with no other state.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class LogisticsserviceOrderInfoBean implements Serializable {
    private String header;

    public String getHeader() {
        return header;
    }
}
