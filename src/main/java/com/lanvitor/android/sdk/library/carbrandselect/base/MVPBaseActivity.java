package com.lanvitor.android.sdk.library.carbrandselect.base;

/**
 * The brand selection's screen base: the poster library's one (the presenter made in onCreate and attached until
 * onDestroy).
 */
public abstract class MVPBaseActivity<V, P extends MVPBasePresenter<V>>
        extends com.lanvitor.android.sdk.library.poster.base.MVPBaseActivity<V, P> {
}
