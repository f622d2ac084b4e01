/*
 * Extends SCResponseJson with one extra ForgetPwdBean value, held in field l behind a plain getter
 * and setter.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

public class PaySuccessBean extends SCResponseJson {

    // field name matches the JSON key
    private ForgetPwdBean l;

    public ForgetPwdBean getL() {
        return l;
    }

    public void setL(ForgetPwdBean l) {
        this.l = l;
    }
}
