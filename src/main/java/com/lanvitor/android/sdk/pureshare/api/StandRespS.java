/*
 * Response envelope whose code field is a String, with a helper that turns a Retrofit response
 * into null on success or a ResponseError otherwise. HTTP-level failures get errorCode 1 with the
 * HTTP status and message; a parsed body that reports failure gets errorCode 2 with the server's
 * code and message.
 */
package com.lanvitor.android.sdk.pureshare.api;

import retrofit2.Response;

/**
 * 返回结构为: <br/>
 * {<br/>
 * code: (String类型),<br/>
 * message:""<br/>
 * data: T<br/>
 * }
 */
public class StandRespS<T> extends StandResponse<String, T> {

    /**
     * 解析通用结构的Response
     */
    public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {

        ResponseError error;
        // A successful status with an empty body is also treated as an HTTP failure, errorCode 1.
        if (response.isSuccessful() && response.body() != null) {

            StandRespS<T> standResp = response.body();
            // Whether the body counts as a success is decided by StandResponse.isSuccess.
            if (standResp.isSuccess()) {
                error = null;
            } else {
                // A code that will not parse stays -1; for example "abc" or null gives -1, while
                // "1002" gives 1002.
                int serverErrorCode = -1;
                try {
                    serverErrorCode = Integer.parseInt(standResp.getCode());
                } catch (Exception ignore) {
                    // ignore
                }

                error = new ResponseError.Builder()
                        .setErrorCode(2)
                        .setServeErrorCode(serverErrorCode)
                        .setServeErrorMsg(standResp.getMessage())
                        .build();
            }
        } else {
            error = new ResponseError.Builder()
                    .setErrorCode(1)
                    .setHttpErrorCode(response.code())
                    .setHttpErrorMsg(response.message())
                    .build();
        }

        return error;
    }
}
