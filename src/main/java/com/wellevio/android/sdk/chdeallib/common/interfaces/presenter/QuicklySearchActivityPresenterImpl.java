/*
 * Presenter for a quick search screen that takes its query params from the view, asks the model
 * for results, and returns the data payload or a failure signal. Unlike the other presenters, it
 * keeps no cached view; it calls getView() at each step, so every null check runs against the
 * reference as it stands when the callback fires. Both failure kinds end in the view's loadFail.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.QuicklySearchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.model.QuicklySearchActivityModelImpl;
import com.wellevio.android.sdk.chdeallib.entity.QuickSearchListModel;

import java.lang.ref.WeakReference;

public class QuicklySearchActivityPresenterImpl extends BasePresenter<QuicklySearchActivityContainer.QuicklySearchActivityActivityView> implements QuicklySearchActivityContainer.QuicklySearchActivityActivityPresenter {

    /**
     * Created in the constructor and never reassigned.
     */
    private QuicklySearchActivityContainer.QuicklySearchActivityActivityModel model;


    public QuicklySearchActivityPresenterImpl(WeakReference<QuicklySearchActivityContainer.QuicklySearchActivityActivityView> weakRerence) {
        super(weakRerence);
        model = new QuicklySearchActivityModelImpl();
    }


    @Override
    public void searchData() {
        if (getView() != null) {
            // Params are read through getParams2 when the search starts; the listener is built
            // with the view as it is at that moment.
            model.searchData(getView().getParams2(), new DefaultModelListener<QuicklySearchActivityContainer.QuicklySearchActivityActivityView, SCBaseResponse<QuickSearchListModel>>(getView()) {

                @Override
                public void onSuccess(SCBaseResponse<QuickSearchListModel> response) {
                    if (getView() != null) {
                        // Only the data payload of the SCBaseResponse reaches the view.
                        getView().loadSuccess(response.getData());
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // The view hears of every failed search, so a page can be asked for again.
                    if (getView() != null) {
                        getView().loadFail();
                    }
                }

                @Override
                public void onAnOtherFailure(String msg) {
                    super.onAnOtherFailure(msg);
                    // After base handling, control is passed to onFailure, so this kind of failure
                    // also ends in loadFail; this override itself never shows msg.
                    onFailure(msg);
                }
            });
        }
    }
}
