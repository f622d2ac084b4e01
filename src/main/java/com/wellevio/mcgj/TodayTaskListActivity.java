/*
 * Shows today's task list in a paged, pull-to-refresh list. Users whose role string contains "2"
 * but neither "1" nor "6" also get a header with three real/aim counters. For those users every
 * load starts with the presenter's getMonthGoal, whose callback showMonthGoal fills the header and
 * then requests page 1; other users request page 1 directly. The presenter receives the shared
 * mBean on each request, and showTodayTaskList renders whatever mBean holds at that point.
 * Scrolling to the bottom requests mBean's next page, and a local broadcast of the data-changed
 * action reloads page 1.
 */
package com.wellevio.mcgj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TodayTaskListAdapter;
import com.wellevio.mcgj.bean.TodaySaleTaskBean;
import com.wellevio.mcgj.bean.TodayTaskBean;
import com.wellevio.mcgj.common.BaseMvpListViewWithLoadMoreActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;

import java.util.List;

public class TodayTaskListActivity extends BaseMvpListViewWithLoadMoreActivity implements TaskContact.ITodayTaskListView {

    private static final String mTAG = TodayTaskListActivity.class.getSimpleName();
    private TextView mTitleTV;
    private TextView mTotalCountTV;
    private TodayTaskListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The single bean shared between requests and rendering. It is assigned only here, and every
     * loadData call in this class passes it, so showTodayTaskList reads the paging fields (next
     * page, current page, count) and the rows from this one instance.
     */
    private TodayTaskBean mBean = new TodayTaskBean();

    private View headerView;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String mRoles;
    private TextView mKehuNum;
    private TextView mYudingNum;
    private TextView mJiaocheNum;
    private TaskContact.ITodayTaskListPresenter mPresenter;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the calling screen receives RESULT_OK however this one is
        // closed; nothing else in this class sets another result.
        setResult(RESULT_OK);

