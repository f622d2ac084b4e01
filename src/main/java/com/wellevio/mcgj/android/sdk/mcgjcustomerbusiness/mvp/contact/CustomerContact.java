/*
 * Declares the MVP contracts for customer management: the customer list and its filters, creating
 * and editing a customer, customer sources, staff assignment and batch import. View interfaces
 * extend IBaseView and receive results. Presenter interfaces take request arguments, return void
 * and each declare onDestroy. ICustomerManager declares the model-side requests, taking the same
 * data plus an IModelListener2 and returning an RxJava Disposable. getCustomerList carries 22
 * filter arguments in the same order on presenter and model. The 11th and 12th longs, however, are
 * named orderWarrantyStart and orderWarrantyEnd on the presenter and createStartTime and
 * createEndTime on the model.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact;

import android.content.Context;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerMoreBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerReqBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IBaseModel;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Acts only as a namespace with no members of its own. The nested interfaces are implicitly public
 * and static.
 */
public interface CustomerContact {
    /**
     * View API
     */
    interface ICustomerManagerListView extends IBaseView {
        /**
         * 展示客户列表
         */
        void showCustomerManagerList(CustomerListBean bean);

        /**
         * 是否可以导入
         *
         * @param message
         * @param status  导入状态
         */
        void showCheckImportCustomerStatus(String message, int status);
    }

    /**
     * Shows a CustomerMoreBean. The request that produces filter data is getFilter, keyed by an
     * int filter type and a String parent id.
     */
    interface ICustomerManagerMoreView extends IBaseView {
        /**
         * 展示筛选
         */
        void showCustomerManagerMore(CustomerMoreBean bean);
    }

    /**
     * Unlike ICustomerAddView, it has both showEditInfo and showCustomerEditInfo, and its
     * saveSuccess takes no argument.
     */
    interface ICustomerEditView extends IBaseView {
        /**
         * 展示客户信息
         */
        void showEditInfo(CustomerInfoBean customerInfoBean);

        /**
         * 展示客户编辑信息
         */
        void showCustomerEditInfo(CustomerEditBean customerEditBean);

        /**
         * Carries no save-type argument, unlike ICustomerAddView.saveSuccess(int).
         */
        void saveSuccess();

        /**
         * Result callback for checkPhoneIsCreated, delivered as a StaffBean rather than a boolean.
         * The same signature appears on ICustomerAddView.
         */
        void checkPhoneComplete(StaffBean staffBean);

    }

    /**
     * Shares showEditInfo and checkPhoneComplete with ICustomerEditView, but adds its own
     * callbacks for the phone-book list and batch import.
     */
    interface ICustomerAddView extends IBaseView {
        /**
         * 展示通信录导入列表
         */
        void showPhoneBookWithImport(List<CustomerImportBean> list);

        /**
         * 展示客户信息
         */
        void showEditInfo(CustomerInfoBean customerInfoBean);

        /**
         * 保存并继续添加
         */
        void saveSuccess(int saveType);

        /**
         * Same signature as ICustomerEditView.checkPhoneComplete, so one implementation can
         * satisfy both views.
         */
        void checkPhoneComplete(StaffBean staffBean);

        /**批量导入*/
        void importSuccess();
    }

    /**
     * Shows a CustomerSourceBean, imported from com.wellevio.mcgj.bean rather than this module's
     * bean package. Gets a no-argument callback after a delete.
     */
    interface ICustomerFromView extends IBaseView {
        /**
         * 渲染展示客户来源列表
         *
         * @param sourceBean
         */
        void showCustomerFromList(CustomerSourceBean sourceBean);

        /**
         * 删除成功
         */
        void showCustomerSourceDelResult();
    }

    /**
     * Its single callback carries no data, so the added source is not handed back.
     */
    interface ICustomerFromEditView extends IBaseView {
        /**
         * 添加成功
         */
        void showCustomerSourceAddResult();
    }

