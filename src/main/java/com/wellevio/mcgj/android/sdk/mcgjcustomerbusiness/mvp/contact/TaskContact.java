/*
 * Declares view-only contracts for task lists: actual customers, today's follow tasks and today's
 * tasks, each extending IBaseView.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean;

public interface TaskContact {
    interface ITaskActualCustomerView extends IBaseView {
        void showTaskActualCustomerList();
    }

    interface ITodayTaskFollowListView extends IBaseView {
        /**
         * This no-op default overload does not count as an implementation; implementers must still
         * supply the abstract no-argument showTodayTaskFollowList.
         */
        default void showTodayTaskFollowList(TodayFollowTaskBean bean){

        }

        void showTodayTaskFollowList();


        void deleteSuccess();

    }

    interface ITodayTaskListView extends IBaseView {
        void showTodayTaskList();
    }

}
