/*
 * Contract for publishing a find-car request, covering option loading, submitting, editing,
 * password payment, cash-back lookup and remark tags. The view is the source of the submit and
 * cash-back parameters and of the origin string from getFrom. Most model calls take a map or a
 * single string plus a listener. pwdPay instead takes the order id and password directly, matching
 * handlePwdPay, the only presenter method with arguments.
 */
package com.wellevio.android.sdk.chdeallib.findcar.interfaces;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;
import com.wellevio.android.sdk.chdeallib.entity.FindCarBackCashBean;

import java.util.Map;

/**
 * 发布找车界面
 */
public interface IPublishFindCarActivityContact {

    /**
     * The five type parameters are not in callback order: M is the options result, M1 the submit
     * result, M2 the edit result, M3 the payment result and M4 the remark tags; the cash-back
     * result is fixed to FindCarBackCashBean.
     */
    interface IPublishFindCarActivityView<M, M1, M2, M3, M4> extends IBaseView {
        String getFrom();

        Map<String, String> submitParams();

        Map<String, Object> getBackCashParams();

        void returnBackCashInfo(FindCarBackCashBean backCashBean);

        void findCarGetOptionsSuc(M data);

        void submitAddSuc(M1 data);

        void pwdPaySuc(M3 data);

        void editSubmitAddSuc(M2 data);

        void getRemarkTagsSuc(M4 data);
    }

    /**
     * getBackCashInfo is the only call here whose listener is typed, to this contract's view and a
     * BaseResponse of FindCarBackCashBean, and it takes an object-valued map; the other calls use
     * a raw DefaultModelListener.
     */
    interface IPublishFindCarActivityModel {
        /**
         * 获取可选参数
         */
        void findCarGetOptions(String param, DefaultModelListener listener);

        void submitAdd(Map<String, String> params, DefaultModelListener listener);

        void editSubmitAdd(Map<String, String> param, DefaultModelListener listener);

        void pwdPay(String orderId, String safePwd, DefaultModelListener listener);

        /**
         * 获取返现活动信息
         */
        void getBackCashInfo(Map<String, Object> params, DefaultModelListener<IPublishFindCarActivityView, BaseResponse<FindCarBackCashBean>> listener);

        void getRemarkTags(String param, DefaultModelListener listener);
    }

    interface IPublishFindCarActivityPresenter {
        void handleFindCarGetOptions();

        void handleSubmitAdd();

        void handleEditSubmitAdd();

        void handlePwdPay(String orderId, String safePwd);

        /**
         * 获取返现活动信息
         */
        void getBackCashInfo();

         /**
         * 获取备注标签
         */
         void handlegetRemarkTags();
    }
}
