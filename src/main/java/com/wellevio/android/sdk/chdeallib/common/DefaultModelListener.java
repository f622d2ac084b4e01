/*
 * Abstract adapter that lets a network model call back into a screen. Every UI callback of
 * IModelListener is forwarded unchanged to the wrapped view, and subclasses supply the rest of the
 * interface for a response type M. getRxTransformer picks a transformer that ends a request's
 * stream with the screen's lifecycle. If no view or provider is available, it falls back to plain
 * network schedulers instead.
 */
package com.wellevio.android.sdk.chdeallib.common;

import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.common.network.common.IModelListener;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseJson;
import com.wellevio.android.sdk.chdeallib.utils.RxThreadUtil;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Observable;

public abstract class DefaultModelListener<V extends IBaseView, M extends ResponseJson> implements IModelListener<M> {

    /**
     * This is a strong reference that may be null. Only getRxTransformer checks it, and every
     * forwarding method dereferences it directly, so those need a non-null view.
     */
    private V baseView;

    public DefaultModelListener(V mView) {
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
        // This comes from the view itself. A BaseMVPFragment returns itself here, which is what
        // the type check below relies on.
        LifecycleProvider lifecycleProvider = getLifecycleProvider();
        if (lifecycleProvider == null) {
            return createDefaultTransformer();
        }
        // A fragment view ends the stream when its view is destroyed. Any other provider is
        // treated as an activity and ends the stream on DESTROY.
        if (lifecycleProvider instanceof BaseMVPFragment) {
            return lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else {
            return lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY);
        }
    }

    private Observable.Transformer createDefaultTransformer() {
        // Supplies only the network schedulers with no lifecycle binding. The two lifecycle
        // branches above return only the binding and not these schedulers.
        return RxThreadUtil.networkSchedulers();
    }

}
