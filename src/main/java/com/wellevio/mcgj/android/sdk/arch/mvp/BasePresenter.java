/*
 * Presenter base that holds its view only through a weak reference. getViewInterface returns null
 * before onAttachView, after onDetachView, or once the view has been collected.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter extends RxJavaModel {

    private WeakReference<IBaseView> mView_ref;

    public IBaseView getViewInterface() {
        if (isHaveIBaseViewInWeakReference()) {
            return mView_ref.get();
        }
        return null;
    }

    public boolean isHaveIBaseViewInWeakReference() {
        return null != mView_ref && null != mView_ref.get();
    }

    public void onAttachView(IBaseView iBaseView) {
        this.mView_ref = new WeakReference<>(iBaseView);
    }

    /**
     * When the view is already collected, the empty reference object is left in place.
     */
    public void onDetachView() {
        if (isHaveIBaseViewInWeakReference()) {
            mView_ref.clear();
            mView_ref = null;
        }
    }

}
