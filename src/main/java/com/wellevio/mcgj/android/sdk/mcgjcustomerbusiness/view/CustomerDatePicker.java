/*
 * Bottom-sheet date dialog with up to five wheel columns (year, month, day, hour, minute) and a
 * row of quick-pick shortcuts. The caller configures it through chained with* setters, which only
 * store state, and then calls show(); setupView reads that state to hide columns, set bounds and
 * place the wheels. Wheel callbacks keep the month and day ranges inside the configured minimum
 * and maximum and copy the visible values into mYear through mMinute. Confirm turns those values
 * back into text and millis in the chosen pattern, checks them against the bounds and reports
 * through OnDatePickedListener.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerDateLibAdapter;
import com.lanvitor.android.sdk.widget.animation.BaseAnimatorSet;
import com.lanvitor.android.sdk.widget.animation.SlideEnter.SlideBottomEnter;
import com.lanvitor.android.sdk.widget.animation.SlideExit.SlideBottomExit;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelDayPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelHourPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelMinutePicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelMonthPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelYearPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dialog listens to its own wheels, so onItemSelected receives every column's changes once
 * setupView has registered it.
 */
public class CustomerDatePicker extends SCCBaseDialog implements SCWheelPicker.OnItemSelectedListener {

    /**
     * The four supported patterns; mType must equal one of them exactly, because the type chain,
     * the confirm switch and every parse helper match on these strings.
     */
    public static final String DATE_FORMAT_Y = "yyyy";
    public static final String DATE_FORMAT_YM = "yyyy-MM";
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    /**
     * Fallback bounds used whenever no minimum or maximum was given; the day fallback is 31
     * whatever the month.
     */
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MAX_YEAR = 2100;
    public static final int DEFAULT_MIN_MONTH = 1;
    public static final int DEFAULT_MAX_MONTH = 12;
    public static final int DEFAULT_MIN_DAY = 1;
    public static final int DEFAULT_MAX_DAY = 31;
    /**
     * Separators used to build the confirm text, so the text matches DATE_FORMAT_YMD_HM and parses
     * back with the same pattern.
     */
    public static final String DATA_FORMAT_1 = "-";
    public static final String DATA_FORMAT_2 = ":";

    /**
     * Display pattern; it also decides how date strings passed to withPickedDate and
     * withPickedRange are parsed, so withType has to be called before them.
     */
    private String mType = DATE_FORMAT_YMD;

    private TextView mTvCancel;
    private TextView mTvConfirm;
    /**
     * Parent of the cancel label, used as the title bar that gets the rounded background in
     * setTitleBackground.
     */
    private View mTvLayout;
    private TextView fcprompt_date_picker_tv_title;
    private RelativeLayout mRlRoot;
    private SCWheelYearPicker mPickerYear;
    private SCWheelMonthPicker mPickerMonth;
    private SCWheelDayPicker mPickerDay;
    private SCWheelHourPicker mPickerHour;
    private SCWheelMinutePicker mPickerMinute;

    /**
     * Column bounds split into fields; mMinMonth, mMinDay, mMaxMonth and mMaxDay only narrow the
     * wheels when the selected year (and month) equals the bound's year (and month).
     */
    private int mMinYear = DEFAULT_MIN_YEAR;
    private int mMaxYear = DEFAULT_MAX_YEAR;
    private int mMinMonth = DEFAULT_MIN_MONTH;
    private int mMaxMonth = DEFAULT_MAX_MONTH;
    private int mMinDay = DEFAULT_MIN_DAY;
    private int mMaxDay = DEFAULT_MAX_DAY;

    /**
     * Current wheel values; mMonth is 1-based, unlike Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Index of the highlighted shortcut; it is handed to the adapter when the list is built and
     * read back from the adapter on confirm.
     */
    private int defPosition;

    /**
     * Epoch millis; 0 means not set and -1 means a string failed to parse, and both are treated as
     * no value by setupView and the confirm bound check.
     */
    private long mPickedMin = 0;
    private long mPickedMax = 0;
    private long mPickedDate = 0;

