/*
 * Base Rx Observer for network requests that ignores completion and emitted items, so subclasses
 * override only the callbacks they need, while onError routes to the errorHandler page.
 */
package com.lanvitor.android.sdk.library.poster.network;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;

import rx.Observer;

/**
 * 对网络请求结果进行封装
 *
 * @param <T>
 */
public class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onCompleted() {

    }

    /**
     * Every Throwable gets the same generic networkError parameter; its type and message are not
     * inspected.
     */
    @Override
    public void onError(Throwable e) {
        // 提供一个默认的异常处理方式：打开统一的网络错误页
        Router.start(CreativePosters.getContext(), RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ResponseError.networkError())));
    }

    @Override
    public void onNext(T t) {

    }
}
