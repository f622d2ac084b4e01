/*
 * An IOException carrying a string error code, the request URL and the raw response text, so that
 * RxHttp error handlers can report why parsing or the business check failed.
 */
package com.wellevio.mcgj.android.sdk.net.response.base;

import java.io.IOException;

import okhttp3.Response;

/**
 * 接口返回的错误码不为成功时抛出，带错误码、提示与原始返回
 */
public class McgjParseException extends IOException {
    private final String errorCode;
    private final String requestUrl;
    private final String requestResult;

    public McgjParseException(String errorCode, String message, Response response, String requestResult) {
        super(message);
        this.errorCode = errorCode;
        // A null response leaves the URL null instead of throwing.
        this.requestUrl = response == null ? null : response.request().url().toString();
        this.requestResult = requestResult;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 原始返回的文本
     */
    public String getRequestResult() {
        return requestResult;
    }
}
