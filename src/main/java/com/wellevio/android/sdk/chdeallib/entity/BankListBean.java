/*
 * Adds one field of type Object to SCResponseJson, so callers must cast the result of getL, which
 * is null until set.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class BankListBean extends SCResponseJson {

    private Object l;

    public Object getL() {
        return l;
    }

    public void setL(Object l) {
        this.l = l;
    }
}
