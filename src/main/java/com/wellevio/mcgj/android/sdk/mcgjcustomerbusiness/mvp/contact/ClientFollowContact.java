/*
 * Groups the MVP contracts for a customer's follow-up records, revisit plans, revisit types and
 * the add-follow screen, backed by one model interface, IClientFollowModel. Presenter methods take
 * plain request arguments and return void. The matching model method takes the same data plus an
 * IModelListener2 and returns an RxJava Disposable, which can be disposed to drop the pending
 * request. Results reach the screen through view interfaces that extend IBaseView, and every
 * presenter declares onDestroy as its teardown call. Names and order of arguments do not always
 * match between presenter and model; for example getClientFollowDetail takes type before recordId
 * on the presenter but after it on the model.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.AddFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClientFollowListBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowCustomerDataBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FollowPageBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IBaseModel;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 客资详情
 */
public interface ClientFollowContact {
    /*************************************客资详情添加任务回访************************************************/
    interface ICustomerRevisitEditPresenter {
        /**
         * 客户添加客资回访计划
         */
        void addCustomerRevisitPlan(String customerId, String orderId, long revisitTime, int remindTime,int revisitType);

        /**
         * 编辑子任务回访
         */
        void editCustomerRevisitPlan(String customerId, long revisitTime, int remindTime, int  revisitType, int reminType);

        /**
         * 删除任务回访
         */
        void delCustomerRevisitPlan(int planId);


        /**
         * 获取回访计划
         */
        void getRevisitPlan(String customerId);


        /**
         * 根据订单号获取回访计划
         */
        void getRevisitPlanByOrder(String customerId, String orderId,String carId);



        /**
         * Mirrors IClientFollowModel.delRelationOrder, which takes the same two Strings in the
         * same order plus the listener. ICustomerRevisitPlanView declares a matching
         * showDelRelationOrder callback.
         */
        void delRelationOrder(String customerId, String orderId);
        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * Add, edit and delete results all arrive as Object, so the contract fixes no result type. An
     * implementation must know what its presenter hands over before casting it.
     */
    interface ICustomerRevisitEditView extends IBaseView {
        /**
         * 添加回访结果
         * @param result
         */
        void showAddResult(Object result);

        /**
         * 编辑回访结果
         * @param result
         */
        void showEditResult(Object result);

        /**
         * 删除回访结果
         * @param result
         */
        void showDelResult(Object result);
    }

    /**
     * The per-customer plan is typed as CustomerRevisitPlanBean, while the per-order plan and the
     * unlink result arrive as Object. Its callbacks line up by name with getRevisitPlan,
     * getRevisitPlanByOrder and delRelationOrder on ICustomerRevisitEditPresenter.
     */
    interface ICustomerRevisitPlanView extends IBaseView {
        /**
         * 获取回访计划
         *
         * @param revisitPlan
         */
        void showRevisitPlan(CustomerRevisitPlanBean revisitPlan);


        /**
         * Takes Object rather than a bean, unlike showRevisitPlan above, so caller and implementer
         * must agree on the concrete type.
         */
        void showRevisitPlanByOrder(Object revisitPlan);

        /**
         * 删除客资关联的工单id
         *
         * @param revisitPlan
         */
        void showDelRelationOrder(Object revisitPlan);
    }
    /********************************************************************************************************/


    /***********************************客资详情跟进纪录部分*********************************************************/
    interface IClientFollowPresenter {
        /**
         * 获取客资列表
         * @param customerId
         * @param startTime
         * @param endTime
         * @param keyword
         */
        void getClientFollowList(String customerId, String type, String startTime, String endTime, String keyword);

        /**
         * 获取客资详情列表
         * @param customerId
         * @param recordId
         */
        void getClientFollowDetail(String customerId,String type, String recordId,String param);

        /**
         * 备注／回复
         */
        void commentRecord(String recordId,String content);

        /**
         * 评论回复
         */
        void replyComment(String recordId, String to_comment_id, String content);

