/*
 * Declares the view, presenter and model for a customer list filtered by name and mobile and for
 * allotting a customer to a sales_id. Each model method repeats the presenter's arguments and
 * appends an IModelListener2.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface CustomerToBeDistributedContact {
    interface ICustomerToBeDistributedListView extends IBaseView {
        /**
         * Takes no arguments, so list data does not travel through this callback.
         */
        void showCustomerNoSaleList();

        void allotCustomerComplete();
    }

    interface ICustomerToBeDistributedListPresenter {
        void getCustomerNoSaleList(String name, String mobile,CustomerToBeDistributedBean bean);

        void allotCustomer(String id, String sales_id);
    }

    interface ICustomerToBeDistributedModel extends IBaseModel {
        void getCustomerNoSaleList(String name, String mobile, CustomerToBeDistributedBean bean,
                IModelListener2 iModelListener2);

        void allotCustomer(String id, String sales_id, IModelListener2 iModelListener2);
    }
}
