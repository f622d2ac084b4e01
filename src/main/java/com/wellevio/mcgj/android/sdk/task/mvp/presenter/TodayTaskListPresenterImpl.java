/*
 * Presenter that passes task-screen requests from an attached view to a TaskModelImpl and sends
 * each model result back to that view. Each working method hands the model a DefaultModelListener
 * built around the cached view. The listener's complete callback casts the view to a
 * screen-specific interface, such as a remind list or task setting view, and calls its matching
 * show method. Several calls also override start to show a progress message. One presenter can
 * serve several screens, so the attached view must implement whichever interface the called method
 * casts to.
 */
package com.wellevio.mcgj.android.sdk.task.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.task.bean.NewClueBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodayRemindBean;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.android.sdk.task.mvp.base.DefaultModelListener;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.model.TaskModelImpl;

public class TodayTaskListPresenterImpl extends BasePresenter implements TaskContact.ITodayTaskListPresenter {
    /**
     * View reference, cached once in the constructor and handed to every model listener created
     * here.
     */
    private IBaseView mIBaseView;
    private TaskContact.ITaskModel mITaskModel;

    /**
     * The view is attached before getViewInterface is read, so the field is filled from the
     * attached view; each presenter builds its own TaskModelImpl.
     */
    public TodayTaskListPresenterImpl(IBaseView view) {
        onAttachView(view);
        mIBaseView = getViewInterface();
        mITaskModel = new TaskModelImpl();
    }

    @Override
    public void getClueListFromSjbb(String sysuid, String token, String customer_leads_id, String type, String status, NewClueBean.DataBean data) {
    }

    @Override
    public void getClueList(String token, int page, NewClueBean.DataBean newClueBean) {
    }

    @Override
    public void callTel(int position) {
    }

    @Override
    public void getSaleTaskList(String token, String date, TodaySaleTaskBean data) {
        // complete ignores its result object here, because showSaleTaskList takes no argument and
        // the view is only notified.
        mITaskModel.getSaleTaskList(token, date, data, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskManagerListView) mIBaseView).showSaleTaskList();
            }
        });
    }

    @Override
    public void getRemindList(String token, TodayRemindBean data) {
        // As with sale tasks, the result object is dropped; start shows a loading message while
        // the remind list is fetched.
        mITaskModel.getRemindList(token, data, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITodayRemindListView) mIBaseView).showRemindList();
            }

            @Override
            public void start() {
                mBaseView.showStart("加载中...");
            }
        });
    }

    @Override
    public void sendRemind(TodayRemindBean data) {
        // Unlike the list calls, the send result is passed unchanged to showSendRemindResult, and
        // start shows a submitting message.
        mITaskModel.sendRemind(data, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITodayRemindListView) mIBaseView).showSendRemindResult(object);
            }

            @Override
            public void start() {
                mBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void getTaskFinishedList(long sysuid, int page) {
        // The finished-task result reaches the view as a raw Object; a view that is not an
        // ITaskFinishListView makes the cast throw ClassCastException.
        mITaskModel.getTaskFinishedList(sysuid, page, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskFinishListView) mIBaseView).showTaskFinishedList(object);
            }
        });
    }

    @Override
    public void getTaskSettingList(long sysuid) {
        mITaskModel.getTaskSettingList(sysuid, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskSettingListView) mIBaseView).showTaskSettingList(object);
            }
        });
    }

    @Override
    public void setMonthTask(long sysuid, String sysuserrole) {
        // The month task result goes to the same setting view as getTaskSettingList, and start
        // reuses the submitting message.
        mITaskModel.setMonthTask(sysuid, sysuserrole, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskSettingListView) mIBaseView).showTaskSettingResult(object);
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void setShareTask(String json) {
        // The JSON string is handed to the model as is, and the result object goes straight to
        // showShareSettingResult.
        mITaskModel.setShareTask(json, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskShareSettingView) mIBaseView).showShareSettingResult(object);
            }

            @Override
            public void start() {
                mIBaseView.showStart("提交中...");
            }
        });
    }

    @Override
    public void getShareTaskByUser(String token, long sysuid, int page) {
        // page is passed through unchanged, so paging is handled by the model and the share list
        // view.
        mITaskModel.getShareTaskByUser(token, sysuid, page, new DefaultModelListener(mIBaseView) {
            @Override
            public void complete(Object object) {
                ((TaskContact.ITaskShareListView) mIBaseView).showShareTaskList(object);
            }
        });
    }
}
