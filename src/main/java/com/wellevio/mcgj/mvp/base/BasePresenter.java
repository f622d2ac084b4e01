/*
 * Holds the attached view only through a WeakReference, so the presenter does not keep the view
 * alive. getViewInterface returns null when nothing is attached or the view has been collected,
 * and callers must check for null.
 */
package com.wellevio.mcgj.mvp.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter {

    private WeakReference<IBaseView> mView_ref;


    public IBaseView getViewInterface() {
        return isHaveIBaseViewInWeakReference() ? mView_ref.get() : null;
    }

    public boolean isHaveIBaseViewInWeakReference() {
        return mView_ref != null && mView_ref.get() != null;
    }

    public void onAttachView(IBaseView pIBaseView){
        mView_ref = new WeakReference<IBaseView>(pIBaseView);
    }

    public void onDetachView() {
        // If the view was already collected, the reference is left in place, but the check still
        // reports no view.
        if (isHaveIBaseViewInWeakReference()) {
            this.mView_ref.clear();
            this.mView_ref = null;
        }
    }
}