    private String rightText = "确定";
    /**
     * Field initializers run after super(context) returns, so getContext() is already available
     * here.
     */
    private int rightColor = getContext().getResources().getColor(R.color.ui_primary_color_0055FF);
    private int rightSize = 16;
    private String leftText = "";
    private String titleText = "";
    private int leftColor = getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33);
    private int leftSize = 16;
    private RecyclerView recyclerView;
    private CustomerDateLibAdapter dateLibAdapter;
    /**
     * Shortcut labels; the click handler depends on their order, with 0–5 being offsets from now
     * and 6 being the no-date choice.
     */
    private List<String> dateLibList = new ArrayList<>();

    public CustomerDatePicker(Context context) {
        super(context);
    }

    /**
     * Only stores the index; it takes effect when initDateLibList passes it to the adapter, and
     * this class does not call selectDateLib for it, so the wheels are not moved.
     */
    public CustomerDatePicker setPositionDateLib(int defPosition) {
        this.defPosition = defPosition;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the decor padding and anchoring at bottom-centre lets the sheet sit flush
        // against the bottom edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); //获取屏幕分辨率
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Using the smaller screen side keeps the sheet portrait width in landscape; setupView
        // also calls setLayout with match-parent width, so whichever runs last decides the width.
        lp.width = width < height ? width : height; //宽度取屏幕宽高中的较小值
        getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_date_picker, null, false);
        fcprompt_date_picker_tv_title = view.findViewById(R.id.fcprompt_date_picker_tv_title);
        mRlRoot = view.findViewById(R.id.lanvitor_widget_rl_root);
        mTvCancel = view.findViewById(R.id.fcprompt_date_picker_tv_cancel);
        mTvLayout = (View) mTvCancel.getParent();
        mTvConfirm = view.findViewById(R.id.fcprompt_date_picker_tv_confirm);
        mPickerYear = view.findViewById(R.id.wheel_date_picker_year);
        mPickerMonth = view.findViewById(R.id.wheel_date_picker_month);
        mPickerDay = view.findViewById(R.id.wheel_date_picker_day);
        mPickerHour = view.findViewById(R.id.wheel_date_picker_hour);
        mPickerMinute = view.findViewById(R.id.wheel_date_picker_minute);
        recyclerView = view.findViewById(R.id.wheel_data_rv_label);
        dateLibAdapter = new CustomerDateLibAdapter();
        recyclerView.setAdapter(dateLibAdapter);
        dateLibAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Index 6 is the last label, the no-date choice: the dialog closes at once and
                // reports millis 0 and empty text with the index, skipping the bound check.
                if (position == 6) {
                    dismiss();
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePicked(0, "", position);
                    }
                } else {
                    // Any other index is highlighted in both the adapter and defPosition, so
                    // confirm reports it, and then the wheels are moved to the offset date.
                    dateLibAdapter.setDefPosition(position);
                    defPosition = position;
                    selectDateLib(position);
                }
            }
        });
        initDateLibList();
        setTitleBackground();
        view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        return view;
    }

    /**
     * Each call appends all seven labels to dateLibList again, so the index checks in the click
     * handler assume it runs once per list.
     */
    public void initDateLibList() {
        dateLibList.add("3天内");
        dateLibList.add("7天内");
        dateLibList.add("半个月内");
        dateLibList.add("1个月内");
        dateLibList.add("3个月内");
        dateLibList.add("半年内");
        dateLibList.add("不确定");
        dateLibAdapter.setNewData(dateLibList);
        dateLibAdapter.setDefPosition(defPosition);
    }

    /**
     * Adds the offset for the shortcut to the current time and rebuilds the wheels through
     * setupView; for example index 3 adds one calendar month and index 2 adds 15 days. Indexes
     * outside 0–5 change nothing.
     */
    public void selectDateLib(int position) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        if (position == 0) {
            date.add(Calendar.DAY_OF_MONTH, 3);
            mPickedDate = date.getTime().getTime();
            setupView();
        } else if (position == 1) {
            date.add(Calendar.DAY_OF_MONTH, 7);
            mPickedDate = date.getTime().getTime();
            setupView();
        } else if (position == 2) {
            date.add(Calendar.DAY_OF_MONTH, 15);
            mPickedDate = date.getTime().getTime();
            setupView();
        } else if (position == 3) {
            date.add(Calendar.MONTH, 1);
            mPickedDate = date.getTime().getTime();
            setupView();
        } else if (position == 4) {
            date.add(Calendar.MONTH, 3);
            mPickedDate = date.getTime().getTime();
            setupView();
        } else if (position == 5) {
            date.add(Calendar.MONTH, 6);
            mPickedDate = date.getTime().getTime();
            setupView();
        }
    }

    /**
     * Empty text is ignored, so the title keeps its previous value instead of being cleared.
     */
    public CustomerDatePicker setTitleText(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            return this;
        }
        this.titleText = titleText;
        return this;
    }

    private void setTitleBackground() {
        mTvLayout.setBackgroundResource(R.drawable.mcgj_date_dialog_shape_date_bg);
    }

    @Override
    public void show() {
        // Any exception from setupView is printed and swallowed, so the dialog stays shown even if
        // wheel setup fails.
        super.show();
        try {
            setupView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies all stored settings to the views; it runs on show and after each shortcut click,
     * and each run replaces the click listeners rather than adding to them.
     */
    @Override
    public void setupView() {
        Window window = getWindow();
        if (window != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Maps mType to a code: 0 for date and time, 1 for date, 2 for year-month, 3 for year; any
        // other pattern gives -1, which hides no column.
        int type = -1;
        if (mType.equals(DATE_FORMAT_YM)) {
            type = 2;
        }
        if (mType.equals(DATE_FORMAT_YMD_HM)) {
            type = 0;
        }
        if (mType.equals(DATE_FORMAT_YMD)) {
            type = 1;
        }
        if (mType.equals(DATE_FORMAT_Y)) {
            type = 3;
        }

        // Columns are only hidden here, from the finest unit down, so a coarser pattern shows a
        // prefix of year, month, day, hour, minute.
        switch (type) {
            case 0:
                // nothing;
                break;

            case 1:
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;

            case 2:
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;

            case 3:
                mPickerMonth.setVisibility(View.GONE);
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        mTvCancel.setText(leftText);
        mTvCancel.setTextColor(leftColor);
        mTvCancel.setTextSize(leftSize);

        mTvConfirm.setText(rightText);
        mTvConfirm.setTextColor(rightColor);
        mTvConfirm.setTextSize(rightSize);

        fcprompt_date_picker_tv_title.setText(titleText);

        mPickerYear.setOnItemSelectedListener(this);
        mPickerMonth.setOnItemSelectedListener(this);
        mPickerDay.setOnItemSelectedListener(this);
        mPickerHour.setOnItemSelectedListener(this);
        mPickerMinute.setOnItemSelectedListener(this);
        setMaximumWidthTextYear();
        mPickerMonth.setMaximumWidthText("00");
        mPickerDay.setMaximumWidthText("00");

        // With no usable preset (unset, or a string that failed to parse) the wheels start at the
        // current time.
        if (mPickedDate == 0 || mPickedDate == -1) {
            mPickedDate = System.currentTimeMillis();
        }
        // The instant is split into wheel fields in the device's time zone; the month is shifted
        // by one because Calendar counts months from 0.
        Calendar date = Calendar.getInstance(Locale.CHINA);
        date.setTimeInMillis(mPickedDate);
        mYear = date.get(Calendar.YEAR);
        mMonth = date.get(Calendar.MONTH) + 1;
        mDay = date.get(Calendar.DAY_OF_MONTH);
        mHour = date.get(Calendar.HOUR_OF_DAY);
        mMinute = date.get(Calendar.MINUTE);

        mPickerYear.setYearRange(mMinYear, mMaxYear);
        // Months are narrowed only at a boundary year; with a minimum in month 5 and a maximum in
        // another year, a wheel on the minimum's year offers months 5..12.
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }

        // Days are narrowed only in the boundary month; with a minimum on day 20, the minimum's
        // year and month offer days 20..31, and other months keep 1..31.
        if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }

        // Values are set after the ranges so each one lands inside its column's range.
        mPickerYear.setPickedYear(mYear);
        mPickerMonth.setPickedMonth(mMonth);
        mPickerDay.setPickedDay(mDay);
        mPickerHour.setPickedHour(mHour);
        mPickerMinute.setPickedMinute(mMinute);

        // Recomputes both ranges and re-reads mMonth from the month wheel, picking up any change
        // the month range made to the selected month.
        updateSelectRange();

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padding makes the text match the patterns; for example month 3 and day 5
                // give text ending in -03-05.
                String year = String.format(Locale.CHINA, "%04d", mYear);
                String month = String.format(Locale.CHINA, "%02d", mMonth);
                String day = String.format(Locale.CHINA, "%02d", mDay);
                String hour = String.format(Locale.CHINA, "%02d", mHour);
                String minute = String.format(Locale.CHINA, "%02d", mMinute);

                String format;
                // The text is parsed back with the same pattern, so mPickedDate holds the start of
                // the chosen unit, such as local midnight for a date or the first of the month for
                // year-month.
                switch (mType) {
                    case DATE_FORMAT_YMD_HM:
                        format = year + DATA_FORMAT_1 + month + DATA_FORMAT_1 + day + " " + hour + DATA_FORMAT_2 + minute;

                        mPickedDate = parseDateYMDHM(format);
                        break;

                    case DATE_FORMAT_YMD:
                        format = year + DATA_FORMAT_1 + month + DATA_FORMAT_1 + day;

                        mPickedDate = parseDateYMD(format);
                        break;

                    case DATE_FORMAT_YM:
                        format = year + DATA_FORMAT_1 + month;

                        mPickedDate = parseDateYM(format);
                        break;

                    case DATE_FORMAT_Y:
                        format = year;

                        mPickedDate = parseDateY(format);
                        break;

                    // For a pattern outside the four, format is null and mPickedDate keeps its old
                    // value.
                    default:
                        format = null;
                        break;
                }

                // A bound of 0 means no bound. A bound whose text failed to parse is stored as -1,
                // so it is also skipped and ignored rather than rejecting every date.
                boolean validMin = !(mPickedMin != 0 && mPickedMin != -1 && mPickedDate < mPickedMin);
                boolean validMax = !(mPickedMax != 0 && mPickedMax != -1 && mPickedDate > mPickedMax);

                // Out of range: the dialog stays open and only onDatePickFailed is called;
                // mPickedDate keeps the rejected value.
                if (!(validMin && validMax)) {
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePickFailed();
                    }
                } else {
                    dismiss();
                    if (mOnDatePickedListener != null) {

                        // Dismiss happens before the callback, and the reported shortcut index
                        // comes from the adapter, not from defPosition.
                        mOnDatePickedListener.onDatePicked(mPickedDate, format, dateLibAdapter.getDefPosition());
                    }
                }
            }
        });
        // Cancel closes the dialog and calls onLeftPicked without touching mPickedDate.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDatePickedListener != null) {

                    mOnDatePickedListener.onLeftPicked();
                }
            }
        });
    }

    /**
     * Builds a string of zeros as long as the text of the last year item, so the year wheel
     * reserves width for that many digits.
     */
    private void setMaximumWidthTextYear() {
        List<IPickerModel> data = mPickerYear.getData();
        String text = String.valueOf(data.get(data.size() - 1));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append("0");
        }
        mPickerYear.setMaximumWidthText(builder.toString());
    }

    @Override
    public void onItemSelected(SCWheelPicker picker, IPickerModel data, int position) {
        // Columns are told apart by view id; only year and month change other columns' ranges.
        int pickerId = picker.getId();
        if (pickerId == R.id.wheel_date_picker_year) {
            mYear = Integer.valueOf(data.getCode());
            mPickerDay.setYear(mYear);
            updateSelectRange();
        } else if (pickerId == R.id.wheel_date_picker_month) {
            mMonth = Integer.valueOf(data.getCode());
            mPickerDay.setMonth(mMonth);
            updateSelectRange();
        }

        // Runs for every column, so after any scroll the day, hour and minute fields match what
        // the wheels now show.
        mDay = mPickerDay.getCurrentDay();
        mHour = mPickerHour.getCurrentHour();
        mMinute = mPickerMinute.getCurrentMinute();
    }

    @Override
    public BaseAnimatorSet createShowAnimation() {
        return new SlideBottomEnter();
    }

    @Override
    public BaseAnimatorSet createDismissAnimation() {
        return new SlideBottomExit();
    }

    /**
     * Same range rules as in setupView, driven by the current mYear; the day range uses the month
     * read back from the wheel after narrowing.
     */
    private void updateSelectRange() {
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }

        // Narrowing the month range can change the selected month, so mMonth is re-read before the
        // day range is chosen.
        mMonth = mPickerMonth.getCurrentMonth();
        if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }
    }

    /**
     * Empty input keeps the current pattern; any non-empty string is stored as is, and one that
     * matches none of the four patterns leaves all columns visible.
     */
    public CustomerDatePicker withType(String type) {
        if (TextUtils.isEmpty(type)) {
            return this;
        }
        mType = type;
        return this;
    }

    public CustomerDatePicker withLeftText(String leftText) {
        if (TextUtils.isEmpty(leftText)) {
            return this;
        }
        this.leftText = leftText;
        return this;
    }

    /**
     * The value goes through Color.parseColor, which throws IllegalArgumentException for text it
     * cannot read, such as a color name it does not know.
     */
    public CustomerDatePicker withLeftTextColor(String leftColor) {
        if (TextUtils.isEmpty(leftColor)) {
            return this;
        }
        this.leftColor = Color.parseColor(leftColor);
        return this;
    }

    /**
     * The size is parsed with Integer.valueOf, so non-numeric text throws NumberFormatException;
     * the number is later used as the text size.
     */
    public CustomerDatePicker withLeftTextSize(String leftSize) {
        if (TextUtils.isEmpty(leftSize)) {
            return this;
        }
        this.leftSize = Integer.valueOf(leftSize);
        return this;
    }

    public CustomerDatePicker withRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            return this;
        }
        this.rightText = rightText;
        return this;
    }

    public CustomerDatePicker withRightTextColor(String rightColor) {
        if (TextUtils.isEmpty(rightColor)) {
            return this;
        }
        this.rightColor = Color.parseColor(rightColor);
        return this;
    }

    public CustomerDatePicker withRightTextSize(String rightSize) {
        if (TextUtils.isEmpty(rightSize)) {
            return this;
        }
        this.rightSize = Integer.valueOf(rightSize);
        return this;
    }

    /**
     * Stores the millis as is; 0 or -1 make setupView fall back to the current time.
     */
    public CustomerDatePicker withPickedDate(long pickedDate) {
        this.mPickedDate = pickedDate;
        return this;
    }

    /**
     * Parses with the current mType pattern; empty text means now, while unreadable text gives -1
     * and an unknown pattern gives 0, and both start the wheels at now.
     */
    public CustomerDatePicker withPickedDate(String pickedDate) {
        long date2Long = 0;
        if (!TextUtils.isEmpty(pickedDate)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }

            switch (type) {
                case 0:
                    date2Long = parseDateYMDHM(pickedDate);
                    break;

                case 1:
                    date2Long = parseDateYMD(pickedDate);
                    break;

                case 2:
                    date2Long = parseDateYM(pickedDate);
                    break;

                case 3:
                    date2Long = parseDateY(pickedDate);
                    break;

                default:
                    break;
            }

        } else {
            date2Long = System.currentTimeMillis();
        }

        withPickedDate(date2Long);
        return this;
    }

    /**
     * Both bounds are parsed in the format set by withType.
     */
    public CustomerDatePicker withPickedRange(String pickedMin, String pickedMax) {
        // Each non-empty bound is parsed with the mType pattern and split into year, month and day
        // for the column limits; an empty bound leaves the earlier or default limits in place.
        if (!TextUtils.isEmpty(pickedMin)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }

            long date2Long = 0;
            switch (type) {
                case 0:
                    date2Long = parseDateYMDHM(pickedMin);
                    break;

                case 1:
                    date2Long = parseDateYMD(pickedMin);
                    break;

                case 2:
                    date2Long = parseDateYM(pickedMin);
                    break;

                case 3:
                    date2Long = parseDateY(pickedMin);
                    break;

                default:
                    break;
            }

            // A parse failure stores -1 here, which the confirm check ignores.
            mPickedMin = date2Long;

            // Splitting the bound into fields here lets setupView and updateSelectRange narrow
            // columns without parsing again.
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(date2Long);
            mMinYear = date.get(Calendar.YEAR);
            mMinMonth = date.get(Calendar.MONTH) + 1;
            mMinDay = date.get(Calendar.DAY_OF_MONTH);
        }

        if (!TextUtils.isEmpty(pickedMax)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }

            long date2Long = 0;
            switch (type) {
                case 0:
                    date2Long = parseDateYMDHM(pickedMax);
                    break;

                case 1:
                    date2Long = parseDateYMD(pickedMax);
                    break;

                case 2:
                    date2Long = parseDateYM(pickedMax);
                    break;

                case 3:
                    date2Long = parseDateY(pickedMax);
                    break;

                default:
                    break;
            }

            mPickedMax = date2Long;

            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(date2Long);
            mMaxYear = date.get(Calendar.YEAR);
            mMaxMonth = date.get(Calendar.MONTH) + 1;
            mMaxDay = date.get(Calendar.DAY_OF_MONTH);
        }

        return this;
    }

    /**
     * The given Calendar objects are changed in place: each is cut down to the precision of mType
     * so it compares on the same footing as a confirmed value. For example, with the date pattern
     * a maximum of today at 15:30 becomes today at 00:00, which equals what confirming today
     * parses to, so today is accepted.
     */
    public CustomerDatePicker withPickedRange(Calendar pickedMin, Calendar pickedMax) {
        if (pickedMin != null) {
            // The switch matches mType as a string, so an unknown pattern leaves the Calendar as
            // given, time of day included.
            switch (mType) {
                case DATE_FORMAT_YMD_HM:
                    pickedMin.set(Calendar.SECOND, 0);
                    pickedMin.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_YMD:
                    pickedMin.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMin.set(Calendar.MINUTE, 0);
                    pickedMin.set(Calendar.SECOND, 0);
                    pickedMin.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_YM:
                    pickedMin.set(Calendar.DAY_OF_MONTH, 1);
                    pickedMin.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMin.set(Calendar.MINUTE, 0);
                    pickedMin.set(Calendar.SECOND, 0);
                    pickedMin.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_Y:
                    pickedMin.set(Calendar.MONTH, 0);
                    pickedMin.set(Calendar.DAY_OF_MONTH, 1);
                    pickedMin.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMin.set(Calendar.MINUTE, 0);
                    pickedMin.set(Calendar.SECOND, 0);
                    pickedMin.set(Calendar.MILLISECOND, 0);
                    break;

                default:
                    break;
            }

            // A Calendar bound can never be stored as 0 or -1 unless it is exactly at that
            // instant, so it is always checked on confirm.
            mPickedMin = pickedMin.getTimeInMillis();

            mMinYear = pickedMin.get(Calendar.YEAR);
            mMinMonth = pickedMin.get(Calendar.MONTH) + 1;
            mMinDay = pickedMin.get(Calendar.DAY_OF_MONTH);
        }

        // Same truncation as for the minimum, so the maximum compares at the same precision.
        if (pickedMax != null) {
            switch (mType) {
                case DATE_FORMAT_YMD_HM:
                    pickedMax.set(Calendar.SECOND, 0);
                    pickedMax.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_YMD:
                    pickedMax.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMax.set(Calendar.MINUTE, 0);
                    pickedMax.set(Calendar.SECOND, 0);
                    pickedMax.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_YM:
                    pickedMax.set(Calendar.DAY_OF_MONTH, 1);
                    pickedMax.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMax.set(Calendar.MINUTE, 0);
                    pickedMax.set(Calendar.SECOND, 0);
                    pickedMax.set(Calendar.MILLISECOND, 0);
                    break;

                case DATE_FORMAT_Y:
                    pickedMax.set(Calendar.MONTH, 0);
                    pickedMax.set(Calendar.DAY_OF_MONTH, 1);
                    pickedMax.set(Calendar.HOUR_OF_DAY, 0);
                    pickedMax.set(Calendar.MINUTE, 0);
                    pickedMax.set(Calendar.SECOND, 0);
                    pickedMax.set(Calendar.MILLISECOND, 0);
                    break;

                default:
                    break;
            }

            mPickedMax = pickedMax.getTimeInMillis();

            mMaxYear = pickedMax.get(Calendar.YEAR);
            mMaxMonth = pickedMax.get(Calendar.MONTH) + 1;
            mMaxDay = pickedMax.get(Calendar.DAY_OF_MONTH);
        }

        return this;
    }

    /**
     * Parses with the device's default locale; on failure the stack trace is printed and -1 is
     * returned instead of throwing.
     */
    private long parseDateYMDHM(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD_HM, Locale.getDefault());
        Date dateTime = null;
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // -1 is the shared failure value that setupView and the confirm check treat as no value.
        return dateTime != null ? dateTime.getTime() : -1;
    }

    private long parseDateYMD(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.getDefault());
        Date dateTime = null;
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime != null ? dateTime.getTime() : -1;
    }

    private long parseDateYM(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YM, Locale.getDefault());
        Date dateTime = null;
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime != null ? dateTime.getTime() : -1;
    }

    private long parseDateY(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_Y, Locale.getDefault());
        Date dateTime = null;
        try {
            dateTime = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime != null ? dateTime.getTime() : -1;
    }

    /**
     * Callbacks for the dialog's three outcomes.
     */
    public interface OnDatePickedListener {
        /**
         * Receives the confirmed millis, the text built in the mType pattern and the highlighted
         * shortcut index; for the no-date shortcut it gets 0, empty text and 6.
         */
        void onDatePicked(long dataDate, String date, int positionLibDate);

        /**
         * Called after the cancel label closes the dialog.
         */
        void onLeftPicked();

        /**
         * Called when the confirmed value is outside the bounds; the dialog is still showing.
         */
        void onDatePickFailed();
    }

    /**
     * May stay null; every callback site checks for null before calling it.
     */
    private OnDatePickedListener mOnDatePickedListener;

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public CustomerDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.mOnDatePickedListener = listener;
        return this;
    }
}
