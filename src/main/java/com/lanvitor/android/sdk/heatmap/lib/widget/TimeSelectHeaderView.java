/*
 * Shows a header for choosing a date range, through two presets (today and the current month) or a
 * custom range picked in a popup with two calendar dialogs, and hands each range to a
 * SeparateHeaderListener. Dialog picks arrive in onEvent and are formatted into pending strings
 * shown in the popup. Confirming copies them into the committed start and end and loads the custom
 * range, while cancel leaves the committed pair alone. Presets rebuild both pairs from the current
 * clock, and after each change both dialogs are told the opposite bound. Nothing loads or shows
 * until a listener is set.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.widget.misc.CalendarUtils;
import com.lanvitor.android.sdk.heatmap.lib.widget.misc.TimeRefreshEvent;

import java.util.Calendar;

/**
 * Registers itself as callback on both calendar dialogs, so each pick comes back through onEvent.
 */
public class TimeSelectHeaderView extends LinearLayout implements CalendarDialog.Callback {

    /**
     * Committed range sent to the listener on every load; starts empty, and the public setters
     * change it without loading.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    private SeparateHeaderListener mSeparateListener;

    /**
     * Later dialog opens compare their dialog's context with this one and rebuild the dialog when
     * it differs; the popup keeps the context it was inflated with.
     */
    public void updateContext(Context updateContext) {
        this.mContext = updateContext;
    }

    public void setSeparateListener(SeparateHeaderListener separateListener) {
        this.mSeparateListener = separateListener;
    }

    public interface SeparateHeaderListener {
        void loadSelectTimeListInfo(String startTime, String endTime);

        /**
         * The view builds the popup but leaves showing it to the listener.
         */
        void showSelectTimePopWindow(PopupWindow pop);
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    private Context mContext;
    private PopupWindow mTimePopWindow;
    private TextView mTvTmpShowStartSelect, mTvTmpShowEndSelect;
    private Calendar mCalendar;

    /**
     * Constant values used as switch labels in loadShopList: custom range 0, today 1, current
     * month 2.
     */
    private final int mSectionTime = 0, mTodayTime = 1, mMonthTime = 2;
    private int mCurrentLoadType;
    /**
     * Pending range shown in the popup; null until a preset load or a dialog pick sets it.
     */
    private String mStartTmpString, mEndTmpString;
    private CalendarDialog mStartDialog, mEndDialog;
    TextView mTvStartSelectTime;
    TextView mTvEndSelectTime;
    LinearLayout mSelectTimeLayout;
    TextView mTimeTodayTxt;
    TextView mTimeCurMonthTxt;

    public TimeSelectHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Children must be found before initViewState, which wires their clicks and needs mContext
        // set.
        inflate(context, R.layout.heatmap_item_view_separate_header, this);
        mTvStartSelectTime = (TextView) findViewById(R.id.start_select_time);
        mTvEndSelectTime = (TextView) findViewById(R.id.end_select_time);
        mSelectTimeLayout = (LinearLayout) findViewById(R.id.select_time_layout);
        mTimeTodayTxt = (TextView) findViewById(R.id.time_today_txt);
        mTimeCurMonthTxt = (TextView) findViewById(R.id.time_cur_month_txt);
        mContext = context;
        initViewState();
    }

    public TimeSelectHeaderView(Context context) {
        this(context, null);
    }

