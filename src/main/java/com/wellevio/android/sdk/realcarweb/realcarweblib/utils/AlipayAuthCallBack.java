package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

/**
 * Told whether the Alipay authorisation succeeded.
 */
public interface AlipayAuthCallBack {
    void authSuccess();

    void authFailed();
}
