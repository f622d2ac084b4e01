/*
 * Callbacks a request reports to: start, failure message, raw success reply and forced logout.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

public interface RealCarHttpCallBack {
    void showStart();
    void onFailure(String msg);
    void onSuccess(String data);
    /**
     * 账号被顶下去
     */
    void lagout();
}
