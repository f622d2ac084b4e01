/*
 * Groups the task feature's MVP contracts: one model interface, one presenter interface and
 * several view interfaces. Every model method returns nothing and reports back through the
 * IModelListener2 it is given. The presenter methods take the same arguments as their model
 * counterparts, minus the listener. Each view extends IBaseView and adds only its own show
 * methods, most taking an untyped Object result.
 */
package com.wellevio.mcgj.android.sdk.task.mvp.contact;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IBaseModel;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.IModelListener2;
import com.wellevio.mcgj.android.sdk.task.bean.CustomerListBean;
import com.wellevio.mcgj.android.sdk.task.bean.NewClueBean;
import com.wellevio.mcgj.android.sdk.task.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayTaskBean;

public interface TaskContact {

    /**
     * Calls are asynchronous: a caller gets its result only through the listener's complete or
     * error, never as a return value.
     */
    interface ITaskModel extends IBaseModel {

        void getMonthGoal(IModelListener2 listener);

        /**
         * In TaskModelImpl both numbers are sent as strings, and complete receives a List of
         * TaskFinishedBean, or null after an error.
         */
        void getTaskFinishedList(long month, int type, IModelListener2 listener);

        void getTaskSettingList(long month, IModelListener2 listener);

        /**
         * taskJson is passed through as a ready-made string. On success TaskModelImpl completes
         * with the Integer 0, and on failure with null.
         */
        void setMonthTask(long month, String taskJson, IModelListener2 listener);

        void setShareTask(String aim, IModelListener2 listener);

        void getShareTaskByUser(String id, long month, int type, IModelListener2 listener);

        void getTodayTaskList(String page, long startTime, long endTime, TodayTaskBean pBean, IModelListener2 listener);

        void getActualCustomerByUser(String id, long month, int type, CustomerListBean pBean, IModelListener2 listener);

        void getActualOrderCarByUser(String id, long month,int type,  int orderType, OrderListBean pBean, IModelListener2 listener);

        void getClueList(String uid, int type, NewClueBean.DataBean pBean, IModelListener2 listener);

        void getClueListFromSjbb(String page, String dateType, String startTime, String endTime, String uid, NewClueBean.DataBean pBean, IModelListener2 listener);

        void getCustomerFromSjbb(String dateType, String startTime, String endTime, int type, CustomerListBean pBean, IModelListener2 listener);

        void getOrderFromSjbb(String dateType, String startTime, String endTime, String uid, String groupId, int type, OrderListBean pBean, IModelListener2 listener);

        void getFollowTaskList(String uid, int month, int type, TodayFollowTaskBean pBean, IModelListener2 listener);

        void callTel(int type, IModelListener2 listener);

        /**
         * The bean argument is an output: TaskModelImpl copies parsed fields into it and completes
         * with null, so the caller reads the result from its own bean.
         */
        void getSaleTaskList(String uid, String groupId, TodaySaleTaskBean pBean, IModelListener2 listener);
        void getRemindList(String uid, TodayRemindBean pBean, IModelListener2 listener);

        /**
         * Sends only the entries of pBean's list that are checked. The completion value is the
         * response's integer "error" field, not parsed data.
         */
        void sendRemind(TodayRemindBean pBean, IModelListener2 listener);

    }

    /**
     * Each method matches a model method of the same name, with the listener left out.
     */
    interface ITodayTaskListPresenter {
        void getTaskSettingList(long month);

        void sendRemind(TodayRemindBean pBean);

        void setMonthTask(long month, String taskJson);

        void setShareTask(String aim);

        void getTaskFinishedList(long month, int type);

        void getShareTaskByUser(String uid, long month, int type);

        void getClueList(String dateType, int type, NewClueBean.DataBean pBean);

        void getClueListFromSjbb(String page, String dateType, String startTime, String endTime, String uid, NewClueBean.DataBean pBean);

        void callTel(int type);

        void getSaleTaskList(String uid, String groupId, TodaySaleTaskBean pBean);

        void getRemindList(String uid, TodayRemindBean pBean);

    }

    /**
     * showRemindList takes no data, which fits getRemindList delivering its result by filling the
     * caller's TodayRemindBean.
     */
    interface ITodayRemindListView extends IBaseView{
        void showSendRemindResult(Object data);
        void showRemindList();
    }

    interface ITaskFinishListView extends IBaseView {
        void showTaskFinishedList(Object data);
    }
    interface ITaskManagerListView extends IBaseView {
        void showSaleTaskList();
    }
    interface ITodayTaskClueListView extends IBaseView {
        void showTodayTaskClueList();
    }

    /**
     * showTaskSettingList takes the fetched list, and showTaskSettingResult takes the outcome of
     * saving a month's tasks.
     */
    interface ITaskSettingListView extends IBaseView {
        void showTaskSettingList(Object data);

        void showTaskSettingResult(Object data);
    }

    interface ITaskShareSettingView extends IBaseView {
        void showShareSettingResult(Object data);
    }

    interface ITaskShareListView extends IBaseView {
        void showShareTaskList(Object data);
    }

}
