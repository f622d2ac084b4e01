/*
 * Response envelope whose code is an Integer, with a static check that returns null on success or
 * a ResponseError. Error code 1 means an HTTP failure or no body, and code 2 passes the server
 * code through unchanged.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcnetwork.res.ResponseError;

import retrofit2.Response;

/**
 * 针对 code 为 Integer 的情况
 */
public class StandRespI<T> extends StandResponse<Integer,T> {
	public static <T> ResponseError parseResponse(Response<StandRespI<T>> response) {
		ResponseError error = null;
		if (!response.isSuccessful() || response.body() == null) {
			error = new ResponseError.Builder()
					.setErrorCode(1)
					.setHttpErrorCode(response.code())
					.setHttpErrorMsg(response.message())
					.build();
		} else {
			StandRespI<T> standResp = response.body();
			if (!standResp.isSuccess()) {
				error = new ResponseError.Builder()
						.setErrorCode(2)
						.setServeErrorCode(standResp.getCode())
						.setServeErrorMsg(standResp.getMessage())
						.build();
			}
		}
		return error;
	}
}