    /**
     * 员工列表
     */
    interface IStaffListView extends IBaseView {

        /**
         * 展示员工列表
         *
         * @param staffList
         */
        void showStaffList(List<StaffBean> staffList);

        /**
         * 分配成功
         */
        void allotCustomerComplete();
        /**
         * 回收成功
         */
        void allotClueComplete();

        /**
         * Receives three strings in the order main message, follow message, title. getDialogTips
         * on IStaffListPresenter is the request with the matching ids and type arguments.
         */
        void staffTips(String msgMain,String msgFollow,String msgTitle);
    }

    /**
     * 线索批量导入
     */
    interface ICustomerBatchImportView extends IBaseView {
        /**
         * 导入成功
         */
        void importSuccess();
    }




    /**
     * 回收站分配任务
     */
    interface IStaffListPresenter {

        /**
         * 回收
         *
         * @param ids
         * @param id
         */
        void allotClue(String ids, String id);
        /**
         * 分配客户
         */
        void allotCustomer(String customerId, String userId);

        /**
         * 获取客服列表
         */
        void getStaffList(int type);

        /**
         * Takes no argument, unlike getStaffList(int). Its model counterpart is getUserCusList.
         */
        void getStaffCusList();

        /**
         * ids and type are both Strings, and ICustomerManager.getDialogTips declares them in the
         * same order.
         */
        void getDialogTips(String ids, String type);

        /**
         * 销毁
         */
        void onDestroy();

    }





    /**
     * 线索批量导入
     */
    interface ICustomerBatchImportPresenter {
        /**
         * Takes the whole list in one call. The model's batchImportCustomer receives the same List
         * together with the listener, and the views declare importSuccess for completion.
         */
        void batchImportCustomer(List<CustomerImportBean> importList);

        /**
         * 销毁
         */
        void onDestroy();
    }


    /**
     * 客户创建编辑界面获取和赋予参数
     */
    interface ICustomerEditPresenter {
        /**
         * 获取客户编辑信息
         */
        void getCustomerEditInfo(int customerId);

        /**
         * 获取客户创建信息
         */
        void getCustomerInfo();

        /**
         * 保存客户
         *
         * @param customerEditBean
         */
        void saveCustomer(Context context, CustomerEditBean customerEditBean);

        /**
         * Shared with ICustomerAddPresenter. The model's checkPhoneIsCreated takes the same phone
         * String.
         */
        void checkPhoneIsCreated(String phone);

        /**
         * Takes no id, unlike getCustomerEditInfo(int). The model declares a matching no-argument
         * getEditCustomerInfo with a listener.
         */
        void getEditCustomerInfo();

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * 客户创建编辑界面获取和赋予参数
     */
    interface ICustomerAddPresenter {
        /**
         * 获取客户创建信息
         */
        void getCustomerInfo();

        /**
         * 保存客户
         *
         * @param customerEditBean
         */
        void saveCustomer(Context context, CustomerEditBean customerEditBean);

        /**
         * 检查手机号是否已创建
         * @param phone
         */
        void checkPhoneIsCreated(String phone);

        /**
         * 导入通信录的电话是否已经是客户
         * @param phone
         */
        void getPhoneBookIsAdded(String phone);

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * 客户来源列表
     */
    interface ICustomerFromPresenter {
        /**
         * 获取编辑界面客户可选择的来源
         */
        void getCustomerFrom();

        /**
         * 获取客户列表页展示的来源
         */
        void getEditCustomerFrom();

        /**
         * 删除
         *
         * @param id
         */
        void delCustomerSource(String id);

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * 客户来源添加
     */
    interface ICustomerFromEditPresenter {
        /**
         * 添加
         */
        void addCustomerSource(String str);

        /**
         * 销毁
         */
        void onDestroy();
    }


