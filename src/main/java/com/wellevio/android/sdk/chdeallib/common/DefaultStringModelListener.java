/*
 * Forwarding listener for requests whose result arrives as a raw string. It works like the typed
 * DefaultModelListener but implements IStringModelListener and has no response type parameter.
 * Each UI callback goes straight to the wrapped view, and getRxTransformer ties the stream to the
 * view's lifecycle where it can. Otherwise getRxTransformer falls back to network schedulers.
 */
package com.wellevio.android.sdk.chdeallib.common;

import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.common.network.common.IStringModelListener;
import com.wellevio.android.sdk.chdeallib.utils.RxThreadUtil;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Observable;

public abstract class DefaultStringModelListener<V extends IBaseView> implements IStringModelListener {

    /**
     * The view is held strongly and may be null. Only getRxTransformer tests for null before using
     * it, so the forwarding methods need a non-null view.
     */
    private V baseView;

    public DefaultStringModelListener(V mView) {
        baseView = mView;
    }

    @Override
    public void showError(String msg) {
        baseView.showError(msg);
    }

    @Override
    public void showLoading() {
        baseView.showLoading();
    }

    @Override
    public void showLoading(String msg) {
        baseView.showLoading(msg);
    }

    @Override
    public void showLoading(String msg, boolean show) {
        baseView.showLoading(msg,show);
    }

    @Override
    public void dismissLoading() {
        baseView.dismissLoading();
    }

    @Override
    public void delayDismissLoading() {
        baseView.delayDismissLoading();
    }

    @Override
    public void onSingleLoginView(String msg) {
        baseView.onSingleLoginView(msg);
    }

    @Override
    public void onNoLogin(String msg) {
        baseView.onNoLogin(msg);
    }

    @Override
    public void singleLogin(String msg) {
        baseView.singleLogin(msg);
    }

    @Override
    public void singleLoginSlider(String msg) {
        baseView.singleLoginSlider(msg);
    }

    @Override
    public void update(String title, String content) {
        baseView.update(title, content);
    }

    @Override
    public void onUserDisable(String msg) {
        baseView.onUserDisable(msg);
    }

    @Override
    public void onAnOtherFailure(String msg) {
        baseView.onAnOtherFailure(msg);
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        return baseView.getLifecycleProvider();
    }

    public Observable.Transformer getRxTransformer() {
        if (baseView == null) {
            return createDefaultTransformer();
        }
        // The provider is whatever the view reports. For a BaseMVPFragment that is the fragment
        // itself.
        LifecycleProvider lifecycleProvider = getLifecycleProvider();
        if (lifecycleProvider == null) {
            return createDefaultTransformer();
        }
        // A fragment is unsubscribed on DESTROY_VIEW and is not kept until the fragment itself is
        // destroyed. Every other provider is assumed to be an activity and is bound to DESTROY.
        if (lifecycleProvider instanceof BaseMVPFragment) {
            return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else {
            return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
        }
    }

    private Observable.Transformer createDefaultTransformer() {
        // Fallback for a missing view or provider. It applies schedulers only, so the subscription
        // is not cut off by any lifecycle event.
        return RxThreadUtil.networkSchedulers();
    }

}
