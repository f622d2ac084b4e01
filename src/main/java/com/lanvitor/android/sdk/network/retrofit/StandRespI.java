package com.lanvitor.android.sdk.network.retrofit;

import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

/**
 * The standard body of an api whose code is an Integer: success flag, code, message and data.
 */
public class StandRespI<T> {

    @SerializedName("success")
    private boolean success;
    @SerializedName("code")
    private Integer code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns null on success, an HTTP error for a failed call or an empty body, and a server error
     * when the body reports no success.
     */
    public static <T> ResponseError parseResponse(Response<StandRespI<T>> response) {
        ResponseError error = null;
        if (!response.isSuccessful() || response.body() == null) {
            error = new ResponseError();
            error.errorCode = ResponseError.ERROR_HTTP;
            error.httpErrorCode = response.code();
            error.httpErrorMsg = response.message();
        } else if (!response.body().isSuccess()) {
            StandRespI<T> body = response.body();
            error = new ResponseError();
            error.errorCode = ResponseError.ERROR_SERVER;
            error.serveErrorCode = body.getCode() == null ? 0 : body.getCode();
            error.serveErrorMsg = body.getMessage();
        }
        return error;
    }
}
