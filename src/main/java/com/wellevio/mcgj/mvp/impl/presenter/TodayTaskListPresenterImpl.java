/*
 * Presenter shared by the task screens: monthly goal, today's task list, sales task management,
 * follow-up and clue lists, reminders, finished records and monthly task settings. Each method
 * sends the model its arguments, plus a caller-supplied bean where one is taken, together with a
 * DefaultModelListener2. Its complete casts the one attached view to that screen's contract
 * interface and calls a show method. The attached view must implement the interface of whichever
 * method it calls. The list methods' show calls pass no data, and the only object they share with
 * the model is the bean the caller handed in.
 */
package com.wellevio.mcgj.mvp.impl.presenter;

import android.support.annotation.NonNull;

import com.wellevio.mcgj.bean.NewClueBean;
import com.wellevio.mcgj.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.bean.TodayRemindBean;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.bean.TodayTaskBean;
import com.wellevio.mcgj.mvp.base.BasePresenter;
import com.wellevio.mcgj.mvp.base.IBaseView;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.model.DefaultModelListener2;
import com.wellevio.mcgj.mvp.impl.model.TaskModelImpl;

/**
 * 今日工作任务列表
 */
public class TodayTaskListPresenterImpl extends BasePresenter implements TaskContact.ITodayTaskListPresenter {

    /**
     * Cached copy of the attached view, used both as the listener target and as the object cast to
     * each screen's interface.
     */
    private IBaseView mIBaseView;
    private TaskContact.ITaskModel mITaskModel;

    public TodayTaskListPresenterImpl(IBaseView iBaseView) {
        // Attaching first is what lets getViewInterface return this view on the next line.
        onAttachView(iBaseView);
        mIBaseView = getViewInterface();
        mITaskModel = new TaskModelImpl();
    }

    //========================================== 今日工作任务 ==========================================

    @Override
    public void getMonthGoal() {
        mITaskModel.getMonthGoal(new DefaultModelListener2(mIBaseView) {
            @Override
            public boolean isEnded() {
                // Only this listener overrides isEnded, returning false; every other listener here
                // keeps the inherited behaviour.
                return false;
            }

            @Override
            public void complete(Object obj) {
                TaskContact.ITodayTaskListView view = (TaskContact.ITodayTaskListView) mIBaseView;
                // The result must be a TodaySaleTaskBean.AimsBean, or the cast throws
                // ClassCastException.
                TodaySaleTaskBean.AimsBean aimsBean = (TodaySaleTaskBean.AimsBean) obj;
                view.showMonthGoal(aimsBean);
            }
        });
    }

    @Override
    public void getTodayTaskList(String page, @NonNull TodayTaskBean bean) {
        // The bean is marked non-null and goes to the model together with the page string.
        mITaskModel.getTodayTaskList(page, bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITodayTaskListView view = (TaskContact.ITodayTaskListView) mIBaseView;
                view.showTodayTaskList();
            }
        });
    }

    //========================================== 销售任务管理 ==========================================

    @Override
    public void getSaleTaskList(String page, TodaySaleTaskBean bean) {
        mITaskModel.getSaleTaskList(page, bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                // Sales tasks go to ITaskManagerListView, which is a different interface from the
                // today-task view.
                TaskContact.ITaskManagerListView view = (TaskContact.ITaskManagerListView) mIBaseView;
                view.showSaleTaskList();
            }
        });
    }

    //========================================== 今日工作任务-线索跟进 ==========================================

    @Override
    public void getFollowTaskList(String page, int sysuid, int type, TodayFollowTaskBean bean) {
        // sysuid and type are passed to the model unchanged, along with the page and bean.
        mITaskModel.getFollowTaskList(page, sysuid, type, bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITodayTaskFollowListView view = (TaskContact.ITodayTaskFollowListView) mIBaseView;
                view.showTodayTaskFollowList();
            }
        });
    }

    @Override
    public void getClueList(String page, int sysuid, NewClueBean.DataBean bean) {
        // Clue lists go to their own view interface, ITodayTaskClueListView.
        mITaskModel.getClueList(page, sysuid, bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITodayTaskClueListView view = (TaskContact.ITodayTaskClueListView) mIBaseView;
                view.showTodayTaskClueList();
            }
        });
    }

    //========================================== 今日工作任务-发送提醒 ==========================================

    @Override
    public void getRemindList(String page, TodayRemindBean bean) {
        mITaskModel.getRemindList(page, bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITodayRemindListView view = (TaskContact.ITodayRemindListView) mIBaseView;
                view.showRemindList();
            }
        });
    }

    @Override
    public void sendRemind(TodayRemindBean bean) {
        // Sending a reminder takes no page, and the untyped result is passed straight to the view.
        mITaskModel.sendRemind(bean, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITodayRemindListView view = (TaskContact.ITodayRemindListView) mIBaseView;
                view.showSendRemindResult(obj);
            }

            @Override
            public void start() {
                // When the request starts, the view shows the text "提交中..." (submitting).
                mBaseView.showStart("提交中...");
            }
        });
    }

    /**
     * 任务管理 - 完成记录
     */
    @Override
    public void getTaskFinishedList(long time,int type) {
        // The time value and type are passed to the model unchanged, and the untyped result goes
        // straight to the view.
        mITaskModel.getTaskFinishedList(time, type, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITaskFinishListView view = (TaskContact.ITaskFinishListView) mIBaseView;
                view.showTaskFinishedList(obj);
            }
        });
    }

    /**
     * 任务管理 - 任务设置
     */
    @Override
    public void getTaskSettingList(long time) {
        // Unlike the finished list, the settings list is queried by time alone.
        mITaskModel.getTaskSettingList(time, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITaskSettingListView view = (TaskContact.ITaskSettingListView) mIBaseView;
                view.showTaskSettingList(obj);
            }
        });
    }

    /**
     * 任务管理 - 任务设置
     */
    @Override
    public void setMonthTask(long month, String taskJson) {
        // The task settings travel to the model as a single JSON string for the given month value.
        mITaskModel.setMonthTask(month, taskJson, new DefaultModelListener2(mIBaseView) {
            @Override
            public void complete(Object obj) {
                TaskContact.ITaskSettingListView view = (TaskContact.ITaskSettingListView) mIBaseView;
                view.showTaskSettingResult(obj);
            }

            @Override
            public void start() {
                // Like sendRemind, this shows the submitting text when the request starts.
                mIBaseView.showStart("提交中...");
            }
        });
    }
}
