/*
 * Publishes each value given to set to whoever is subscribed to get() at that moment, so later
 * subscribers miss earlier values. The serialized subject orders concurrent set calls.
 */
package com.lanvitor.android.rxvm;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class ObservableModel<T> {

    private final Subject<T, T> mSubject = new SerializedSubject<>(PublishSubject.create());

    public void set(T t) {
        mSubject.onNext(t);
    }

    public Observable<T> get() {
        return mSubject;
    }
}
