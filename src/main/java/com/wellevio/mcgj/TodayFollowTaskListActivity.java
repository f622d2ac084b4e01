/*
 * Lists one staff member's follow-up tasks of the kind chosen by the type extra, in a paged list
 * with pull-to-refresh, load-more on scroll and a total-count header. Every request passes mBean
 * to the presenter, and showTodayTaskFollowList then reads the page, count and rows back from that
 * same object. Pages are identified by strings: "1" is the first, and a next page of "0" means
 * there are no more. A local broadcast reloads page 1 whenever the action it listens for arrives.
 * The receiver is registered in onCreate and removed in onDestroy.
 */
package com.wellevio.mcgj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TodayFollowTaskListAdapter;
import com.wellevio.mcgj.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;

import java.util.List;

/**
 * 今日待跟进、过期未跟进、今日已跟进列表页面
 */

public class TodayFollowTaskListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayTaskFollowListView {
    private final static String mTAG = TodayFollowTaskListActivity.class.getSimpleName();
    /**
     * 列表数据
     */
    private TodayFollowTaskListAdapter mAdapter;
    /**
     * 总数
     */
    private TextView mTotalCountTV;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TaskContact.ITodayTaskListPresenter mPresenter;
    /**
     * Shared result holder, filled through the presenter and read by showTodayTaskFollowList. Its
     * row list is also handed to the adapter when the adapter is created.
     */
    private TodayFollowTaskBean mBean = new TodayFollowTaskBean();
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    /**
     * 跟进类型 1-今日待跟进 2-过期未跟进 其他-今日已跟进
     */
    private int type;
    /**
     * 员工ID 或者 登录者本身的ID
     */
    private int sysuid;

    @Override
    protected boolean canPullToRefresh() {
        // Enables the swipe layout whose refresh listener initView sets.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything loads, so the caller receives RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // Both extras default to 0, and a type of 0 falls into the 今日已跟进 title.
        type = intent.getIntExtra("type", 0);
        sysuid = intent.getIntExtra("sysuid", 0);

        String title;
        if (type == 1){
            title = name + "的今日待跟进";
        }else if(type == 2){
            title = name + "的过期未跟进";
        }else{
            title = name + "的今日已跟进";
        }

        setContentViewAndInitTitle(title, true);
        mPresenter = new TodayTaskListPresenterImpl(this);
        //初始化底部view
        initFooterView();
        initView();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast of the action reloads from page 1 into the current bean.
                loadData("1", mBean);
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the receiver from calling loadData after the screen is
        // destroyed.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public String getEmptyViewTipText(){
        return "今日任务已经都完成啦～";
    }

    private void initView(){
        View titleView = getLayoutInflater().inflate(R.layout.l_common_title_or_description, null);
        // On older Android versions a ListView needs its header added before setAdapter. The
        // header holds the count text.
        mListView.addHeaderView(titleView);

        mListView.setDividerHeight(0);
        mAdapter = new TodayFollowTaskListAdapter(this, mBean.getRes());
        mListView.setAdapter(mAdapter);

        mTotalCountTV = titleView.findViewById(R.id.d_title_or_description);
        mTotalCountTV.setText("共0条");

        mSwipeRefreshLayout = getSwipeRefreshLayout();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1.
                isPullToRefresh = true;
                loadData("1", mBean);
            }
        });

        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                isLoadMore = true;
                String nextPage = mBean.getNextPage();
                // A null next page or "0" means the last page has already loaded, so reaching the
                // bottom then requests nothing.
                if (nextPage != null && !nextPage.equals("0")){
                    loadData(nextPage, mBean);
                }
            }
        }));

        loadData("1", mBean);
    }

    private void loadData(String page, TodayFollowTaskBean pBean){
        // A null bean is replaced, so the presenter always receives an object. No request starts
        // while loading is true, so refreshes and scrolls during an earlier request are dropped.
        if (pBean == null) {
            pBean = new TodayFollowTaskBean();
        }
        if (!loading){
            mPresenter.getFollowTaskList(page, sysuid, type, pBean);
        }
    }

    @Override
    public void showTodayTaskFollowList() {
        String nextPage = mBean.getNextPage();
        List<TodayFollowTaskBean.ResBean> list = mBean.getRes();
        // With rows present, the footer shows either the end marker (next page "0") or a load-more
        // view. With no rows, the empty view appears and the count header is hidden.
        if (list != null && list.size() > 0) {
            if ("0".equals(nextPage)) {
                showNoMore();
            } else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            showEmptyView();
            mTotalCountTV.setVisibility(View.GONE);
        }
        // A null count is shown as 0.
        mTotalCountTV.setText("共" + (mBean.getCount() == null ? "0" : mBean.getCount()) + "条");//共0条
        mAdapter.setData(mBean.getRes());
        mAdapter.notifyDataSetChanged();

        // 如果是第一页，列表移动到第一条
        if ("1".equals(mBean.getCurPage())){
            mListView.setSelection(0);
        }
    }
}
