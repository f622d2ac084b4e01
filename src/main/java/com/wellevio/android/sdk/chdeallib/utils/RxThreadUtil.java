package com.wellevio.android.sdk.chdeallib.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求线程切换：在 io 线程请求，主线程回调
 */
public class RxThreadUtil {
    public static <T> Observable.Transformer<T, T> networkSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
