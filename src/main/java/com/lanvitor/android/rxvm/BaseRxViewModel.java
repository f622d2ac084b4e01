package com.lanvitor.android.rxvm;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A view model that keeps its requests' subscriptions and ends them all in {@link #unbind()}.
 */
public class BaseRxViewModel {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    protected Subscription rxAdd(Subscription subscription) {
        mSubscriptions.add(subscription);
        return subscription;
    }

    public void unbind() {
        mSubscriptions.clear();
    }
}
