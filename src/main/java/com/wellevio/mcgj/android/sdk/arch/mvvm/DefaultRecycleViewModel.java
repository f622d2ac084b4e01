/*
 * Defines what a list view model offers the recycle activity. It exposes four LiveData channels
 * for the list, two kinds of error message and the next page number. It also declares three
 * request methods, each called with a 1-based page number.
 */
package com.wellevio.mcgj.android.sdk.arch.mvvm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public abstract class DefaultRecycleViewModel<M extends Object> extends AbstractViewModel {
    public final MutableLiveData<List<M>> mDataListLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> mErrorDialogAndClearData = new MutableLiveData<>();
    public final MutableLiveData<String> mErrorDialogNoClearData = new MutableLiveData<>();
    /**
     * A value of 0 tells the activity that no further page exists, and load-more is ended.
     */
    public final MutableLiveData<Integer> mUpdateNextPage = new MutableLiveData<>();

    public DefaultRecycleViewModel(Application application) {
        super(application);
    }

    public abstract void onLoadMore(int page);

    public abstract void requestRetrofitData(int  page);

    public abstract void onSwipeRefresh(int  page);

    /**
     * Called once the activity has built its list views. Does nothing unless overridden.
     */
    public void onActivityInitBaseViewComplete() {}

}
