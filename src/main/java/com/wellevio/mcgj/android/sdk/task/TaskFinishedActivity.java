/*
 * Shows a per-employee list of how well monthly targets were met, for one of four task kinds
 * chosen by the "type" intent extra. The user steps month by month with arrows or picks a month in
 * a picker, bounded by the earliest allowed month and the current month. Each month change sets
 * isLoading, disables pull-to-refresh, updates the month label and asks the presenter for that
 * month as a seconds timestamp. The presenter answers through showTaskFinishedList or showError,
 * which clear isLoading and re-enable refresh. Tapping a row opens a detail screen for that
 * employee and month, chosen by the type.
 */
package com.wellevio.mcgj.android.sdk.task;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.android.sdk.task.adapter.TaskFinishedListAdapter;
import com.wellevio.mcgj.android.sdk.task.bean.TaskFinishedBean;
import com.wellevio.mcgj.android.sdk.task.mvp.contact.TaskContact;
import com.wellevio.mcgj.android.sdk.task.mvp.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.android.sdk.task.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.task.view.BoCaiSCDatePicker;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskFinishedActivity extends V40ObvaVo168Activity implements TaskContact.ITaskFinishListView {

    private static final String mTAG = TaskFinishedActivity.class.getSimpleName();

    /**
     * Null until the first successful response, then replaced by the list the presenter returns;
     * the adapter and the click handler both read it.
     */
    private List<TaskFinishedBean> mData;
    private int mType;//1：建档目标达成情况 2：预订目标达成情况 3：交车目标达成情况 其他：推广任务达成情况
    private TaskContact.ITodayTaskListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private TaskFinishedListAdapter mAdapter;
    /**
     * mYear and mMonth hold the selected month, with mMonth 1-based (1 to 12) rather than
     * Calendar's 0-based value.
     */
    private int mYear;
    private int mMonth;
    /**
     * Upper bound for the picker, in unpadded "year-month-1" form for the current month; set in
     * initView, which must run before initDatePick.
     */
    private String maxTimeRange;
    private TextView mSelectMonth, mPreMonth, mNextMonth;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private View progressBar;
    //防重复刷新
    private boolean isLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which falls into the promotion-task branch like any other
        // unknown value.
        mType = getIntent().getIntExtra("type", 0);
        String title = "";
        if (mType == 1) {
            title = "建档目标达成情况";
        } else if (mType == 2) {
            title = "预订目标达成情况";
        } else if (mType == 3) {
            title = "交车目标达成情况";
        } else {
            title = "推广任务达成情况";
        }
        // Created before the layout call because it is passed into
        // createTitleAndContentViewAndBackAndRightButton.
        mPresenter = new TodayTaskListPresenterImpl(this);
        createTitleAndContentViewAndBackAndRightButton(title, R.layout.l_task_finished_top, true, 0, "", null, (BasePresenter) mPresenter);
        initView();
        // Must follow initView, since the picker range reads maxTimeRange; run earlier, the upper
        // bound would be null.
        initDatePick();
        // The presenter takes seconds, so the current time in milliseconds is divided by 1000.
        loadData(Calendar.getInstance().getTimeInMillis() / 1000);

    }


    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        // Stays visible until the first response arrives in showTaskFinishedList or showError.
        progressBar.setVisibility(View.VISIBLE);
        TextView mSellerName = findViewById(R.id.id_seller_name);
        // The name column width is fixed to the measured width of a sample string at size 14, and
        // the text is then switched to 15, so the width does not follow the actual names.
        mSellerName.setTextSize(14);
        Paint paint = mSellerName.getPaint();
        String str = "员工员工...";
        int textWidth = (int) paint.measureText(str);
        ViewGroup.LayoutParams paramsss = mSellerName.getLayoutParams();
        paramsss.width = textWidth;
        mSellerName.requestLayout();
        mSellerName.setTextSize(15);

        TextView mRealTextView = findViewById(R.id.id_title_real);
        TextView mAimTextView = findViewById(R.id.id_title_aim);
        if (mType == 1) {
            mRealTextView.setText("实际新增客户");
            mAimTextView.setText("新增客户目标");
        } else if (mType == 2) {
            //预定
            mRealTextView.setText("实际预订台数");
            mAimTextView.setText("预订目标");
        } else if (mType == 3) {
            //交车
            mRealTextView.setText("实际交车数");
            mAimTextView.setText("交车目标");
        } else {
            mRealTextView.setText("实际推广数");
            mAimTextView.setText("推广目标");
        }
        mSelectMonth = findViewById(R.id.id_select_month);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH) + 1;
        // Zero-pads single-digit months, so month 3 shows as 03, while maxTimeRange below keeps
        // the unpadded 3.
        mSelectMonth.setText(mYear + "年" + ((mMonth < 10 ? ("0" + mMonth) : mMonth) + "月"));
        maxTimeRange = mYear + "-" + mMonth + "-1";
        mPreMonth = findViewById(R.id.id_pre_month);
        mNextMonth = findViewById(R.id.id_next_month);
        // The earliest allowed month has no previous month to go to.
        if (mYear == 2018 && mMonth == 11) {
            mPreMonth.setVisibility(View.GONE);
        }
        // The screen starts on the current month, so there is no next month yet.
        mNextMonth.setVisibility(View.GONE);
        LinearLayout mTextView = findViewById(R.id.id_ll_month);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Rebuilds the picker on every tap and preselects the current selection in
                // unpadded "year-month" form.
                initDatePick();
                mBoCaiSCDatePicker.withPickedDate(mYear + "-" + mMonth)
                        .show();
            }
        });
        // One listener serves both arrows; it tells them apart by comparing the clicked view with
        // mPreMonth.
        TextView.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                if (mPreMonth == v) {
                    // Moving back always leaves a later month to return to, so the next arrow is
                    // shown.
                    mNextMonth.setVisibility(View.VISIBLE);
                    // Wraps across years: stepping back from month 1 gives month 12 of the
                    // previous year, and the else branch turns month 12 into month 1 of the next
                    // year.
                    if (mMonth < 2) {
                        mMonth = 12;
                        mYear--;
                    } else {
                        mMonth--;
                    }

                } else {
                    if (mMonth > 11) {
                        mMonth = 1;
                        mYear++;
                    } else {
                        mMonth++;
                    }
                }
                if (mYear == 2018 && mMonth == 11) {
                    mPreMonth.setVisibility(View.GONE);
                } else {
                    mPreMonth.setVisibility(View.VISIBLE);
                }
                // ca was captured when initView ran, so "current month" here is the month at
                // screen creation.
                if (mYear == ca.get(Calendar.YEAR) && mMonth == ca.get(Calendar.MONTH) + 1) {
                    mNextMonth.setVisibility(View.GONE);
                } else {
                    mNextMonth.setVisibility(View.VISIBLE);
                }
                // Marks a request as in flight and blocks pull-to-refresh until a response clears
                // it.
                isLoading = true;
                swipeRefreshLayout.setEnabled(false);
                mSelectMonth.setText(mYear + "年" + ((mMonth < 10 ? ("0" + mMonth) : mMonth) + "月"));
                // Loads from the first day of the selected month, converted to a timestamp by
                // TimeUtils.
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
            }
        };
        mPreMonth.setOnClickListener(clickListener);
        mNextMonth.setOnClickListener(clickListener);
        swipeRefreshLayout = findViewById(R.id.swipeLayout);
        // Sets the refresh spinner to appear between offsets 100 and 200.
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls are ignored while a request is in flight; otherwise the spinner is shown
                // and the selected month reloads.
                if (!isLoading) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
                }
            }
        });
        // Disabled until the first response, since the initial load is already running.
        swipeRefreshLayout.setEnabled(false);
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Refresh is allowed only when the app bar offset is 0, fully expanded, and never
                // while loading.
                if (!isLoading) {
                    swipeRefreshLayout.setEnabled(i == 0);
                }
            }
        });

        mRecyclerView = findViewById(R.id.id_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mData is still null here; the adapter receives the real list later through setData.
        mAdapter = new TaskFinishedListAdapter(this, mData);
        mAdapter.setOnItemClickListener(new TaskFinishedListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 opens the actual-customer screen for the row's sysuid and the month-start
                // timestamp.
                if (mType == 1) {
                    McgjRouterStartManager.startTaskActualCustomerActivity(
                            TaskFinishedActivity.this,
                            mData.get(position).getSysuid(),
                            TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
                } else if (mType == 2) {
                    // Checks the position against the current list before reading the row.
                    if (mData != null && position < mData.size()) {
                        McgjRouterStartManager.enterModule(TaskFinishedActivity.this, "noti_dc", null,
                                "实际预定", "1", "0",
                                TimeUtils.getCurrentMonthFirstDayTime(mYear, mMonth) + "",
                                TimeUtils.getCurrentMonthLastDayTime(mYear, mMonth) + ""
                                , mData.get(position).getSysuid()
                        );
                    }
                } else if (mType == 3) {
                    if (mData != null && position < mData.size()) {
                        McgjRouterStartManager.enterModule(TaskFinishedActivity.this, "noti_jc", null,
                                "实际交车", "2", "0",
                                TimeUtils.getCurrentMonthFirstDayTime(mYear, mMonth) + "",
                                TimeUtils.getCurrentMonthLastDayTime(mYear, mMonth) + ""
                                , mData.get(position).getSysuid()
                        );
                    }
                } else {
                    // Every other type opens the share list for that employee and month, with type
                    // extra 0.
                    Intent intent = new Intent(TaskFinishedActivity.this, TaskShareListActivity.class);
                    intent.putExtra("sysuid", mData.get(position).getSysuid());
                    intent.putExtra("month", TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-1"));
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initDatePick() {
        // The picker works in year-month units, bounded from the earliest allowed month to
        // maxTimeRange.
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(this)
                .withType("yyyy-MM")
                .withLeftText("取消")
                .withRightText("确定")
                .withPickedRange("2018-11-1", maxTimeRange)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onLeftPicked() {

                    }

                    @Override
                    public void onDatePicked(long timeStamp, String date) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The picked date is split on '-'; Integer.valueOf drops any leading zero,
                        // so "03" becomes 3 and matches the unpadded comparison strings below.
                        mYear = Integer.valueOf(date.split("-")[0]);
                        mMonth = Integer.valueOf(date.split("-")[1]);
                        if (!TextUtils.equals(mYear + "-" + mMonth, "2018-11")) {
                            mPreMonth.setVisibility(View.VISIBLE);
                        } else {
                            mPreMonth.setVisibility(View.GONE);
                        }
                        // Unlike the arrow listener, this compares against a fresh Calendar, so it
                        // uses the month at the time of picking.
                        if (!TextUtils.equals(mYear + "-" + mMonth, Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1))) {
                            mNextMonth.setVisibility(View.VISIBLE);
                        } else {
                            mNextMonth.setVisibility(View.GONE);
                        }
                        isLoading = true;
                        swipeRefreshLayout.setEnabled(false);
                        // The label is built from the picker's own date parts rather than from
                        // mYear and mMonth.
                        mSelectMonth.setText(date.split("-")[0] + "年" + date.split("-")[1] + "月");
                        // The picker gives milliseconds; the presenter expects seconds.
                        loadData(timeStamp / 1000);
                    }

                    @Override
                    public void onDatePickFailed() {
                    }
                });

    }

    /**
     * The month argument is a seconds timestamp; the result comes back through
     * showTaskFinishedList or showError.
     */
    private void loadData(long month) {
        mPresenter.getTaskFinishedList(month, mType);
    }

    @Override
    public void showTaskFinishedList(Object o) {
        // Refresh is re-enabled whatever the app bar offset is; the offset listener corrects it on
        // the next offset change.
        isLoading = false;
        swipeRefreshLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A null result empties the existing list, so rows from the previous month are not left
        // under the new label.
        if (o != null) {
            // Expects the presenter to pass an ArrayList of TaskFinishedBean, which becomes the
            // list the click handler reads.
            mData = (ArrayList<TaskFinishedBean>) o;
        } else if (mData != null) {
            mData.clear();
        }
        // The adapter is given the list first and then told to redraw everything.
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String m) {
        super.showError(m);
        isLoading = false;
        swipeRefreshLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Clears rows so a failed load does not leave another month's data under the new month
        // label.
        if (mData != null) {
            mData.clear();
        }
        // mAdapter is null-checked here, unlike in showTaskFinishedList.
        if (mAdapter != null) {
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }
}
