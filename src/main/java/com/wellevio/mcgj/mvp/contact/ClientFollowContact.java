/*
 * Holds the view, presenter and model interfaces for follow-up records, adding follow entries,
 * revisit plans and revisit types. Presenter methods return nothing and take the same arguments as
 * the model method of the same name, minus the trailing IModelListener2 that the model method
 * adds. The views declare the callbacks that take the result types. IClientFollowModel is the only
 * model interface and carries the requests for every presenter here. A change to a presenter
 * signature therefore usually means changing the model signature alongside it.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.AddFollowBean;
import com.wellevio.mcgj.bean.ClientFollowDetailBean;
import com.wellevio.mcgj.bean.ClientFollowListBean;
import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.bean.FollowPageBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.bean.RevisitBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

import java.util.ArrayList;

public interface ClientFollowContact {

    /**
     * The list and detail callbacks take parsed beans. sendTextComplete and statisticsComplete
     * take no arguments, so they can report only that a call ended, not what it returned.
     */
    interface IClientFollowView extends IBaseView {
        void showClientFollowList(ClientFollowListBean bean);

        void showClientFollowDetail(ClientFollowDetailBean clientFollowDetailBean);

        void sendTextComplete();

        void statisticsComplete();
    }

    interface IClientFollowPresenter {
        /**
         * Every filter, page included, is a String, so the compiler does not check the status or
         * page values. The model version takes them in the same order.
         */
        void getClientFollowList(String customerId, String opentime, String status, String page);

        void getClientFollowDetail(String id, String customerId, String opentime, String status);

        /**
         * commentRecord and replyComment both need the record id. A reply also needs the id of the
         * comment it answers.
         */
        void commentRecord(String recordId, String content);

        void replyComment(String recordId, String commentId, String content);

        void statisticsCallNum(String customerId, String type);
    }

    /**
     * Besides the follow list requests, this model holds the add-follow, revisit plan and revisit
     * type calls. Each one ends with the IModelListener2 that receives the outcome.
     */
    interface IClientFollowModel extends IBaseModel {
        void getClientFollowList(String customerId, String opentime, String status, String page,
                                 IModelListener2 iModelListener2);

        void getClientFollowDetail(String id, String customerId, String opentime, String status,
                                   IModelListener2 iModelListener2);

        void commentRecord(String recordId, String content, IModelListener2 iModelListener2);

        void replyComment(String recordId, String commentId, String content,
                          IModelListener2 iModelListener2);

        void statisticsCallNum(String customerId, String type, IModelListener2 iModelListener2);

        void getDefRevisit(String customerId, long revisitTime, IModelListener2 iModelListener2);

        /**
         * Takes the same seven leading arguments, in the same order, as
         * IAddFollowPresenter.addFollow. revisitTime is a long, and the other scalar values are
         * Strings.
         */
        void addFollow(AddFollowBean refectorBean, String id, String content, OrderBean.CarInfoBean carInfoBean, String temporary, long revisitTime,
                String type,
                IModelListener2 iModelListener2);

        void getFollowPage(IModelListener2 iModelListener2);

        void getRevisitPlan(String customerId, IModelListener2 iModelListener2);

        void delCustomerRevisitPlan(int senceId, IModelListener2 iModelListener2);

        /**
         * Adding a plan takes its content text. editCustomerRevisitPlan takes no content but an
         * extra int state.
         */
        void addCustomerRevisitPlan(String customerId, String content, long time, int remindType,
                int type, IModelListener2 iModelListener2);

        void editCustomerRevisitPlan(String customerId, long time, int remindType, int type,
                int state, IModelListener2 iModelListener2);

        void getRevisitPlanByOrder(String startTime, String endTime, String orderId,
                IModelListener2 iModelListener2);

        void delRelationOrder(String customerId, String orderId, IModelListener2 iModelListener2);

        void getRevisitTypeList(IModelListener2 iModelListener2);

        void delRevisitType(int id, IModelListener2 iModelListener2);

        void addRevisitType(String name, IModelListener2 iModelListener2);
    }


    interface IAddFollowView extends IBaseView {
        void showDefRevisit(ArrayList<RevisitBean> result);

        void addFollowComplete(String result);

        void getFollowPageComplete(FollowPageBean bean);

        void uploadImageComplete(int type);
    }

    interface IAddFollowPresenter {
        void getDefRevisit(String customerId, long revisitTime);

        void addFollow(AddFollowBean refectorBean, String id, String content, OrderBean.CarInfoBean carInfoBean, String temporary, long revisitTime,
                String type);

        void getFollowPage();

        /**
         * uploadImageData is the only presenter method in this contract with no model method of
         * the same name. The view's uploadImageComplete takes a single int, the same type as key.
         */
        void uploadImageData(int key, String filePath, ArrayList<UploadImageResult> images);
    }


    /**
     * The order lookup and unlink results arrive as untyped Objects, so an implementation has to
     * cast them before use.
     */
    interface ICustomerRevisitPlanView extends IBaseView {
        void showRevisitPlan(CustomerRevisitPlanBean bean);

        void showDelRelationOrder(Object result);

        void showRevisitPlanByOrder(Object result);
    }

    /**
     * These six methods line up with two views. getRevisitPlan, getRevisitPlanByOrder and
     * delRelationOrder match ICustomerRevisitPlanView, and add, edit and delete match
     * ICustomerRevisitEditView.
     */
    interface ICustomerRevisitEditPresenter {
        void getRevisitPlan(String customerId);

        void delCustomerRevisitPlan(int senceId);

        void addCustomerRevisitPlan(String customerId, String content, long time, int remindType,
                int type);

        void editCustomerRevisitPlan(String customerId, long time, int remindType, int type,
                int state);

        /**
         * The start and end times are Strings here, while the add and edit calls take the plan
         * time as a long.
         */
        void getRevisitPlanByOrder(String startTime, String endTime, String orderId);

        void delRelationOrder(String customerId, String orderId);
    }

    interface ICustomerRevisitEditView extends IBaseView {
        void showAddResult(Object o);

        void showEditResult(Object o);

        void showDelResult(Object o);
    }

    /**
     * Receives list and delete results for revisit types. Adding a type goes through
     * ICustomerRevisitAddPresenter and its own view.
     */
    interface ICustomerRevisitTypeListView extends IBaseView {
        void showRevisitTypeList(ArrayList<RevisitBean> result);

        void showRevisitDelResult(Object o);
    }

    interface ICustomerRevisitTypePresenter {
        void getRevisitTypeList();

        void delRevisitType(int id);
    }

    interface ICustomerRevisitAddView extends IBaseView {
        void showRevisitTypeAddResult(Object o);
    }

    interface ICustomerRevisitAddPresenter {
        void addRevisitType(String name);
    }
}
