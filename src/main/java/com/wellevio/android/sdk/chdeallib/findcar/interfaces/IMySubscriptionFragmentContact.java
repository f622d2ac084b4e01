/*
 * Contract for the subscription list fragment: the view supplies a parameter map and gets a typed
 * result or a failure signal, the model runs findCarSubIndex with a listener, and the presenter
 * has one argument-free trigger.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 找车报价首页
 */
public interface IMySubscriptionFragmentContact {

    interface IMySubscriptionFragmentView<M> extends IBaseView {
        Map<String, String> getSubScriptionListParams();

        void findCarSubIndexSuc(M data);

        void loadFail();

    }

    interface IMySubscriptionFragmentModel {
        void findCarSubIndex(Map<String, String> params, DefaultModelListener listener);
    }

    interface IMySubscriptionFragmentPresenter {
        void handleFindCarSubIndex();
    }
}
