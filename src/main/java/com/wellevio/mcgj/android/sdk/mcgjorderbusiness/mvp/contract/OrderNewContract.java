/*
 * Declares the contract for the newer order list screen. The Presenter fetches orders from a
 * request bean, fetches order types, and posts a button operation from a parameter map. The View
 * must supply a Context and may override empty callbacks for each result, for closing the dialog
 * and for loading text.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.mvp.contract;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListNewBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListReqBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeNewBean;

import java.util.List;
import java.util.Map;

public interface OrderNewContract {

    interface Model {

    }

    interface View extends IBaseView {
        Context getContext();
        default void orderListComplete(OrderListNewBean response){}
        default void orderListTypeComplete(List<OrderTypeNewBean> list){}
        default void buttonOperatioComplete(){}
        default void closeDialog(){}
        default void showLoading(String mess){}
    }

    interface Presenter {
        void getOrderList(OrderListReqBean bean);
        void getOrderTypeList();
        void requestButtonOperation( Map<String, Object>params );
    }
}