        // These are substring checks. Roles "2,3" pass and get the header layout, while "1,2" and
        // "2,6" fail, as does a value such as "12", because contains matches single characters.
        // The same test is repeated in initView and in the refresh listener, so all copies must
        // change together.
        mRoles = global.getRoles();
        //如果只是销售，则显示头部；否则，则不显示头部
        if (mRoles.contains("2") && !mRoles.contains("1") && !mRoles.contains("6")) {
            // An empty or missing "title" extra falls back to "今日任务".
            setContentViewAndInitTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "今日任务" : getIntent().getStringExtra("title"), R.layout.l_today_task_header_view, 0, true);
        } else {
            setContentViewAndInitTitle(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "今日任务" : getIntent().getStringExtra("title"), true);
        }

        // Must be created before initView, which issues the first request through it.
        mPresenter = new TodayTaskListPresenterImpl(this);

        initFooterView();

        initView();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 接收"今日任务--数据改变"广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.wellevio.mcgj.TODAY_TASK_DATA_CHANGED");
        // Reloads page 1 into mBean whenever the data-changed action is sent through
        // LocalBroadcastManager; only in-process local broadcasts reach this receiver.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData("1", mBean);
            }
        };
        mLocalBroadcastManager.registerReceiver(mReceiver, filter);
    }

    @Override
    public String getEmptyViewTipText() {
        return "今日任务已经都完成啦～";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    private void initView() {
        if (mRoles.contains("2") && !mRoles.contains("1") && !mRoles.contains("6")) {//如果只是销售，则显示头部；否则，则不显示头部

            //头部显示
            findViewById(R.id.id_today_task_header).setVisibility(View.VISIBLE);
            // The three counters open TaskFinishedActivity with type 1, 2 and 3 respectively.
            findViewById(R.id.id_kehu_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TodayTaskListActivity.this, TaskFinishedActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });
            findViewById(R.id.id_yuding_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TodayTaskListActivity.this, TaskFinishedActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            findViewById(R.id.id_jiaoche_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TodayTaskListActivity.this, TaskFinishedActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            });
            mKehuNum = (TextView) findViewById(R.id.id_tv_kehu_num);
            mYudingNum = (TextView) findViewById(R.id.id_tv_yuding_num);
            mJiaocheNum = (TextView) findViewById(R.id.id_tv_jiaoche_num);

            mTotalCountTV = (TextView) findViewById(R.id.d_title_or_description);
            mTitleTV = (TextView) findViewById(R.id.d_today_task_title);
            findViewById(R.id.id_shadow).setVisibility(View.GONE);


        } else {
            // Other roles get a header inflated into the list itself. It is added before
            // setAdapter below, which older ListView versions require.
            headerView = getLayoutInflater().inflate(R.layout.l_common_title_or_description, null);
            mListView.addHeaderView(headerView);
            mTotalCountTV = (TextView) headerView.findViewById(R.id.d_title_or_description);
            mTitleTV = (TextView) headerView.findViewById(R.id.d_today_task_title);
        }
        mListView.setDividerHeight(0);

        // The adapter starts with mBean's current rows; showTodayTaskList later passes it the
        // loaded rows and refreshes it.
        mAdapter = new TodayTaskListAdapter(this, mBean.getRes());
        mListView.setAdapter(mAdapter);

        mTitleTV.setVisibility(View.VISIBLE);
        mTitleTV.setText("今日任务");
        mTotalCountTV.setText("共0条");

        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a pull-to-refresh for the base class. For header users the
                // refresh goes through getMonthGoal, so the counters and page 1 both reload.
                isPullToRefresh = true;
                //销售头部刷新接口
                if (mRoles.contains("2") && !mRoles.contains("1") && !mRoles.contains("6")) {
                    mPresenter.getMonthGoal();
                } else {
                    loadData("1", mBean);
                }
            }
        });

        mListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso, mTAG, new PicassoListViewScrollListener.IListViewPosition() {
            @Override
            public void onScrollToBottom() {
                // Marks the coming load as a load-more for the base class; the flag is set even
                // when no further page is requested.
                isLoadMore = true;
                String nextPage = mBean.getNextPage();
                if (nextPage != null && !nextPage.equals("0")) {//为null时，第一次进入界面，默认有下一页，可以加载更多；不为"0"时，则可以加载更多
                    loadData(nextPage, mBean);
                }
            }
        }));
        //销售头部刷新接口
        if (mRoles.contains("2") && !mRoles.contains("1") && !mRoles.contains("6")) {//如果只是销售，则显示头部；否则，则不显示头部
            // First load. For header users, showMonthGoal requests page 1 once it has filled the
            // counters.
            mPresenter.getMonthGoal();
        } else {
            loadData("1", mBean);
        }
    }

    private void loadData(String page, TodayTaskBean pBean) {

        // Falls back to a new bean on null; every call in this class passes mBean, so the fallback
        // is not reached here.
        TodayTaskBean bean = pBean == null ? new TodayTaskBean() : pBean;

        mPresenter.getTodayTaskList(page, bean);
    }


    /**
     * Renders each counter as real/aim. For example, customer real 3 and aims 10 gives "3/10",
     * with 3 in #FF8D3D and 10 in #333333. A null bean leaves the counters unchanged, and page 1
     * is requested in both cases. The counter views exist only for header users, who are the only
     * ones for whom getMonthGoal is called.
     */
    @Override
    public void showMonthGoal(TodaySaleTaskBean.AimsBean saleTaskBean) {
        if (saleTaskBean != null) {
            String customerHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(saleTaskBean.getCustomer().getReal() + "</font>")
                    .append("/<font color='#333333'>" + saleTaskBean.getCustomer().getAims() + "</font>").toString();
            mKehuNum.setText(Html.fromHtml(customerHtmlStr));
            String orderHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(saleTaskBean.getOrder().getReal() + "</font>")
                    .append("/<font color='#333333'>" + saleTaskBean.getOrder().getAims() + "</font>").toString();
            mYudingNum.setText(Html.fromHtml(orderHtmlStr));
            String carHtmlStr = new StringBuffer("<font color='#FF8D3D'>")
                    .append(saleTaskBean.getCar().getReal() + "</font>")
                    .append("/<font color='#333333'>" + saleTaskBean.getCar().getAims() + "</font>").toString();
            mJiaocheNum.setText(Html.fromHtml(carHtmlStr));
        }
        loadData("1", mBean);
    }

    /**
     * Only when rows exist does this show a footer: the no-more footer when next page is "0", and
     * the load-more footer otherwise. An empty result hides the count line instead.
     */
    @Override
    public void showTodayTaskList() {
        String nextPage = mBean.getNextPage();
        List<TodayTaskBean.ResBean> list = mBean.getRes();
        mBean.getCatTask();
        if (list != null && list.size() > 0) {
            if ("0".equals(nextPage)) {//如果nextPage==0，提示显示"没有更多"
                showNoMore();
            } else {
                showLoadMoreView();
            }
            mTotalCountTV.setVisibility(View.VISIBLE);
        } else {
            mTotalCountTV.setVisibility(View.GONE);
        }
        // A null count prints as "0"; a count of "25" gives "共25条".
        mTotalCountTV.setText(new StringBuilder().append("共").append(mBean.getCount() == null ? "0" : mBean.getCount()).append("条").toString());


        // setData takes the whole row list from mBean, so each load's result replaces what the
        // adapter shows.
        mAdapter.setData(mBean.getRes());
        mAdapter.notifyDataSetChanged();

        // On page 1 (the first load or a refresh) the list jumps back to the top; later pages keep
        // the scroll position.
        if ("1".equals(mBean.getCurPage())) {
            mListView.setSelection(0);
        }
    }

    private void showNewcomerGuide() {
        try {
            //这里是否显示弹窗
            if ("v1.8".equals("v2.1")) {
                SharedPreferences sp = getSharedPreferences("newcomer_guide_today_task_list", MODE_PRIVATE);
                // The flag defaults to true, so the guide appears until the commit below stores
                // false. commit writes synchronously, and any exception in this block is caught
                // and ignored.
                boolean isFirst = sp.getBoolean("isFirst", true);
                if (isFirst) {
                    NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_today_task_list);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topToTop = R.id.root_view; //约束到顶部
                    lp.rightToRight = R.id.root_view; //约束到右部
                    fragement.setDrawableSrcLayoutParams(lp); //设置布局参数
                    fragement.show(getSupportFragmentManager(), "guide_dialog");
                    //保存状态
                    sp.edit().putBoolean("isFirst", false).commit();

                }
            }
        } catch (Exception e) {
        }
    }
}
