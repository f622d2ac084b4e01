// Stands in for the carrier phone-number auth SDK (com.mobile.auth.gatewayauth, one-tap login), which no
// registry here serves. Written from its callers. Receives the SDK'"'"'s answers as JSON text (see model.TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
