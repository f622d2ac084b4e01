package com.lanvitor.android.sdk.library.poster.base;

import android.os.Bundle;
import android.view.View;

import com.lanvitor.android.sdk.library.R;

import com.lanvitor.android.sdk.library.fcbaseviewsupport.FCBaseViewSupportActivity;

/**
 * A screen with a presenter: createPresenter makes it in onCreate and it is attached to this
 * screen (which implements V) until onDestroy. With the search title bar, a tap on its search box
 * calls search().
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

    /**
     * Called when the search box of the search title bar is tapped; nothing by default.
     */
    protected void search() {
    }

    @Override
    protected void enableSearchBack() {
        super.enableSearchBack();
        View searchTitle = findViewById(R.id.base_toolbar_search_title);
        if (searchTitle != null) {
            searchTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
