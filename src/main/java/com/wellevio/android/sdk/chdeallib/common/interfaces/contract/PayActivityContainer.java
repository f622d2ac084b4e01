/*
 * Groups the contracts for payment: fetching a balance, paying, paying a zero amount and
 * confirming success, with success and failure callbacks on the view. The balance and pay requests
 * take Object-valued maps. The success confirmation instead uses a String map, which the view
 * supplies through getPaySuccessParams.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.DefaultStringModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

public interface PayActivityContainer {

    interface IPayActivityView<M,M2,M3> extends IBaseView {

        void paySuc(M2 m2);

        void payZeroSuc(M3 m3);

        void PayZeroFaile();

        void getBalanceSuc(M m);

        void getBalanceFailure(String tip);

        Map<String, String> getPaySuccessParams();

        void paySuccessSuc();

        void paySuccessFail();
    }

    interface IPayActivityPresenter {

        void handleGetBalance(Map<String, Object> params_get_balance);

        void handlePay(Map<String, Object> params);

        void handlePayZero(Map<String, Object> params);

        void handlePaySuccess();

    }

    interface IPayActivityModel {

        void getBalance(Map<String, Object> params_get_balance, DefaultModelListener listener);

        void toPay(Map<String, Object> params, DefaultModelListener listener);

        void toPayZero(Map<String, Object> params, DefaultModelListener listener);

        /**
         * Unlike the other model calls, this one takes a String map and a
         * DefaultStringModelListener, the same map type that getPaySuccessParams returns.
         */
        void paySuccess(Map<String, String> params,DefaultStringModelListener listener);

    }


}
