package com.lanvitor.android.sdk.library.carbrandselect.network;

import com.lanvitor.android.sdk.network.retrofit.StandRespI;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its response to the main thread.
 */
public class ResponseTransformer<T> implements Observable.Transformer<Response<StandRespI<T>>, Response<StandRespI<T>>> {
    @Override
    public Observable<Response<StandRespI<T>>> call(Observable<Response<StandRespI<T>>> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
