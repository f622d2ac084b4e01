/*
 * Contracts for loading a service order list. The presenter's no-argument handler pulls request
 * parameters from the view's myServiceOrderListParams. The model sends them with a
 * DefaultModelListener, and the view receives an OrderDetailBean.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.OrderDetailBean;

import java.util.Map;

public interface PrivilegeCarOrderListActivityContact {

    interface IPrivilegeCarOrderListActivityModel {
        // 我的保单列表
        void myServiceOrderList(final Map<String, String> params, final DefaultModelListener listener);
    }

    interface IPrivilegeCarOrderListActivityPresenter {
        // 我的保单列表
        void handleMyServiceOrderList();
    }

    /**
     * Declares only a success callback; no failure method appears on this interface itself.
     */
    interface IPrivilegeCarOrderListActivityView extends IBaseView {
        // 我的保单列表请求参数
        Map<String, String> myServiceOrderListParams();

        // 我的保单列表返回bean
        void myServiceOrderListSuc(OrderDetailBean bean);
    }

}
