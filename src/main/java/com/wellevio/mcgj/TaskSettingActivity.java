/*
 * Lets the user set monthly sales targets for new customers, car orders and car deliveries, row by
 * row, for one month at a time. The month is chosen with arrow buttons or a year-month picker,
 * bounded below by a fixed earliest month and above by the same month next year. Each month change
 * updates mYear and mMonth, the arrow visibility and the label, then asks the presenter for that
 * month's rows. The presenter answers through showTaskSettingList, which replaces mData and
 * recomputes the three totals. Edits in the adapter adjust those totals one value at a time, and
 * submit sends mData as JSON, finishing with RESULT_OK when the presenter reports code 0.
 */
package com.wellevio.mcgj;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.TaskSettingRecyclerViewAdapter;
import com.wellevio.mcgj.bean.TaskSettingBean;
import com.wellevio.mcgj.common.BaseRecyclerViewActivity;
import com.wellevio.mcgj.mvp.contact.TaskContact;
import com.wellevio.mcgj.mvp.impl.presenter.TodayTaskListPresenterImpl;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.utils.TimeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskSettingActivity extends BaseRecyclerViewActivity implements TaskContact.ITaskSettingListView {
    private static final String mTAG = TaskSettingActivity.class.getSimpleName();
    private RelativeLayout mRootLayout;
    private TextView mSelectMonth;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    private ImageView mPreMonth;
    private ImageView mNextMonth;
    private View mBottomLayout;
    private TextView mSettingResultTv;
    private TextView mSubmitBtn;
    private TaskSettingRecyclerViewAdapter mAdapter;
    private List<TaskSettingBean> mData;
    private TaskContact.ITodayTaskListPresenter mPresenter;
    /**
     * Running sums of the cusAim, orderAim and carAim fields across mData. They are reset and
     * recomputed on every list load, adjusted on each edit, and feed the summary text.
     */
    private int mCusAimTotal;
    private int mOrderAimTotal;
    private int mCarAimTotal;
    /**
     * Upper month bound as unpadded year-month text: if the current month is 3, it is next year
     * followed by "-3". It is compared with mYear + "-" + mMonth, which is built the same unpadded
     * way, so the two strings can match.
     */
    private String maxTimeRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the titled screen together with the top and footer layouts whose views initView
        // then looks up.
        setContentViewAndInitTitle("设置销售任务", R.layout.l_task_manager_setting_top, R.layout.l_task_setting_footer_view, true);
        // The presenter must exist before loadData runs. initView must run before initDatePick
        // because the picker range reads maxTimeRange, which initView sets.
        mPresenter = new TodayTaskListPresenterImpl(this);
        initView();
        initDatePick();
        // Loads the current month as seconds since the epoch, the same scale as the picker's time
        // / 1000.
        loadData(System.currentTimeMillis() / 1000);
    }

    @Override
    protected boolean canPullToRefresh() {
        // Pull-to-refresh is disabled, so data reloads only when the month changes.
        return false;
    }

    private void initView() {
        mBottomLayout = findViewById(R.id.l_bottom_layout);
        mRootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        findViewById(R.id.id_shadow).setVisibility(View.GONE);
        mSelectMonth = (TextView) findViewById(R.id.id_select_month);
        Calendar ca=Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH) + 1;
        // Next year, same month, e.g. current month 11 gives next year's number followed by "-11".
        maxTimeRange = (mYear + 1) + "-" + mMonth;
        // The label zero-pads the month, so month 7 shows as 07月, while mYear and mMonth stay
        // unpadded integers.
        mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月");
        mPreMonth = (ImageView) findViewById(R.id.id_pre_month);
        mNextMonth = (ImageView) findViewById(R.id.id_next_month);

        // At the fixed earliest allowed month the previous arrow is hidden, so the user cannot
        // page below it.
        if (mYear == 2018 && mMonth == 11){
            mPreMonth.setVisibility(View.GONE);
        }

        mSelectMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The picker is rebuilt each time it opens and preselected with the month
                // currently shown.
                initDatePick();
                mBoCaiSCDatePicker.withPickedDate(mYear + "-" + mMonth).show();
            }
        });
        mPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one month, wrapping January to December of the previous year: month 1
                // becomes 12 and the year drops by one.
                if(mMonth < 2){
                    mMonth = 12;
                    mYear = mYear - 1;
                }else{
                    mMonth = mMonth - 1;
                }
                if(mYear == 2018 && mMonth == 11){
                    mPreMonth.setVisibility(View.GONE);
                }else {
                    mPreMonth.setVisibility(View.VISIBLE);
                }
                // The next arrow hides once the shown month equals maxTimeRange. Both sides are
                // unpadded, so the text comparison matches.
                if (TextUtils.equals(mYear + "-" + mMonth, maxTimeRange)) {
                    mNextMonth.setVisibility(View.GONE);
                } else {
                    mNextMonth.setVisibility(View.VISIBLE);
                }
                mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月");
                // Requests the rows for day 1 of the newly shown month.
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-" + 1));
            }
        });
        mNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one month, wrapping December to January of the next year: month 12
                // becomes 1 and the year rises by one.
                if(mMonth > 11){
                    mMonth = 1;
                    mYear = mYear + 1;
                }else{
                    mMonth = mMonth + 1;
                }
                // The previous arrow shows unless the new month is the fixed earliest month.
                if(!TextUtils.equals(mYear + "-" + mMonth, "2018-11")) {
                    mPreMonth.setVisibility(View.VISIBLE);
                }else{
                    mPreMonth.setVisibility(View.GONE);
                }
                if (TextUtils.equals(mYear + "-" + mMonth, maxTimeRange)) {
                    mNextMonth.setVisibility(View.GONE);
                } else {
                    mNextMonth.setVisibility(View.VISIBLE);
                }
                mSelectMonth.setText(mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月");
                loadData(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-" + 1));
            }
        });

        mSettingResultTv = (TextView) findViewById(R.id.id_setting_result);
        // Totals read zero until the first load answers.
        mSettingResultTv.setText("新建客户" + 0 + "  订车" + 0 + "  交车" + 0);
        mSubmitBtn = (TextView) findViewById(R.id.id_submit_setting);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });

        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        mAdapter = new TaskSettingRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnAimChangedListener(new TaskSettingRecyclerViewAdapter.OnAimChangedListener() {
            @Override
            public void onCusAimChanged(int adapterPosition, int value) {
                // -1 matches RecyclerView.NO_POSITION, and edits reported with it are ignored. The
                // total swaps the row's old value for the new one: with a total of 10, a row value
                // of 3 and a new value of 5, the result is 10 - 3 + 5 = 12. The old value must be
                // subtracted before the row is overwritten.
                if(adapterPosition != -1 ) {
                    TaskSettingBean bean = mData.get(adapterPosition);
                    mCusAimTotal = mCusAimTotal - bean.getCusAim();
                    mData.get(adapterPosition).setCusAim(value);
                    mCusAimTotal = mCusAimTotal + value;
                    mSettingResultTv.setText("新建客户" + mCusAimTotal + "  订车" + mOrderAimTotal + "  交车" + mCarAimTotal);
                }
            }

            @Override
            public void onOrderAimChanged(int adapterPosition, int value) {
                // The same old-for-new swap as onCusAimChanged, applied to the order target and
                // its total.
                if(adapterPosition != -1 ) {
                    TaskSettingBean bean = mData.get(adapterPosition);
                    mOrderAimTotal = mOrderAimTotal - bean.getOrderAim();
                    mData.get(adapterPosition).setOrderAim(value);
                    mOrderAimTotal = mOrderAimTotal + value;
                    mSettingResultTv.setText("新建客户" + mCusAimTotal + "  订车" + mOrderAimTotal + "  交车" + mCarAimTotal);
                }
            }

            @Override
            public void onCarAimChanged(int adapterPosition, int value) {
                // The same old-for-new swap, applied to the delivery target and its total.
                if(adapterPosition != -1 ) {
                    TaskSettingBean bean = mData.get(adapterPosition);
                    mCarAimTotal = mCarAimTotal - bean.getCarAim();
                    mData.get(adapterPosition).setCarAim(value);
                    mCarAimTotal = mCarAimTotal + value;
                    mSettingResultTv.setText("新建客户" + mCusAimTotal + "  订车" + mOrderAimTotal + "  交车" + mCarAimTotal);
                }
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the soft keyboard on every scroll state change, both when scrolling starts
                // and when it stops.
                hideKeyboard(TaskSettingActivity.this, recyclerView);
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {

            }

            @Override
            public void keyBoardHide(int i) {
                // When the keyboard closes, all rows are rebound so each field shows the value now
                // stored in mData.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void toSubmit() {
        // Nothing is sent when no list has loaded or the list is empty. Otherwise the whole list,
        // unchanged rows included, goes as one JSON array for day 1 of the shown month.
        if(mData != null && mData.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(mData);
            mPresenter.setMonthTask(TimeUtils.getStringToPhpTimestamp(mYear + "-" + mMonth + "-" + 1), json);
        }
    }

    private void initDatePick(){
        // The selectable range runs from the fixed earliest month to day 1 of maxTimeRange, so it
        // follows any later change to that bound.
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(this)
                .withType("yyyy-MM")
                .withLeftText("取消")
                .withRightText("确定")
                .withPickedRange("2018-11-1", maxTimeRange + "-" + 1)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePickFailed() {
                    }

                    @Override
                    public void onDatePicked(long time, String date) {
                        // The picker's date text is split on "-". Integer.valueOf drops the
                        // padding, so "03" becomes 3 and matches maxTimeRange's unpadded form,
                        // while the label below reuses the raw, padded parts.
                        mYear = Integer.valueOf(date.split("-")[0]);
                        mMonth = Integer.valueOf(date.split("-")[1]);
                        if(!TextUtils.equals(mYear + "-" + mMonth, "2018-11")) {
                            mPreMonth.setVisibility(View.VISIBLE);
                        }else{
                            mPreMonth.setVisibility(View.GONE);
                        }
                        if (TextUtils.equals(mYear + "-" + mMonth, maxTimeRange)) {
                            mNextMonth.setVisibility(View.GONE);
                        } else {
                            mNextMonth.setVisibility(View.VISIBLE);
                        }
                        mSelectMonth.setText(date.split("-")[0]+ "年" + date.split("-")[1] + "月");
                        // time is divided by 1000 to put it on the same scale as the onCreate
                        // call's currentTimeMillis / 1000.
                        loadData(time / 1000);
                    }

                    @Override
                    public void onLeftPicked() {

                    }
                });
    }

    private void loadData(long time){
        mPresenter.getTaskSettingList(time);
    }

    @Override
    public void showTaskSettingList(Object obj) {
        // Totals restart at zero so a previous month's sums never carry over.
        mCusAimTotal = 0;
        mOrderAimTotal = 0;
        mCarAimTotal = 0;
        if (obj != null) {
            // The presenter's object is cast to the list type and replaces mData, which both the
            // adapter and the aim listeners then read.
            mData = (ArrayList<TaskSettingBean>) obj;
            //获取目标值总数
            for(int i=0; i<mData.size(); i++){
                mCusAimTotal = mData.get(i).getCusAim() + mCusAimTotal;
                mOrderAimTotal = mData.get(i).getOrderAim() + mOrderAimTotal;
                mCarAimTotal = mData.get(i).getCarAim() + mCarAimTotal;
            }
            mSettingResultTv.setText("新建客户" + mCusAimTotal + "  订车" + mOrderAimTotal + "  交车" + mCarAimTotal);
        } else {
            // A null result empties the old list in place, so no rows from the previous month
            // remain.
            if (mData != null) {
                mData.clear();
            }
            mSettingResultTv.setText("新建客户" + 0 + "  订车" + 0 + "  交车" + 0);
        }

        // mData is still null here if no list has ever loaded.
        mAdapter.setList(mData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskSettingResult(Object obj) {
        // Code 0 means success: the caller gets RESULT_OK and the screen closes. Any other code
        // only shows a failure toast and keeps the edits on screen.
        if((int)obj == 0){
            showToast("提交成功");
            setResult(RESULT_OK);
            finish();
        }else{
            showToast("提交失败");
        }
    }
}
