/*
 * Gives each view model a weakly held lifecycle provider and a list of Rx disposables. The
 * activity sets the provider after creating the model. Disposables added during the model's life
 * are disposed when the model is cleared.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于绑定Lifecycle
 * 通过getLifecycleProvider获得
 *
 */
public class AbstractViewModel extends AndroidViewModel implements ILifecycleObserverViewModel {
    /**
     * Held weakly so that a model outliving its activity does not keep the activity reachable.
     */
    private WeakReference<LifecycleProvider> lifecycle;
    private final List<Disposable> mDisposableList = new ArrayList<>();

    public AbstractViewModel(Application application) {
        super(application);
    }

    public void setupLifecycleProvider(LifecycleProvider lifecycleProvider) {
        this.lifecycle = new WeakReference<>(lifecycleProvider);
    }
    /**
     * Must be called after setupLifecycleProvider, because the reference field is null until then.
     * Once the provider has been collected, this returns null.
     */
    public LifecycleProvider getLifecycleProvider() {
        return this.lifecycle.get();
    }

    protected void addDisposable(Disposable disposable) {
        try {
            mDisposableList.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Disposes each entry that is not yet disposed and removes it from the list. Entries that were
     * already disposed stay in the list.
     */
    private void removeDisposable() {
        if (mDisposableList != null) {
            Iterator<Disposable> iterator = mDisposableList.iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Disposable disposable = iterator.next();
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        removeDisposable();
    }
}
