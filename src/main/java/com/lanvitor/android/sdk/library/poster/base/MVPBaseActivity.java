package com.lanvitor.android.sdk.library.poster.base;

import android.os.Bundle;

import com.lanvitor.android.sdk.library.fcbaseviewsupport.FCBaseViewSupportActivity;

/**
 * A screen with a presenter: createPresenter makes it in onCreate and it is attached to this
 * screen (which implements V) until onDestroy.
 */
public abstract class MVPBaseActivity<V, P extends MVPBasePresenter<V>> extends FCBaseViewSupportActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
