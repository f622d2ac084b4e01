// Stand-in for the Alipay authorisation SDK (com.alipay.sdk, not served): written from its caller.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Alipay's authorisation call, made for the given activity. No authorisation service is reachable
 * here, so every authorisation ends not authorised: its outcome
 * ("resultStatus={..};memo={..};result={..}") has the "cancelled by the user" status 6001 and an
 * empty result.
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo, boolean showLoading) {
        return "resultStatus={6001};memo={未授权：此环境没有支付宝授权服务};result={}";
    }
}
