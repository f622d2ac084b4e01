/*
 * Response envelope whose code is a String, with a static check that returns null on success or a
 * ResponseError.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcnetwork.res.ResponseError;

import retrofit2.Response;

public class StandRespS<T> extends StandResponse<String,T> {
	public static <T> ResponseError parseResponse(Response<StandRespS<T>> response) {
		ResponseError error = null;
		if (!response.isSuccessful() || response.body() == null) {
			error = new ResponseError.Builder()
					.setErrorCode(1)
					.setHttpErrorCode(response.code())
					.setHttpErrorMsg(response.message())
					.build();
		} else {
			StandRespS<T> standResp = response.body();
			if (!standResp.isSuccess()) {
				// The string code becomes the server error code only when it parses as an int, so
				// "404" gives 404, while null or "E1" gives -1.
				int code = -1;
				try {
					code = Integer.parseInt(standResp.getCode());
				} catch (Exception e) {
				}
				error = new ResponseError.Builder()
						.setErrorCode(2)
						.setServeErrorCode(code)
						.setServeErrorMsg(standResp.getMessage())
						.build();
			}
		}
		return error;
	}
}