    /**
     * 客户编辑更多筛选
     */
    interface ICustomerManagerMorePresenter {
        /**
         * 获取筛选信息渲染
         */
        void getFilter(int filterType, String parentId);

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * 客户列表
     */
    interface ICustomerManagerPresenter {
        /**
         * 获取客户列表信息
         */
        void getCustomerList(String shopId, String keyword, String userId, String sourceId, String vinCode, int cusGrade, int followType, int orderTimeArea
                , long followStart, long followEnd, long orderWarrantyStart, long orderWarrantyEnd, int orderType, String orderScan
                , String orderBuyer, long startTime, long endTime, String recommendType, String ourSource, String recommend, String valueType, CustomerReqBean customerReqBean);

        /**
         * 导入状态检查
         */
        void checkImportCustomer();

        /**
         * 销毁
         */
        void onDestroy();
    }


    /**********************************************
     *MVP::CustomerManager
     *******************************************/
    /**
     * 客户Model
     */
    interface ICustomerManager extends IBaseModel {
        /**
         * 获取客户列表信息
         */
        Disposable getCustomerList(String shopId, String keyword, String userId, String sourceId, String vinCode, int cusGrade, int followType, int orderTimeArea
                , long followStart, long followEnd, long createStartTime, long createEndTime, int orderType, String orderScan
                , String orderBuyer, long startTime, long endTime, String recommendType, String ourSource, String recommend, String valueType, CustomerReqBean customerReqBean, IModelListener2 listener);


        /**
         * 获取客户服务人员
         *
         * @param type 人员类型
         */
        Disposable getUserList(int type, IModelListener2 listener);

        /**
         * Takes no type argument, in contrast to getUserList(int type).
         */
        Disposable getUserCusList(IModelListener2 listener);

        /**
         * Takes the same two parameters, an int filterType and a String parentId, as the
         * presenter's getFilter.
         */
        Disposable getFilter(int filterType, String parentId, IModelListener2 listener);

        /**
         * 导入状态检查
         */
        Disposable checkImportCustomer(IModelListener2 listener);


        /**
         * 客户来源
         */
        Disposable getCustomerSource(IModelListener2 listener);

        /**
         * 获取客户编辑信息
         */
        Disposable getCustomerEditInfo(int customerId, IModelListener2 listener);

        /**
         * 获取客户基础信息
         */
        Disposable getCustomerInfo(IModelListener2 listener);

        /**
         * 保存客户信息
         */
        Disposable saveCustomer(Context context, CustomerEditBean customerEditBean, IModelListener2 listener);

        /**
         * 添加客户来源
         */
        Disposable addCustomerSource(String sourceName, IModelListener2 listener);

        /**
         * 删除客户来源
         */
        Disposable delCustomerSource(String Id, IModelListener2 listener);

        /**
         * 编辑客户页客户来源
         */
        Disposable getEditCustomerFrom(IModelListener2 listener);

        /**
         * 编辑界面获取是否已经创建
         *
         * @param phone
         */
        Disposable checkPhoneIsCreated(String phone, IModelListener2 listener);

        /**
         * 获取编辑界面客户信息
         *
         * @param listener
         */
        Disposable getEditCustomerInfo(IModelListener2 listener);

        /**
         * 线索批量处理
         */
        Disposable batchImportCustomer(List<CustomerImportBean> importList, IModelListener2 listener);

        /**
         * 导入通信录的电话是否已经是客户
         */
        Disposable getPhoneBookIsAdded(String phone, IModelListener2 listener);

        /**
         * Parameter names match the presenter's allotCustomer: customerId, then userId.
         */
        Disposable allotCustomer(String customerId, String userId, IModelListener2 listener);

        /**
         * Named customerId and userId here, but ids and id on IStaffListPresenter.allotClue. Both
         * are Strings matched only by position.
         */
        Disposable allotClue(String customerId, String userId, IModelListener2 listener);

        /**
         * Takes the presenter's ids and type in the same order. IStaffListView.staffTips is the
         * view callback with three message strings.
         */
        Disposable getDialogTips(String ids, String type, IModelListener2 listener);
    }

}
