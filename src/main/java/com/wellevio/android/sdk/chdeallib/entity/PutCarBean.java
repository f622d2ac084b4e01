/*
 * Extends the SCResponseJson response type with one extra field of the SafePwdInfo type nested in
 * ForgetPwdBean.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.common.network.common.SCResponseJson;

/**
 * 描述：上架Bean
 */

public class PutCarBean extends SCResponseJson {
    private ForgetPwdBean.SafePwdInfo safePwdInfo;

    public ForgetPwdBean.SafePwdInfo getSafePwdInfo() {
        return safePwdInfo;
    }

    public void setSafePwdInfo(ForgetPwdBean.SafePwdInfo safePwdInfo) {
        this.safePwdInfo = safePwdInfo;
    }
}
