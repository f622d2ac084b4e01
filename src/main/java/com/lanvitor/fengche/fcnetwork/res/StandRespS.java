package com.lanvitor.fengche.fcnetwork.res;

import com.google.gson.annotations.SerializedName;

import retrofit2.Response;

/**
 * The standard body of a fengche api: success flag, code (text), message and data.
 */
public class StandRespS<T> {

    @SerializedName("success")
    private boolean success;
    @SerializedName("code")
    private String code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns null on success. Returns 1 for an HTTP failure or empty body and 2 for a server
     * failure, whose text code is parsed (-1 when it is not a number).
     */
    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return new ResponseError.Builder()
                    .setErrorCode(ResponseError.ERROR_HTTP)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }
        StandRespS<T> body = response.body();
        if (body.isSuccess()) {
            return null;
        }
        int code = -1;
        try {
            code = Integer.parseInt(body.getCode());
        } catch (Exception e) {
            // not a number: stays -1
        }
        return new ResponseError.Builder()
                .setErrorCode(ResponseError.ERROR_SERVER)
                .setServeErrorCode(code)
                .setServeErrorMsg(body.getMessage())
                .build();
    }
}
