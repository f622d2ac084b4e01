/*
 * Declares the model, view and presenter contracts for the order center screen. The model issues a
 * count request and a parameterised list request, and reports through listener objects. The view
 * exposes result callbacks: a parsed count bean, a failure message, and the list as a raw string.
 * It also returns the list query map. The presenter has one trigger per request.
 */
package com.wellevio.android.sdk.chdeallib.market.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;

import java.util.Map;

public interface OrderListFragmentContact {
    interface IOrderListFragmentModel {
        void orderCenterCount(DefaultModelListener defaultModelListener);
        void orderCenterList(Map<String, String> params, DefaultStringModelListener defaultModelListener);
        
    }

    interface IOrderListFragmentView extends IBaseView {

        void orderCenterCountSuc(OrderCenterCountBean respone);

        void orderCenterCountFail(String err);

        void orderCenterListSuc(String respone);

        Map<String,String> getOrderCenterListParams();
    }

    interface IOrderListFragmentPresenter {

        void handleOrderCenterCount();

        void handleOrderCenterList();
        
    }
}
