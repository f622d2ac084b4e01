/*
 * A Retrofit callback for StdResponse bodies that shows a toast with the trace id and message when
 * a body arrives with no data. Subclasses must implement onFailure.
 */
package com.lanvitor.android.sdk.wallet.api;

import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.ext.bean.StdResponse;

public abstract class AbsCallback<T> implements Callback<StdResponse<T>> {
    @Override
    public void onResponse(Call<StdResponse<T>> call, retrofit2.Response<StdResponse<T>> response) {
        StdResponse<T> body = response.body();
        // A body whose data is null is treated as an error; a null body shows nothing.
        if (body != null && body.getData() == null){
            //error
            NetworkToastUtil.showToast(body.getTraceId(), body.getMsg());
        }
    }

    //do not deal onFailure.
}
