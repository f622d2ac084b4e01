package com.lanvitor.fengche.fcnetwork.res;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls onSuccess with the data of a successful standard response, otherwise onFailed with the
 * error; a transport failure counts as a network error.
 */
public abstract class StandSCallback<T> implements Callback<StandRespS<T>> {

    @Override
    public void onResponse(Call<StandRespS<T>> call, Response<StandRespS<T>> response) {
        ResponseError error = StandRespS.parseResponse(response);
        if (error == null) {
            onSuccess(response.body().getData());
        } else {
            onFailed(error);
        }
    }

    @Override
    public void onFailure(Call<StandRespS<T>> call, Throwable t) {
        onFailed(ResponseError.networkError());
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ResponseError responseError);
}
