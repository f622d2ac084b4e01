/*
 * Holds why a request failed as an immutable value built through the nested Builder: a category
 * code plus HTTP and server details. Fields not set on the builder stay 0 or null, so a network
 * error carries only its category. makeRouterParam copies all five values into a map keyed by
 * field name.
 */
package com.lanvitor.fengche.fcnetwork.res;

import java.util.HashMap;
import java.util.Map;

/**
 * Why a request failed: errorCode 1 an HTTP failure (with the HTTP code and message), 2 a failure
 * the server reported (with its code and message), 3 no network.
 */
public class ResponseError {

    public static final int ERROR_HTTP = 1;
    public static final int ERROR_SERVER = 2;
    public static final int ERROR_NETWORK = 3;

    /**
     * Not checked against the three constants: any int passed to the builder is kept.
     */
    private final int errorCode;
    private final int httpErrorCode;
    private final String httpErrorMsg;
    private final int serveErrorCode;
    private final String serveErrorMsg;

    private ResponseError(Builder builder) {
        errorCode = builder.errorCode;
        httpErrorCode = builder.httpErrorCode;
        httpErrorMsg = builder.httpErrorMsg;
        serveErrorCode = builder.serveErrorCode;
        serveErrorMsg = builder.serveErrorMsg;
    }

    /**
     * Only errorCode is set: both detail codes are 0 and both messages null.
     */
    public static ResponseError networkError() {
        return new Builder().setErrorCode(ERROR_NETWORK).build();
    }

    /**
     * The params of the "errorHandler" route that shows the error.
     */
    public static Map<String, Object> makeRouterParam(ResponseError error) {
        // Every key is present even when its value is null or 0; a null error throws
        // NullPointerException here.
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", error.errorCode);
        params.put("httpErrorCode", error.httpErrorCode);
        params.put("httpErrorMsg", error.httpErrorMsg);
        params.put("serveErrorCode", error.serveErrorCode);
        params.put("serveErrorMsg", error.serveErrorMsg);
        return params;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHttpErrorCode() {
        return httpErrorCode;
    }

    public String getHttpErrorMsg() {
        return httpErrorMsg;
    }

    public int getServeErrorCode() {
        return serveErrorCode;
    }

    public String getServeErrorMsg() {
        return serveErrorMsg;
    }

    /**
     * Setters return the builder for chaining; each build() copies the current values into a new
     * instance, so one builder can make several errors.
     */
    public static class Builder {
        private int errorCode;
        private int httpErrorCode;
        private String httpErrorMsg;
        private int serveErrorCode;
        private String serveErrorMsg;

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setHttpErrorCode(int httpErrorCode) {
            this.httpErrorCode = httpErrorCode;
            return this;
        }

        public Builder setHttpErrorMsg(String httpErrorMsg) {
            this.httpErrorMsg = httpErrorMsg;
            return this;
        }

        public Builder setServeErrorCode(int serveErrorCode) {
            this.serveErrorCode = serveErrorCode;
            return this;
        }

        public Builder setServeErrorMsg(String serveErrorMsg) {
            this.serveErrorMsg = serveErrorMsg;
            return this;
        }

        public ResponseError build() {
            return new ResponseError(this);
        }
    }
}
