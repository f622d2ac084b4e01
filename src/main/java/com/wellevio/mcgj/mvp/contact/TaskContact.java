/*
 * Defines the contract for sales task screens: task management, task setting, finished tasks,
 * today's tasks, follow-ups, clues and reminders. Seven view interfaces are served by one model,
 * ITaskModel, and one presenter interface, ITodayTaskListPresenter. The presenter's ten methods
 * mirror the model's ten one for one but leave out the IModelListener2 argument. Each result
 * therefore comes back through the listener before a view callback can show it.
 */
package com.wellevio.mcgj.mvp.contact;

import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.bean.TodayRemindBean;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.bean.TodayTaskBean;
import com.wellevio.mcgj.mvp.base.IBaseModel;
import com.wellevio.mcgj.mvp.base.IBaseView;

public interface TaskContact {

    interface ITaskManagerListView extends IBaseView {
        /**
         * Like the other no-argument show methods here, it passes no data with the call.
         */
        void showSaleTaskList();
    }

    interface ITaskSettingListView extends IBaseView {
        void showTaskSettingList(Object list);

        /**
         * Receives the result of a task setting request as an untyped Object, so the receiver must
         * know its runtime type.
         */
        void showTaskSettingResult(Object result);
    }

    interface ITaskFinishListView extends IBaseView {
        void showTaskFinishedList(Object list);
    }

    interface ITodayTaskListView extends IBaseView {
        void showTodayTaskList();

        /**
         * The monthly goal is the only typed view payload here, arriving as
         * TodaySaleTaskBean.AimsBean from an argument-free getMonthGoal.
         */
        void showMonthGoal(TodaySaleTaskBean.AimsBean goal);
    }

    interface ITodayTaskFollowListView extends IBaseView {

        void showTodayTaskFollowList();

    }

    interface ITodayTaskClueListView extends IBaseView {

        void showTodayTaskClueList();
    }

    interface ITodayRemindListView extends IBaseView {
        void showRemindList();

        void showSendRemindResult(Object result);
    }

    interface ITaskModel extends IBaseModel {
        void getSaleTaskList(String statisticsName, TodaySaleTaskBean filterData, IModelListener2 listener);

        /**
         * User ids are long in every user-scoped call here: getTaskSettingList,
         * getTaskFinishedList and setMonthTask.
         */
        void getTaskSettingList(long userId, IModelListener2 listener);

        void getTaskFinishedList(long userId, int searchType, IModelListener2 listener);

        /**
         * taskData is passed as a single String rather than as a bean.
         */
        void setMonthTask(long userId, String taskData, IModelListener2 listener);

        void getMonthGoal(IModelListener2 listener);

        void getTodayTaskList(String statisticsName, TodayTaskBean filterData, IModelListener2 listener);

        /**
         * Besides the filter bean, follow tasks take both searchType and pageType ints, while
         * getClueList takes only searchType.
         */
        void getFollowTaskList(String statisticsName, int searchType, int pageType, TodayFollowTaskBean filterData, IModelListener2 listener);

        void getClueList(String statisticsName, int searchType, NewClueBean.DataBean filterData, IModelListener2 listener);

        /**
         * sendRemind takes the same TodayRemindBean type that getRemindList uses as its filter.
         */
        void sendRemind(TodayRemindBean data, IModelListener2 listener);

        void getRemindList(String statisticsName, TodayRemindBean filterData, IModelListener2 listener);
    }

    interface ITodayTaskListPresenter {
        void getMonthGoal();

        void getTodayTaskList(String statisticsName, TodayTaskBean filterData);

        void getClueList(String statisticsName, int searchType, NewClueBean.DataBean filterData);

        void getFollowTaskList(String statisticsName, int searchType, int pageType, TodayFollowTaskBean filterData);

        void getRemindList(String statisticsName, TodayRemindBean filterData);

        void sendRemind(TodayRemindBean remindData);

        void getSaleTaskList(String statisticsName, TodaySaleTaskBean filterData);

        void getTaskSettingList(long userId);

        void getTaskFinishedList(long userId, int searchType);

        void setMonthTask(long userId, String taskData);
    }
}
