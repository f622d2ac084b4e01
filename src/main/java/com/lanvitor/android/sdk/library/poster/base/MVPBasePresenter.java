package com.lanvitor.android.sdk.library.poster.base;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * A presenter holds its view weakly while attached, and its running requests by key; detaching
 * cancels them all.
 */
public abstract class MVPBasePresenter<V> {

    private WeakReference<V> mViewRef;
    private final Map<String, Subscription> mSubscriptions = new HashMap<>();

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        for (Subscription subscription : mSubscriptions.values()) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
    }

    protected V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    protected boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * Keeps a request under its key, cancelling one still kept under the same key.
     */
    protected void add(String key, Subscription subscription) {
        unsubscribe(key);
        mSubscriptions.put(key, subscription);
    }

    protected void unsubscribe(String key) {
        Subscription subscription = mSubscriptions.remove(key);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
