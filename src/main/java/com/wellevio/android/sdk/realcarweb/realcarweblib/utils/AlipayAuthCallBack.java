package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

/**
 * Told when the Alipay authorisation succeeded.
 */
public interface AlipayAuthCallBack {
    void authSuccess();
}
