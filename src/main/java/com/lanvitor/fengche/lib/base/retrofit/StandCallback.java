/*
 * Turns a Retrofit callback for StandResp bodies into two hooks: onSuccess with the payload, or
 * onFailed with a ResponseError. callOnSuccess and callOnFailed let outside code fire the same
 * hooks.
 */
package com.lanvitor.fengche.lib.base.retrofit;

import com.lanvitor.fengche.fcnetwork.res.ResponseError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StandCallback<T> implements Callback<StandResp<T>> {

	@Override
	public void onResponse(Call<StandResp<T>> call, Response<StandResp<T>> response) {
		ResponseError responseError = parseResponse(response);
		if (responseError == null) {
			onSuccess(response.body().getData());
		} else {
			onFailed(responseError);
		}
	}

	@Override
	public void onFailure(Call<StandResp<T>> call, Throwable t) {
		onFailed(ResponseError.networkError());
	}

	/**
	 * Returns null on success. Error code 1 means an HTTP failure or a missing body and carries
	 * the HTTP status. Code 2 means isSuccess is false and carries the server code, or -1 when
	 * that code is null or not a number.
	 */
	private ResponseError parseResponse(Response<StandResp<T>> response) {
		ResponseError error = null;
		if (!response.isSuccessful() || response.body() == null) {
			error = new ResponseError.Builder()
					.setErrorCode(1)
					.setHttpErrorCode(response.code())
					.setHttpErrorMsg(response.message())
					.build();
		} else {
			StandResp<T> standResp = response.body();
			if (!standResp.isSuccess()) {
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

	public void callOnSuccess(T t) {
		onSuccess(t);
	}

	public void callOnFailed(ResponseError responseError) {
		onFailed(responseError);
	}

	protected abstract void onSuccess(T t);

	protected abstract void onFailed(ResponseError responseError);
}
