/*
 * Lists promotion task data for one user. initView reads sysuid, month and type from the intent
 * and asks TodayTaskListPresenterImpl for the data. The presenter replies through
 * showShareTaskList, which hands the list to the adapter. Pull-to-refresh repeats the same request
 * with the same parameters.
 */
package com.wellevio.mcgj.android.sdk.task;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.android.sdk.task.adapter.TaskShareListAdapter;
import com.wellevio.mcgj.android.sdk.task.bean.TaskShareDataBean;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.android.sdk.task.utils.TimeUtils;

import java.util.List;

public class TaskShareListActivity extends BaseListViewActivity implements TaskContact.ITaskShareListView {

    private String sysuid;
    private long month;
    private int type;
    private List<TaskShareDataBean> mData;
    private TaskShareListAdapter mAdapter;
    private TodayTaskListPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("推广任务",true,"",0,null,null);
        mPresenter = new TodayTaskListPresenterImpl(this);
        initView();
    }

    private void initView(){
        sysuid = getIntent().getStringExtra("sysuid");
        // month defaults to 0 when the extra is missing.
        month = getIntent().getLongExtra("month",0);
        type = getIntent().getIntExtra("type",0);
        // Any nonzero type discards the passed month and uses today's date, which TimeUtils
        // formats, parses back and converts with javaTimestampToPhpTimestamp.
        if(type != 0){
            //时间设为当天
            long time = System.currentTimeMillis();
            month = TimeUtils.javaTimestampToPhpTimestamp(TimeUtils.formatStringDate(TimeUtils.formatPhotoDate(time)));
        }
        mListView.setDividerHeight(0);
        // mData is still null here, so the adapter starts empty until the first response.
        mAdapter = new TaskShareListAdapter(this,mData);
        mListView.setAdapter(mAdapter);
        loadData();
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the base class's pull flag before reloading, so the base list activity can
                // tell a pull apart from the first load.
                isPullToRefresh = true;
                loadData();
            }
        });
    }

    private void loadData(){
        mPresenter.getShareTaskByUser(sysuid,month,type);
    }


    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void showShareTaskList(Object data) {
        // Unchecked cast: the presenter must pass a List of TaskShareDataBean, and the field is
        // replaced rather than appended to.
        mData = (List<TaskShareDataBean>) data;
        mAdapter.setData(mData);
    }
}
