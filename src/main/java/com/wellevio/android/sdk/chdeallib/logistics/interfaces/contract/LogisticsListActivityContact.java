/*
 * Declares the view, model and presenter contracts for the logistics order list. The presenter
 * pulls parameters from the view, the model fetches the list, and the view gets either
 * getOrderListSuc or loadFail.
 */
package com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface LogisticsListActivityContact {
    interface ILogisticsListActivityView<M> extends IBaseView {
        void getOrderListSuc(M model);

        Map<String, String> getOrderListParams();

        /**
         * This is the view's failure hook; the success callback carries the model while this one
         * carries nothing.
         */
        void loadFail();
    }
    interface ILogisticsListActivityModel {
        void getOrderListSuc(Map<String, String> map, DefaultModelListener defaultModelListener);
    }
    interface ILogisticsListActivityPresenter {
        void handleGetOrderListSuc();
    }

}
