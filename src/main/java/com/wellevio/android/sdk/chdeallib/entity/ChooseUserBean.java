/*
 * Extends SCResponseJson with one field of type Object, so the result of getL must be cast and is
 * null until set.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class ChooseUserBean extends SCResponseJson {

    private Object l;

    public Object getL() {
        return l;
    }

    public void setL(Object l) {
        this.l = l;
    }
}
