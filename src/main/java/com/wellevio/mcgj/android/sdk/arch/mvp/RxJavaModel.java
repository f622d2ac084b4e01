/*
 * Collects Rx subscriptions made by a presenter so they can all be disposed together.
 * addDisposable appends each subscription. onDetachedFromPresenter, which the fragment calls in
 * onDestroy, disposes every live entry and removes it from the list.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RxJavaModel {
    /**
     * Holds every subscription passed to addDisposable until it is disposed.
     */
    private final List<Disposable> mDisposableList = new ArrayList();

    protected void addDisposable(Disposable disposable) {
        try {
            mDisposableList.add(disposable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDetachedFromPresenter() {
        if (mDisposableList != null) {
            Iterator iterator = mDisposableList.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Disposable disposable = (Disposable) iterator.next();

                    // Only live entries are disposed and removed. Null or already-disposed entries
                    // stay in the list.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        iterator.remove();
                    }
                }
            }
        }
    }
}
