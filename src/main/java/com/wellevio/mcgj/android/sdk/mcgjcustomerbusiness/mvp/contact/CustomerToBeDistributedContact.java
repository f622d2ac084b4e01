package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IBaseModel;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;

import io.reactivex.disposables.Disposable;

/**
 * 待分配客户
 */
public interface CustomerToBeDistributedContact {

    /**
     * 待分配客户表单
     */
    interface ICustomerToBeDistributedListView extends IBaseView {
        /**待分配客户列表*/
        void showCustomerNoSaleList();

        /**待分配 -分配客服 成功后刷新页面 重新获取列表*/
        void allotCustomerComplete();
    }
    /**
     * Unlike the other presenters in these contracts, it declares no onDestroy. The allot result
     * goes to allotCustomerComplete, and the caller then reloads the list.
     */
    interface ICustomerToBeDistributedListPresenter {
        /**
         *获取待分配客户列表
         * @param customerId
         * @param shopId
         * @param customerReqBean
         */
        void getCustomerNoSaleList(String customerId,String shopId, CustomerToBeDistributedBean customerReqBean);

        /**
         * 分配客户
         * @param customerId
         * @param staffId
         */
        void allotCustomer(String customerId, String staffId );

    }

    /**
     * 待分配客户--model
     */
    interface ICustomerToBeDistributedModel extends IBaseModel {
        /**获取待分配客户列表
         * @param customerId 用户id
         * @param shopId 用户所在的店铺id
         * @param customerReqBean
         * */
        Disposable getCustomerNoSaleList(String customerId,String shopId, CustomerToBeDistributedBean customerReqBean, IModelListener2 listener);

        /**分配客户
         * @param customerId
         * @param listener*/
        Disposable allotCustomer(String customerId, String staffId, IModelListener2 listener);
    }
}
