/*
 * Holds the view only through a WeakReference, so the presenter never keeps a screen alive.
 * getView returns null after detachView clears the reference or after the view is collected, so
 * callers must null-check it.
 */
package com.wellevio.android.sdk.chdeallib.base;

import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.utils.ReferenceUtil;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends IBaseView> {
    /**
     * Taken from the runtime subclass, so each presenter logs under its own class name.
     */
    protected String TAG = this.getClass().getSimpleName();
    private WeakReference<T> baseView;

    public BasePresenter(T baseView) {
        this.baseView = new WeakReference<>(baseView);
    }

    public BasePresenter(WeakReference<T> baseView) {
        this.baseView = baseView;
    }

    /**
     * Package-private and called from BaseMVPFragment.onDestroy.
     */
    void detachView() {
        if (!ReferenceUtil.checkNull(baseView)) {
            baseView.clear();
        }
    }


    public T getView() {
        if (!ReferenceUtil.checkNull(baseView)) {
            return baseView.get();
        }
        return null;
    }

}
