/*
 * Posts an identity authentication request to the main base URL and adds the user's token to the
 * form fields. getInstance creates one instance on first use and shares it.
 */
package com.lanvitor.android.sdk.wallet.api;

import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.Map;

public class AuthenticateRestClient extends AbstractRestClient {

    private static final String URL_APPLY_AUTHENTICATE = "user/authenticate/apply";
    private static AuthenticateRestClient instance;

    public static AuthenticateRestClient getInstance() {
        if (instance == null) {
            instance = new AuthenticateRestClient();
        }
        return instance;
    }

    private AuthenticateRestClient() {
    }

    @Override
    protected String getBaseUrl() {
        return Constant.BASE_URL_MAIN;
    }

    private String getUserToken() {
        return Sdk.getLazyPattern().getAccountInfo().getToken();
    }

    /**
     * 身份认证
     *
     * @param rps
     * @param callback
     */
    public void applyAuthenticate(Map<String, Object> rps, ResponseCallBack callback) {
        // Writes into the caller's map, so rps must be non-null and still holds the token
        // afterwards; a null token is later dropped by removeInvalidEntries.
        rps.put("token", getUserToken());
        post(URL_APPLY_AUTHENTICATE, rps, callback);
    }

}