    public TimeSelectHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViewState() {
        mCalendar = Calendar.getInstance();
        mStartDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_start);
        mStartDialog.setCallback(this);
        mEndDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_end);
        mEndDialog.setCallback(this);
        mSelectTimeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelectWindow();
            }
        });
        mTimeTodayTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopList(mTodayTime);
            }
        });
        mTimeCurMonthTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShopList(mMonthTime);
            }
        });
        initTimeSelectPopView();
    }

    /**
     * Labels are reset from the pending strings, which a cancel does not revert, so reopening
     * shows the last picks.
     */
    private void showTimeSelectWindow() {

        if (mSeparateListener != null) {
            mTvTmpShowStartSelect.setText(mStartTmpString);
            mTvTmpShowEndSelect.setText(mEndTmpString);

            mSeparateListener.showSelectTimePopWindow(mTimePopWindow);
        }

    }

    // 初始化选择时间的对话框
    private void initTimeSelectPopView() {

        // Passing this as parent with attachToRoot false gives layout params without adding the
        // popup content to the header.
        View viewPop = LayoutInflater.from(mContext).inflate(R.layout.heatmap_popview_report_time_select, this, false);

        mTimePopWindow = new PopupWindow(viewPop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Background and outside-touchable together let a touch outside close the popup.
        mTimePopWindow.setBackgroundDrawable(new ColorDrawable(0xfff5f5f5));
        mTimePopWindow.setOutsideTouchable(true);
        mTimePopWindow.setAnimationStyle(R.style.PopupAnimation);

        // 固定布局内容
        mTvTmpShowStartSelect = (TextView) viewPop.findViewById(R.id.report_start_time);
        mTvTmpShowEndSelect = (TextView) viewPop.findViewById(R.id.report_end_time);

        // 设置点击事件
        mTvTmpShowStartSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动calendar对话框
                displayStartTimeDialog();
            }
        });
        mTvTmpShowEndSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动calendar对话框
                displayEndTimeDialog();
            }
        });
        viewPop.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only, leaving pending and committed values as they are.
                mTimePopWindow.dismiss();
            }
        });
        viewPop.findViewById(R.id.btn_yes).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit runs after the popup closes, then loads the custom range.
                mTimePopWindow.dismiss();
                configTimeSettingOk();
            }
        });
    }

    /**
     * Commits the pending range; if no preset or pick has set it yet, both become null. Highlight
     * moves from the presets to the range labels before the load.
     */
    private void configTimeSettingOk() {
        this.mStartTime = mStartTmpString;
        this.mEndTime = mEndTmpString;

        mTvStartSelectTime.setText(mStartTime);
        mTvEndSelectTime.setText(mEndTime);

        disHighLightText(mTimeTodayTxt, mTimeCurMonthTxt);
        highLightText(mTvStartSelectTime, mTvEndSelectTime);

        loadShopList(mSectionTime);
    }

    // 启动开始日期对话框
    private void displayStartTimeDialog() {
        // Reference comparison: a context changed through updateContext gets a fresh dialog, which
        // is given the callback and the pending end bound the old one had.
        if (mStartDialog.getContext() != mContext) {
            mStartDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_start);
            mStartDialog.setCallback(this);
            mStartDialog.setHadSelectedTime(mEndTmpString, true);
        }

        mStartDialog.toShow();
        mStartDialog.setShowTime(mStartTmpString);
    }

    // 启动结束日期对话框
    private void displayEndTimeDialog() {
        // Mirror of the start case, with the pending start as the other bound and false as the
        // flag.
        if (mEndDialog.getContext() != mContext) {
            mEndDialog = new CalendarDialog(mContext, CalendarDialog.TimeType.query_end);
            mEndDialog.setCallback(this);
            mEndDialog.setHadSelectedTime(mStartTmpString, false);
        }

        mEndDialog.toShow();
        mEndDialog.setShowTime(mEndTmpString);
    }

    /**
     * Public entry for the first load; call it after setSeparateListener, since without a listener
     * loadShopList skips even the preset's label setup.
     */
    public void initDefaultLoadState() {
        mCurrentLoadType = mMonthTime;
        this.loadShopList(mCurrentLoadType);
    }

    /**
     * Custom loads send the committed range unchanged; presets first recompute it from the clock
     * and update labels and highlights. Unknown types do nothing beyond recording the type.
     */
    private void loadShopList(int requireType) {
        this.mCurrentLoadType = requireType;

        if (mSeparateListener != null) {
            switch (requireType) {
                case mSectionTime:
                    mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                    break;
                case mTodayTime:
                    // Dates come from mCalendar, which is refreshed on each preset load. So
                    // "today" is the click date.
                    this.initTodayTimeInfo();
                    mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                    break;
                case mMonthTime:
                    this.initCurrentMothInfo();
                    mSeparateListener.loadSelectTimeListInfo(mStartTime, mEndTime);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onEvent(TimeRefreshEvent event) {
        // Event months are zero-based like Calendar.MONTH, so month 8 day 7 becomes -09-07; values
        // under 10 get a leading zero.
        int trueMonth = event.mMonth + 1;
        String monthStr = trueMonth >= 10 ? String.valueOf(trueMonth) : "0" + trueMonth;
        String dayString = event.mDay >= 10 ? String.valueOf(event.mDay) : "0" + event.mDay;

        String tmpResultTime = event.mYear + "-" + monthStr + "-" + dayString;

        // Types are matched by ordinal; any other type updates no label but still resyncs the
        // dialogs below.
        if (event.mType.ordinal() == CalendarDialog.TimeType.query_start.ordinal()) {
            mTvTmpShowStartSelect.setText(tmpResultTime);
            this.mStartTmpString = tmpResultTime;
        } else if (event.mType.ordinal() == CalendarDialog.TimeType.query_end.ordinal()) {
            mTvTmpShowEndSelect.setText(tmpResultTime);
            this.mEndTmpString = tmpResultTime;
        }

        // Each dialog is handed the other's pending bound.
        configDialogSetting(mStartTmpString, mEndTmpString);
    }

    private void initCurrentMothInfo() {
        // A fresh Calendar gives the current moment; the range runs from the month's first day to
        // today, e.g. day 17 of month index 2 gives Y-03-01 to Y-03-17.
        mCalendar = Calendar.getInstance();
        String dateStart = CalendarUtils.getSelectMonthStartDay(mCalendar);
        String dateEnd = CalendarUtils.getSelectMonthCurrentDay(mCalendar);

        mTvEndSelectTime.setText(dateEnd);
        mTvStartSelectTime.setText(dateStart);
        setStartEndTimeInfo(dateStart, dateEnd);

        highLightText(mTimeCurMonthTxt);
        disHighLightText(mTimeTodayTxt, mTvStartSelectTime, mTvEndSelectTime);
    }

    private void initTodayTimeInfo() {
        // Start and end are both today, so the range covers one day.
        mCalendar = Calendar.getInstance();
        String selectDate = CalendarUtils.getSelectMonthCurrentDay(mCalendar);

        mTvEndSelectTime.setText(selectDate);
        mTvStartSelectTime.setText(selectDate);
        setStartEndTimeInfo(selectDate, selectDate);

        highLightText(mTimeTodayTxt);
        disHighLightText(mTimeCurMonthTxt, mTvStartSelectTime, mTvEndSelectTime);
    }

    /**
     * Active choices get color base_fc_c1, inactive ones base_fc_c4 below; varargs always passes
     * an array, so the null check only catches an explicit null.
     */
    private void highLightText(TextView... texts) {
        if (texts == null) return;
        for (TextView itemTxt : texts) {
            itemTxt.setTextColor(getContext().getResources().getColor(R.color.base_fc_c1));
        }
    }

    private void disHighLightText(TextView... texts) {
        if (texts == null) return;
        for (TextView itemTxt : texts) {
            itemTxt.setTextColor(getContext().getResources().getColor(R.color.base_fc_c4));
        }
    }

    /**
     * Writes committed and pending together, so after a preset the popup opens on the preset
     * range.
     */
    private void setStartEndTimeInfo(String startTime, String endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;

        this.mStartTmpString = startTime;
        this.mEndTmpString = endTime;

        configDialogSetting(startTime, endTime);
    }

    private void configDialogSetting(String startTime, String endTime) {
        // Start dialog gets the end with flag true; end dialog gets the start with flag false.
        mStartDialog.setHadSelectedTime(endTime, true);
        mEndDialog.setHadSelectedTime(startTime, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dialogs and popup are closed before detach so none stays open once this view leaves its
        // window.
        dismissShowingDialog();
        unBinderButterKnife();
        super.onDetachedFromWindow();
    }

    private void unBinderButterKnife() {
    }

    private void dismissShowingDialog() {
        if (mStartDialog != null && mStartDialog.isShowing()) {
            mStartDialog.dismiss();
        }

        if (mEndDialog != null && mEndDialog.isShowing()) {
            mEndDialog.dismiss();
        }

        if (mTimePopWindow != null && mTimePopWindow.isShowing()) {
            mTimePopWindow.dismiss();
        }
    }
}