        /**
         * 统计拨打电话次数
         * @param customerId
         * @param recordId
         */
        void statisticsCallNum(String customerId, String recordId, String type);

        /**
         * The model method of the same name takes this single id plus the listener.
         */
        void deleteCustomer(String customerId);

        /**
         * IClientFollowView.onGetArchivesList is the view callback that takes a List of
         * FollowCustomerDataBean under the same archives name.
         */
        void getArchivesList(String customerId);


        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * Every method has an empty default body, so an implementing screen overrides only the
     * callbacks it needs and any call it does not override does nothing. The other view interfaces
     * in this contract declare abstract methods instead.
     */
    interface IClientFollowView extends IBaseView {
        /**
         * 客戶建档信息
         * @param list
         */
        default void onGetArchivesList(List<FollowCustomerDataBean> list) {

        }
        /**
         * 客资列表
         * @param bean
         */
        default void showClientFollowList(ClientFollowListBean bean) {

        }

        /**
         * 客资详情列表
         * @param bean
         */
        default void showClientFollowDetail(ClientFollowDetailBean bean) {

        }

        /**发送文本消息成功*/
        default void sendTextComplete(){

        }

        /**批量删除完成*/
        default void deleteComplete(){}

        /**
         * 统计拨打电话次数
         */
        default void statisticsComplete(){

        }
    }
    /***********************************************************************************/

    /** 获取跟进纪录分页器、回访任务默认时间，添加跟进纪录，上传图片*/
    interface IAddFollowPresenter {

        /**
         * 获取跟进纪录分页器
         * */
        void getFollowPage(String customerId);

        /**
         * 获取回访任务默认时间
         * @param customerId
         */
        void getDefRevisit(String customerId,long startTime);

        /**
         * 添加跟进纪录
         * @param addFollowBean
         * @param customerId
         * @param orderId
         */
        void addFollow(AddFollowBean addFollowBean, String customerId,
                       String currentContent, OrderBean.CarInfoBean orderId,String imgJson,  long funDate,String funType);

        /**
         * 上传图片
         * @param type 图片类型
         * @param images
         */
        void uploadImageData(int type, String tOwnerItem, ArrayList<UploadImageResult> images);
        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * Unlike IClientFollowView, all four callbacks are abstract and must be implemented.
     * addFollowComplete receives a String time, and uploadImageComplete takes an int type, the
     * same kind of value uploadImageData receives as its first argument.
     */
    interface IAddFollowView extends IBaseView {

        /**
         * 获取跟进纪录页面信息
         * */
         void getFollowPageComplete(FollowPageBean bean);

        /**
         * 获取回访任务默认时间列表
         * */
        void showDefRevisit(ArrayList<RevisitBean> list);

        /**
         * 添加跟进
         * */
        void addFollowComplete(String time);

        /**
         * 图片上传成功
         * */
        void uploadImageComplete(int type);

    }

    /**********************************type类型管理****************************************/
    /**
     * 回访任务类型管理
     */
    interface ICustomerRevisitTypePresenter {
        /**
         * 删除回访类型
         */
        void delRevisitType(int revisitTypeId);

        /**
         * 获取回访类型列表
         */
        void getRevisitTypeList();

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * The list arrives as an ArrayList of RevisitBean, the same bean type
     * IAddFollowView.showDefRevisit receives. The delete result is an untyped Object.
     */
    interface ICustomerRevisitTypeListView extends IBaseView {
        /**
         * 获取回访计划类型
         *
         * @param revisitTypes
         */
        void showRevisitTypeList(ArrayList<RevisitBean> revisitTypes);

        /**
         * 删除回访结果
         * @param result
         */
        void showRevisitDelResult(Object result);
    }

    /**
     * A separate presenter just for adding a revisit type, with ICustomerRevisitAddView as its
     * result view.
     */
    interface ICustomerRevisitAddPresenter{
        /**
         * The single String is the new type. IClientFollowModel.addRevisitType takes it as its
         * type argument together with the listener.
         */
        void addRevisitType(String str);
        /**
         * Teardown hook, declared on every presenter in this contract.
         */
        void onDestroy();
    }
    /**
     * Its one callback reports the add result as an untyped Object.
     */
    interface ICustomerRevisitAddView extends IBaseView {
        /**
         * 添加回访结果
         * @param result
         */
        void showRevisitTypeAddResult(Object result);

    }


