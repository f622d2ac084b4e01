/*
 * Wraps a single phone string; getPhone returns null when it was never set.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CarBatchGetPhoneBean implements Serializable {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
