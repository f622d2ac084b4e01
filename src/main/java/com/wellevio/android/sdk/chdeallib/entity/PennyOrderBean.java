/*
 * Extends SCResponseJson with one extra value l typed as Object, so callers must check its runtime
 * type and cast before use.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class PennyOrderBean extends SCResponseJson{

    private Object l;

    public Object getL() {
        return l;
    }

    public void setL(Object l) {
        this.l = l;
    }

}