    /************************************Model部分***************************************/

    interface IClientFollowModel extends IBaseModel {
        /**客资列表*/
        Disposable getClientFollowList(String customerId, String type, String startTime, String endTime, String keyword, IModelListener2 listener);

        /**客资详情列表*/
        Disposable getClientFollowDetail(String customerId, String recordId, String type,String param, IModelListener2 listener);

        /**发送文本消息*/
        Disposable commentRecord(String recordId,String content, IModelListener2 listener);

        /**评论回复*/
        Disposable replyComment(String recordId, String to_comment_id, String content, IModelListener2 listener);

        /**统计拨打电话次数*/
        Disposable statisticsCallNum(String customerId, String recordId, String type, IModelListener2 listener);

        /**
         * Like every method of this model, it returns a Disposable for the pending call and
         * reports through the given IModelListener2.
         */
        Disposable getArchivesList(String customerId, IModelListener2 listener);

        /**
         * Backs IClientFollowPresenter.deleteCustomer with the same single id argument.
         */
        Disposable deleteCustomer(String customerId, IModelListener2 listener);
        /***********************添加跟进纪录**********************************/
        /**获取客户添加跟进的跟进纪录的分页器*/
        Disposable getFollowPage(String customerId, IModelListener2 listener);

        /**
         * 获取回访任务默认时间
         *
         * @param customerId
         */
        Disposable getDefRevisit(String customerId, long startTime, IModelListener2 listener);

        /**
         * 添加跟进纪录
         */
        Disposable addFollow(AddFollowBean addFollowBean, String customerId,
                             String currentContent, OrderBean.CarInfoBean carInfoBean,String imgJson, long funDate,String funType, IModelListener2 listener);

        /**回访任务计划新增***********/
        /**
         * 客户添加客资回访计划
         *
         */
        Disposable addCustomerRevisitPlan(String customerId, String howRemindStr, long revisitTimeStr, int remind_1rst, int revisitType, IModelListener2 listener);

        /**
         * 编辑子任务回访
         */
        Disposable editCustomerRevisitPlan(String plan_id, long revisitTime, int remindTime, int type, int reminType, IModelListener2 listener);

        /**
         * The int is named relPlanId here but planId on
         * ICustomerRevisitEditPresenter.delCustomerRevisitPlan. The value is passed by position,
         * so the names do not link them.
         */
        Disposable delCustomerRevisitPlan(int relPlanId, IModelListener2 listener);


        /**
         * Takes the same single customerId as the presenter's getRevisitPlan.
         */
        Disposable getRevisitPlan(String customerId, IModelListener2 listener);

        /**
         * Argument order differs from the presenter: the presenter takes (customerId, orderId,
         * carId), the model (customerId, carId, orderType). All are Strings, so the compiler will
         * not flag a value placed in the wrong slot when one is mapped to the other.
         */
        Disposable getRevisitPlanByOrder(String customerId, String carId, String orderType, IModelListener2 listener);

        /**
         * Same argument order as the presenter's delRelationOrder: customerId first, then orderId.
         */
        Disposable delRelationOrder(String customerId, String orderId, IModelListener2 listener);
        /**************************************************************/

        /** 获取回访任务类型列表*/
        Disposable getRevisitTypeList(IModelListener2 listener);

        /**
         * 添加回访类型
         *
         */
        Disposable addRevisitType(String type, IModelListener2 listener);


        /**
         * The int is named relPlanId here, while ICustomerRevisitTypePresenter.delRevisitType
         * calls the same value revisitTypeId. Only the position links them.
         */
        Disposable delRevisitType(int relPlanId, IModelListener2 listener);
    }
    /*****************************************************************************/
}
