/*
 * Team task-management screen: a list of today's sales tasks sits under a header showing three
 * real/target counts, a reminder link and a goal-setting link. Each load hands the shared mBean
 * and page "1" to the presenter. showSaleTaskList takes no arguments and reads mBean, so results
 * reach the view only through that bean. Loads start in initView and repeat on pull-to-refresh, on
 * a new intent, and when the goal-setting screen returns RESULT_OK. The three header counts open
 * TaskFinishedActivity with the matching type.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TodaySaleTaskListAdapter;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

/**
 * 团队管理销售任务
 */
public class TaskManagerActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITaskManagerListView {
    private TodayTaskListPresenterImpl mPresenter;
    private TextView mKehuNum;
    private TextView mYudingNum;
    private TextView mJiaocheNum;
    private TextView mGoalSetting;
    private TodaySaleTaskListAdapter mAdapter;
    /**
     * Passed to the presenter on every load and read back by showSaleTaskList. It is created
     * eagerly so initView can read it before any load.
     */
    private TodaySaleTaskBean mBean = new TodaySaleTaskBean();
    private TextView mRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so a caller that started this screen for a result receives
        // RESULT_OK when it closes.
        setResult(RESULT_OK);
        // An empty or missing "title" extra falls back to the default title.
        setContentViewAndInitTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "任务管理" : getIntent().getStringExtra("title"), true);
        mListView.setDividerHeight(0);
        mPresenter = new TodayTaskListPresenterImpl(this);
        initFooterView();
        initView();
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    private void initView() {
        // Inflated without a parent and attached through addHeaderView, so the header scrolls with
        // the list.
        View titleView = getLayoutInflater().inflate(R.layout.l_today_task_header_view, null);
        titleView.findViewById(R.id.id_today_task_manager_header).setVisibility(View.VISIBLE);
        // Types 1, 2 and 3 select the new-customer, order and delivery labels in
        // TaskFinishedActivity.
        titleView.findViewById(R.id.id_kehu_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        titleView.findViewById(R.id.id_yuding_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        titleView.findViewById(R.id.id_jiaoche_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskManagerActivity.this, TaskFinishedActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        mKehuNum = (TextView) titleView.findViewById(R.id.id_tv_kehu_num);
        mYudingNum = (TextView) titleView.findViewById(R.id.id_tv_yuding_num);
        mJiaocheNum = (TextView) titleView.findViewById(R.id.id_tv_jiaoche_num);
        mGoalSetting = (TextView) titleView.findViewById(R.id.d_setting);
        mRemind = (TextView) titleView.findViewById(R.id.id_remind);
        mGoalSetting.setVisibility(View.VISIBLE);
        mGoalSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobStat.onEvent("MCGJ_TASK_SET");
                // Request code 0; onActivityResult reloads on any RESULT_OK without checking this
                // code.
                startActivityForResult(new Intent(TaskManagerActivity.this, TaskSettingActivity.class), 0);
            }
        });
        mRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskManagerActivity.this, TodayRemindListActivity.class);
                startActivity(intent);
            }
        });
        mListView.addHeaderView(titleView);
        mListView.setDividerHeight(0);
        mAdapter = new TodaySaleTaskListAdapter(this, mBean.getTodayTask());
        mListView.setAdapter(mAdapter);
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullToRefresh = true;
                // Refresh always restarts from page 1 with the same bean.
                loadData("1", mBean);
            }
        });
        loadData("1", mBean);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any exception from a reload triggered by a new intent is swallowed, so a failure leaves
        // the screen as it was.
        try {
            loadData("1", mBean);
        } catch (Exception e) {
        }
    }

    private void loadData(String page, TodaySaleTaskBean pBean) {
        // A null bean is replaced with an empty one before the request.
        if (pBean == null) {
            pBean = new TodaySaleTaskBean();
        }
        // While a request is in flight, further calls are dropped rather than queued.
        if (!loading) {
            mPresenter.getSaleTaskList(page, pBean);
        }
    }

    @Override
    public void showSaleTaskList() {
        List<TodaySaleTaskBean.TodayTaskBean> list = mBean.getTodayTask();
        TodaySaleTaskBean.AimsBean aims = mBean.getAims();
        // When aims is missing, the header counts keep whatever text they had before.
        if (aims != null) {
            // Each count is shown as real/target, with real in orange and target in dark grey; for
            // example, real 3 and target 10 render as 3/10.
            String customerHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(aims.getCustomer().getReal() + "</font>")
                    .append("/<font color='#333333'>" + aims.getCustomer().getAims() + "</font>")
                    .toString();
            mKehuNum.setText(Html.fromHtml(customerHtmlStr));
            String orderHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(aims.getOrder().getReal() + "</font>")
                    .append("/<font color='#333333'>" + aims.getOrder().getAims() + "</font>")
                    .toString();
            mYudingNum.setText(Html.fromHtml(orderHtmlStr));
            String carHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(aims.getCar().getReal() + "</font>")
                    .append("/<font color='#333333'>" + aims.getCar().getAims() + "</font>")
                    .toString();
            mJiaocheNum.setText(Html.fromHtml(carHtmlStr));
        }
        int num = mBean.getNum();
        TextView notFinishNum = (TextView) findViewById(R.id.id_not_finish_num);
        // num is the number of employees with tasks not yet followed up. Only a positive count
        // shows the notice and the reminder link.
        if (num > 0) {
            notFinishNum.setVisibility(View.VISIBLE);
            mRemind.setVisibility(View.VISIBLE);
            notFinishNum.setText(num + "名员工有未跟进任务");
        } else {
            notFinishNum.setVisibility(View.GONE);
            mRemind.setVisibility(View.GONE);
        }
        // A null or empty list shows the empty view with the add-employees tip, but the adapter is
        // still updated below.
        if (list == null || list.size() <= 0) {
            showEmptyView();
        }
        mAdapter.setData(mBean.getTodayTask());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getEmptyViewTipText() {
        return "请先添加员工";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, from whichever request, reloads page 1.
        if (resultCode == RESULT_OK) {
            loadData("1", mBean);
        }
    }
}
