/*
 * Declares views and presenters for the filtered customer list, filter options, customer sources,
 * staff assignment, and editing or adding a customer. One model interface, ICustomerManager, backs
 * all of them. Presenter methods pass their arguments to model methods that add a trailing
 * IModelListener2, and several are renamed on the way, such as getStaffList to getUserList and
 * getCustomerFrom to getCustomerSource. The add and edit screens share the phone check, customer
 * info and save requests.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerImportBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerListBean;
import com.wellevio.mcgj.bean.CustomerMoreBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

import java.util.List;

public interface CustomerContact {

    interface ICustomerManagerListView extends IBaseView {
        void showCustomerManagerList(CustomerListBean bean);

        /**
         * Reports the import check as an error message plus an int status. It pairs with
         * checkImportCustomer.
         */
        void showCheckImportCustomerStatus(String errorMsg, int import_status);
    }

    interface ICustomerManagerPresenter {
        /**
         * Takes fifteen positional filters of mixed String, int and long types. add_start_time is
         * an int, while add_end_time and both follow bounds are longs. Several neighbouring
         * parameters share a type, so a swap still compiles. The model method takes the same order
         * with the listener appended.
         */
        void getCustomerList(String name, String mobile, String source, String staff,
                String string,
                int sort, int order_time, int add_start_time, long add_end_time,
                long follow_start_time, long follow_end_time, long page, int phone_book,
                String address, String label);

        void checkImportCustomer();
    }

    interface ICustomerManagerMoreView extends IBaseView {
        void showCustomerManagerMore(CustomerMoreBean bean);
    }

    interface ICustomerManagerMorePresenter {
        void getFilter(int type);
    }

    interface ICustomerFromView extends IBaseView {
        void showCustomerFromList(CustomerSourceBean bean);

        void showCustomerSourceDelResult();
    }

    interface ICustomerFromPresenter {
        void getCustomerFrom();

        void delCustomerSource(String id);
    }

    interface ICustomerFromEditView extends IBaseView {
        void showCustomerSourceAddResult();
    }

    interface ICustomerFromEditPresenter {
        /**
         * The parameter named trim is the source name; the model's addCustomerSource calls it
         * name.
         */
        void addCustomerSource(String trim);
    }

    interface IStaffListView extends IBaseView {
        void showStaffList(List<StaffBean> result);

        void allotClueComplete();

        void allotCustomerComplete();
    }

    interface IStaffListPresenter {
        /**
         * The int type reaches the model as getUserList's userType. The same view also receives
         * completion of allotCustomer and allotClue, each of which takes an id and a shop_uid.
         */
        void getStaffList(int type);

        void getStaffCusList();

        void allotCustomer(String id, String shop_uid);

        void allotClue(String id, String shop_uid);
    }

    interface ICustomerEditView extends IBaseView {
        void showCustomerEditInfo(CustomerEditBean bean);

        void showEditInfo(CustomerInfoBean bean);

        void checkPhoneComplete(StaffBean result);

        void saveSuccess();
    }

    interface ICustomerEditPresenter {
        void getCustomerEditInfo(int id);

        void getCustomerInfo();

        void checkPhoneIsCreated(String mobile);

        void saveCustomer(CustomerEditBean customerEditBean);
    }

    interface ICustomerAddView extends IBaseView {
        /**
         * Unlike the edit view's saveSuccess, this one receives an int customer_id.
         */
        void saveSuccess(int customer_id);

        void checkPhoneComplete(StaffBean result);

        void showEditInfo(CustomerInfoBean bean);

        void importSuccess();

        void showPhoneBookWithImport(List<CustomerImportBean> result);
    }

    interface ICustomerAddPresenter {
        void checkPhoneIsCreated(String mobile);

        void getCustomerInfo();

        void getPhoneBookIsAdded(String mobile);

        /**
         * Takes the import data as a single String, whereas showPhoneBookWithImport delivers a
         * List of CustomerImportBean.
         */
        void importCustomer(String customerImportBeans);

        void saveCustomer(CustomerEditBean customerEditBean);
    }

    /**
     * Model for every presenter in this contract. Each method ends with the IModelListener2 that
     * receives the outcome.
     */
    interface ICustomerManager extends IBaseModel{
        void getCustomerList(String name, String mobile, String source,
                String staff, String string, int sort, int order_time,
                int add_start_time, long add_end_time, long follow_start_time,
                long follow_end_time, long page, int phone_book, String address,
                String label, IModelListener2 iModelListener2);

        void getFilter(int type, IModelListener2 iModelListener2);

        void getCustomerSource(IModelListener2 iModelListener2);

        void delCustomerSource(String id, IModelListener2 iModelListener2);

        void addCustomerSource(String name, IModelListener2 iModelListener2);

        void getUserList(int userType, IModelListener2 iModelListener2);

        void getUserCusList(IModelListener2 iModelListener2);

        void allotCustomer(String id, String shop_uid, IModelListener2 iModelListener2);

        void allotClue(String id, String shop_uid, IModelListener2 iModelListener2);

        void checkPhoneIsCreated(String mobile, IModelListener2 iModelListener2);

        void getPhoneBookIsAdded(String mobile, IModelListener2 iModelListener2);

        void getCustomerInfo(IModelListener2 iModelListener2);

        void getCustomerEditInfo(int id, IModelListener2 iModelListener2);

        void saveCustomer(CustomerEditBean customerEditBean, IModelListener2 iModelListener2);

        void checkImportCustomer(IModelListener2 iModelListener2);

        void importCustomer(String customerImportBeans, IModelListener2 iModelListener2);
    }
}
