package com.lanvitor.android.sdk.library.poster.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread. It is a raw
 * transformer: it keeps the element type of whatever it is composed into.
 */
@SuppressWarnings("rawtypes")
public class ResponseTransformer<T> implements Observable.Transformer {
    @Override
    public Object call(Object observable) {
        return ((Observable<?>) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
