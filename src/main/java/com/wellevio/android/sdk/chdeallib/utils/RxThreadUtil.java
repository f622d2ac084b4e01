package com.wellevio.android.sdk.chdeallib.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求线程切换：在 io 线程请求，主线程回调
 * The transformer is raw, as its users chain it onto requests of any response type.
 */
public class RxThreadUtil {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Observable.Transformer networkSchedulers() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
