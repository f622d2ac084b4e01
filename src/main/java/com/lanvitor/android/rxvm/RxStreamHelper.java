package com.lanvitor.android.rxvm;

import com.lanvitor.android.rxvm.exception.ReloginException;
import com.lanvitor.android.rxvm.exception.ServerErrorException;
import com.lanvitor.android.rxvm.helper.ResponseCodeHelper;

import retrofit2.ext.bean.StdResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Transformers for the view models' request streams.
 */
public class RxStreamHelper {

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the server's standard answer: its data on a success code
     * ({@link ResponseCodeHelper#isSuccess(int)}), a {@link ReloginException} on a relogin code, else a
     * {@link ServerErrorException} with the server's message.
     */
    public static <T> Observable.Transformer<StdResponse<T>, T> handleResponse() {
        return new Observable.Transformer<StdResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<StdResponse<T>> observable) {
                return observable.flatMap(new Func1<StdResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(StdResponse<T> response) {
                        if (ResponseCodeHelper.isSuccess(response.getCode())) {
                            return Observable.just(response.getData());
                        }
                        if (ResponseCodeHelper.isEnableRelogin(response.getCode())) {
                            return Observable.error(new ReloginException(response.getMsg()));
                        }
                        return Observable.error(new ServerErrorException(response.getMsg()));
                    }
                });
            }
        };
    }
}
