/*
 * Declares the model, presenter and view contracts for an online deposit flow: loading initial
 * deposit info, checking a permission, and three order submissions. Each presenter handler takes
 * no arguments, so the view is the source of every request map through its getter methods. The
 * model sends each map and reports through a DefaultModelListener. Only one submission getter
 * exists, getSubmitParams, for all three submissions.
 */
package com.wellevio.android.sdk.chdeallib.deal.interfaces.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 定金支付，在线交易
 */
public interface DealOfOnlineFragmentContact {
    interface IDealOfOnlineFragmentModel {
        // 定金初始化信息
        void pennyInitInfo(final Map<String, String> params, final DefaultModelListener listener);

        // 用钱几权限
        void pennyYlPower(final Map<String, String> params, final DefaultModelListener listener);

        // 办理保证金订单
        void addByBuy(final Map<String, String> params, final DefaultModelListener listener);

        // 办理交定金
        void addByCar(final Map<String, String> params, final DefaultModelListener listener);

        // 办理保单
        void addByPrivilegeCar(final Map<String, String> params, final DefaultModelListener listener);

    }

    interface IDealOfOnlineFragmentPresenter {
        // 获取定金初始化信息
        void handlePennyInitInfo();

        // 用钱几 定金权限
        void handlePennyYlPower();

        // 办理保证金订单
        void handleAddByBuy();

        // 交定金
        void handleAddByCar();

        // 办理保单
        void handleAddByPrivilegeCar();
    }

    /**
     * M types the init-info result and M1 the permission result. M2 is shared by all three
     * submission callbacks, so those callbacks must receive the same bean type.
     */
    interface IDealOfOnlineFragmentView<M, M1, M2> extends IBaseView {
        // 获取初始化定金信息
        Map<String, String> getPennyInitInfoParams();

        // 定金初始化信息bean
        void pennyInitInfoSuc(M pennyInitInfoBean);

        // 获取用钱几权限参数
        Map<String, String> getPennyYlPowerParams();

        // 用钱几权限bean
        void pennyYlPowerSuc(M1 pennyYlPowerBean);

        // 获取保证金请求参数
        Map<String, String> getSubmitParams();

        // 办理保证金订单
        void addByBuySuc(M2 dealSdkPayBean);

        // 交定金
        void addByCarSuc(M2 dealSdkPayBean);

        // 办理保单
        void addByPrivilegeCarSuc(M2 dealSdkPayBean);
    }
}
