/*
 * Shows a list of task results for one month at a time, for one kind of result chosen by the
 * "type" extra: new customers, car orders or deliveries. The selected month is held in
 * mYear/mMonth. It changes through the previous/next arrows or the year-month picker, and
 * pull-to-refresh reloads it. Each of these paths updates the arrows and the label, then calls
 * loadData with a timestamp in seconds. The presenter answers through showTaskFinishedList, which
 * replaces mData and refreshes the adapter. initView must run before initDatePick because the
 * picker's upper bound is maxTimeRange, which initView sets.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TaskFinishedListAdapter;
import com.wellevio.mcgj.bean.TaskFinishedBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskFinishedActivity extends BaseListViewActivity implements TaskContact.ITaskFinishListView {
    private static final String mTAG = TaskFinishedActivity.class.getSimpleName();
    private TextView mSelectMonth;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    private ImageView mNextMonth;
    private ImageView mPreMonth;
    private TaskFinishedListAdapter mAdapter;
    private TaskContact.ITodayTaskListPresenter mPresenter;
    private List<TaskFinishedBean> mData;
    /**
     * Upper bound for the picker, kept in unpadded year-month-1 form and fixed to the month that
     * was current when initView ran.
     */
    private String maxTimeRange;
    /**
     * Selects which count is shown and is sent to the presenter with every load: 1 means new
     * customers, 2 means car orders, and any other value means deliveries.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("目标达成情况", R.layout.l_task_finished_top, 0, true);
        mPresenter = new TodayTaskListPresenterImpl(this);
        mType = getIntent().getIntExtra("type", 0);
        initView();
        initDatePick();
        // The first load passes the current moment in seconds, while later loads pass the first
        // day of the selected month.
        loadData((System.currentTimeMillis()/1000));
    }

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public boolean isShowShadow() {
        return false;
    }

    private void initView() {
        TextView tvReal = (TextView) findViewById(R.id.id_title_real);
        TextView tvAim = (TextView) findViewById(R.id.id_title_aim);
        // The default 0 (no extra) and the 3 sent by TaskManagerActivity both take the delivery
        // branch.
        if (mType == 1) {
            tvReal.setText("实际新建客户数");
            tvAim.setText("新建目标数");
        } else if (mType == 2) {
            tvReal.setText("实际订车数");
            tvAim.setText("订车目标数");
        } else {
            tvReal.setText("实际交车数");
            tvAim.setText("交车目标数");
        }
        mSelectMonth = (TextView) findViewById(R.id.id_select_month);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth=ca.get(Calendar.MONTH) + 1;
        // Months below 10 are zero-padded for display only, so month 3 shows as 03; the strings
        // passed to the picker and TimeUtils stay unpadded.
        mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? "0" + mMonth : mMonth) + "月");
        maxTimeRange = mYear + "-" + mMonth + "-1";
        mPreMonth = (ImageView) findViewById(R.id.id_pre_month);
        mNextMonth = (ImageView) findViewById(R.id.id_next_month);
        // The previous arrow is hidden at the hard-coded earliest month, which is also the
        // picker's lower bound. The next arrow starts hidden because the screen opens on the
        // current month.
        if (mYear == 2018 && mMonth == 11) {
            mPreMonth.setVisibility(View.GONE);
        }
        mNextMonth.setVisibility(View.GONE);
        mSelectMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //隐藏键盘
                // The picker is rebuilt on every click and then opened at the selected year-month.
                initDatePick();
                mBoCaiSCDatePicker.withPickedDate(mYear + "-" + mMonth).show();
            }
        });
        mPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNextMonth.setVisibility(View.VISIBLE);
                // Month 1 wraps to month 12 of the previous year. Moving back always leaves a
                // later month to return to, so the next arrow is shown first.
                if (mMonth < 2) {
                    mMonth = 12;
                    mYear = mYear - 1;
                } else {
                    mMonth = mMonth - 1;
                }
                if (mYear == 2018 && mMonth == 11) {
                    mPreMonth.setVisibility(View.GONE);
                } else {
                    mPreMonth.setVisibility(View.VISIBLE);
                }
                // ca is the Calendar captured in initView, so "current month" here means the month
                // when the screen was built, not when the arrow was clicked.
                if (mYear == ca.get(Calendar.YEAR)
                        && mMonth == ca.get(Calendar.MONTH) + 1) {
                    mNextMonth.setVisibility(View.GONE);
                } else {
                    mNextMonth.setVisibility(View.VISIBLE);
                }
                mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? "0" + mMonth : mMonth) + "月");
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
            }
        });
        mNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 12 wraps to month 1 of the following year.
                if (mMonth > 11) {
                    mMonth = 1;
                    mYear = mYear + 1;
                } else {
                    mMonth = mMonth + 1;
                }
                mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? "0" + mMonth : mMonth) + "月");
                if (mYear == 2018 && mMonth == 11) {
                    mPreMonth.setVisibility(View.GONE);
                } else {
                    mPreMonth.setVisibility(View.VISIBLE);
                }
                if (mYear == ca.get(Calendar.YEAR)
                        && mMonth == ca.get(Calendar.MONTH) + 1) {
                    mNextMonth.setVisibility(View.GONE);
                } else {
                    mNextMonth.setVisibility(View.VISIBLE);
                }
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
            }
        });
        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the month already selected; showTaskFinishedList stops the
                // spinner again.
                isPullToRefresh = true;
                mSwipeRefreshLayout.setRefreshing(true);
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
            }
        });
        // mData is still null at this point, and the adapter receives its list later through
        // setData.
        mAdapter = new TaskFinishedListAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);

    }

    private void initDatePick() {
        // Only months between the earliest month and maxTimeRange can be picked, in yyyy-MM form;
        // the failure and cancel callbacks do nothing.
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(TaskFinishedActivity.this)
                .withType("yyyy-MM")
                .withLeftText("取消")
                .withRightText("确定")
                .withPickedRange("2018-11-1", maxTimeRange)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {

                    @Override
                    public void onDatePickFailed() {
                    }

                    @Override
                    public void onDatePicked(long millis, String pickedDate) {
                        // Integer.valueOf drops any leading zero, so "03" becomes 3 and the string
                        // comparisons below work on unpadded values.
                        mYear = Integer.valueOf(pickedDate.split("-")[0]);
                        mMonth = Integer.valueOf(pickedDate.split("-")[1]);
                        if (!TextUtils.equals(mYear + "-" + mMonth, "2018-11")) {
                            mPreMonth.setVisibility(View.VISIBLE);
                        } else {
                            mPreMonth.setVisibility(View.GONE);
                        }
                        // Unlike the arrow handlers, this check reads a fresh Calendar at the
                        // moment of the pick.
                        if (!TextUtils.equals(mYear + "-" + mMonth, Calendar.getInstance().get(Calendar.YEAR)
                                + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1))) {
                            mNextMonth.setVisibility(View.VISIBLE);
                        } else {
                            mNextMonth.setVisibility(View.GONE);
                        }
                        mSelectMonth.setText(pickedDate.split("-")[0] + "年" + pickedDate.split("-")[1] + "月");
                        // The picker reports milliseconds, so dividing by 1000 gives the same
                        // seconds unit the other load paths use.
                        loadData(millis/1000);
                    }

                    @Override
                    public void onLeftPicked() {

                    }
                });
    }

    private void loadData(long time) {
        mPresenter.getTaskFinishedList(time, mType);
    }


    @Override
    public void showTaskFinishedList(Object object) {
        // The spinner is stopped whether or not a result arrived.
        mSwipeRefreshLayout.setRefreshing(false);
        // A non-null result is cast to ArrayList<TaskFinishedBean> and replaces mData. A null
        // result empties the current list, or leaves mData null if nothing has loaded yet, and the
        // adapter then shows no rows.
        if (object != null) {
            mData = (ArrayList<TaskFinishedBean>)object;
        } else if (mData != null) {
            mData.clear();
        }
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }
}
