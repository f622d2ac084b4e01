package com.lanvitor.android.sdk.network.retrofit;

/**
 * Why a request failed: errorCode 1 an HTTP failure (with the HTTP code and message), 2 a failure
 * the server reported (with its code and message), 3 no network.
 */
public class ResponseError {

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_NETWORK = 3;

    public int errorCode;
    public int httpErrorCode;
    public String httpErrorMsg;
    public int serveErrorCode;
    public String serveErrorMsg;

    public static ResponseError networkError() {
        ResponseError error = new ResponseError();
        error.errorCode = ERROR_NETWORK;
        return error;
    }
}
