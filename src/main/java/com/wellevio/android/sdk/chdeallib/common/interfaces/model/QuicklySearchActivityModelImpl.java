/*
 * Runs the quick-search request and passes its result to the caller's listener. The request runs
 * on the IO scheduler, the result is delivered on the Android main thread, the listener's
 * transformer is applied, and an SCResponseSubscriber expecting a QuickSearchListModel body
 * receives the reply.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.QuicklySearchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.QuickSearchListModel;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuicklySearchActivityModelImpl implements QuicklySearchActivityContainer.QuicklySearchActivityActivityModel {

    /**
     * The listener must not be null, because getRxTransformer is called on it with no check.
     */
    @Override
    public void searchData(Map<String, Object> params, DefaultModelListener listener) {
        NetWorkUtils.getInstance()
                .uploadFile()
                .getQuickSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(listener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<QuickSearchListModel>, DefaultModelListener>(listener, false, new ResponseStatus[0]) {
                    // Overrides the subscriber's error-display hook. It returns true for every
                    // Throwable whatever its type, so all errors from this search get the same
                    // answer.
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }
}
