package com.lanvitor.android.sdk.library.carbrandselect.base;

/**
 * The brand selection's presenter base: the poster library's one (the view held weakly, requests kept by key).
 */
public abstract class MVPBasePresenter<V> extends com.lanvitor.android.sdk.library.poster.base.MVPBasePresenter<V> {
}
