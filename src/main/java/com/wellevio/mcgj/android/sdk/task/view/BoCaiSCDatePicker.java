/*
 * Shows a dialog that slides in from the bottom and lets the user pick a year, a year-month, a
 * date, or a date with hour and minute on wheel pickers. It reports the choice as epoch
 * milliseconds plus a formatted string. Callers chain with* setters before show(). The pattern set
 * by withType decides which wheels are visible and how text inputs are parsed, so it must be set
 * before withPickedDate(String) or withPickedRange(String, String). setupView seeds the wheels
 * from the picked date and the range bounds, and onItemSelected keeps the selected fields and the
 * month and day ranges in step as the wheels turn. Confirm rebuilds a date string from those
 * fields, parses it back to milliseconds and checks it against the optional bounds before
 * notifying the listener.
 */
package com.wellevio.mcgj.android.sdk.task.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器（年月日、年月日时分、年月、年）
 */
public class BoCaiSCDatePicker extends SCCBaseDialog implements SCWheelPicker.OnItemSelectedListener {
    /**
     * Full-screen root; tapping it dismisses the dialog.
     */
    private RelativeLayout mRlRoot;

    /**
     * Parent of the cancel label, treated as the button bar and recoloured by setTitleBackground.
     */
    private View mTvLayout;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private SCWheelYearPicker mPickerYear;
    private SCWheelMonthPicker mPickerMonth;
    private SCWheelDayPicker mPickerDay;
    private SCWheelHourPicker mPickerHour;
    private SCWheelMinutePicker mPickerMinute;

    /**
     * Receives the confirm, out-of-range and cancel callbacks; while null, no callbacks are made.
     */
    private OnDatePickedListener mOnDatePickedListener;

    public static final String DATE_FORMAT_Y = "yyyy";
    public static final String DATE_FORMAT_YM = "yyyy-MM";
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";

    // y-M-d H:m
    public static final String DATA_FORMAT_1 = "-";
    /**
     * Joins hour and minute when the confirm handler assembles the result string, as DATA_FORMAT_1
     * joins the date parts.
     */
    public static final String DATA_FORMAT_2 = ":";

    // 需要显示的类型: "yyyy-MM-dd HH:mm"、"yyyy-MM-dd"、"yyyy-MM"、"yyyy"
    private String mType = DATE_FORMAT_YMD;

    // 默认最小年
    public static final int DEFAULT_MIN_YEAR = 1900;
    /**
     * Together with the other mMin/mMax fields, holds the calendar fields of the range ends;
     * withPickedRange overwrites them, and they only narrow the month and day wheels at the edge
     * years and months.
     */
    private int mMinYear = DEFAULT_MIN_YEAR;
    // 默认最大年
    public static final int DEFAULT_MAX_YEAR = 2100;
    private int mMaxYear = DEFAULT_MAX_YEAR;
    // 默认最小月
    public static final int DEFAULT_MIN_MONTH = 1;
    private int mMinMonth = DEFAULT_MIN_MONTH;
    // 默认最大月
    public static final int DEFAULT_MAX_MONTH = 12;
    private int mMaxMonth = DEFAULT_MAX_MONTH;
    // 默认最小日
    public static final int DEFAULT_MIN_DAY = 1;
    private int mMinDay = DEFAULT_MIN_DAY;
    // 默认最大日
    public static final int DEFAULT_MAX_DAY = 31;
    private int mMaxDay = DEFAULT_MAX_DAY;
    /**
     * Current wheel values, with month 1-based (1..12); seeded from mPickedDate in setupView,
     * updated by onItemSelected and updateSelectRange, and read by the confirm handler.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Range bounds in epoch millis; zero or less means that side is unbounded in the confirm
     * check. A failed string parse stores -1, which also disables that side.
     */
    private long mPickedMin = 0L;
    private long mPickedMax = 0L;
    /**
     * Initial selection in epoch millis; zero or less makes setupView use the current time. After
     * a confirm it holds the parsed result.
     */
    private long mPickedDate = 0L;

    /**
     * Button label and style defaults, overridable through the with* setters and applied in
     * setupView; these initializers run after the superclass constructor returns, which is when
     * getContext() is called.
     */
    private String rightText = "确定";
    private int rightColor = getContext().getResources().getColor(R.color.white);
    /**
     * Passed to TextView.setTextSize(float), so the value is in sp.
     */
    private int rightSize = 16;
    private String leftText = "";
    private int leftColor = getContext().getResources().getColor(R.color.white);
    private int leftSize = 16;

    public BoCaiSCDatePicker(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflates with a null parent, so the window size is not taken from the layout but set in
        // setupView.
        View view = LayoutInflater.from(mContext).inflate(com.lanvitor.android.sdk.widget.R.layout.widget_dialog_date_picker, (ViewGroup) null, false);
        mRlRoot = (RelativeLayout) view.findViewById(com.lanvitor.android.sdk.widget.R.id.lanvitor_widget_rl_root);
        mTvCancel = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_date_picker_tv_cancel);
        mTvLayout = (View) mTvCancel.getParent();
        mTvConfirm = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_date_picker_tv_confirm);

        mPickerYear = (SCWheelYearPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_year);
        mPickerMonth = (SCWheelMonthPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_month);
        mPickerDay = (SCWheelDayPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_day);
        mPickerHour = (SCWheelHourPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_hour);
        mPickerMinute = (SCWheelMinutePicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_minute);
        setTitleBackground();
        return view;
    }

    private void setTitleBackground(){
        mTvLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ui_theme_color_0055FF));
    }

    @Override
    public void show() {
        // setupView runs only after super.show() and uses the views found in onCreateView; any
        // exception it throws is printed and swallowed, so the dialog stays shown even if setup
        // stops partway.
        super.show();
        try {
            setupView();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        if (null != window) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
            // content.
            getWindow().setLayout(-1, -2);
        }
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Maps mType to a case: 0 date-time, 1 date, 2 year-month, 3 year. A pattern that matches
        // none stays -1, so no wheel is hidden. The confirm handler and the string setters repeat
        // the same mapping.
        int which = -1;
        if (mType.equals("yyyy-MM")) {
            which = 2;
        }
        if (mType.equals("yyyy-MM-dd HH:mm")) {
            which = 0;
        }
        if (mType.equals("yyyy-MM-dd")) {
            which = 1;
        }
        if (mType.equals("yyyy")) {
            which = 3;
        }

        // Hides the wheels finer than the chosen pattern; hidden wheels still hold values, but the
        // result string leaves them out.
        switch (which) {
            case 0: { // yyyy-MM-dd HH:mm
                break;
            }
            case 1: { // yyyy-MM-dd
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            }
            case 2: { // yyyy-MM
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            }
            case 3: { // yyyy
                mPickerMonth.setVisibility(View.GONE);
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            }
        }

        mTvCancel.setText(leftText);
        mTvCancel.setTextColor(leftColor);
        mTvCancel.setTextSize(leftSize);
        mTvConfirm.setText(rightText);
        mTvConfirm.setTextColor(rightColor);
        mTvConfirm.setTextSize(rightSize);
        // All five wheels report to onItemSelected, but only year and month changes recompute the
        // ranges.
        mPickerYear.setOnItemSelectedListener(this);
        mPickerMonth.setOnItemSelectedListener(this);
        mPickerDay.setOnItemSelectedListener(this);
        mPickerHour.setOnItemSelectedListener(this);
        mPickerMinute.setOnItemSelectedListener(this);

        // Month and day are sized for two digits; the year width comes from its data.
        setMaximumWidthTextYear();
        mPickerMonth.setMaximumWidthText("00");
        mPickerDay.setMaximumWidthText("00");

        if (mPickedDate <= 0) {
            mPickedDate = System.currentTimeMillis();
        }

        // Calendar.getInstance uses the default time zone, as the parsers do, so the wheels show
        // the local wall-clock fields of mPickedDate.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(mPickedDate);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1; // 月份从 0 开始
        mDay = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // Example: with bounds 2020-03-15 and 2022-08-10 and a picked date of 2020-05-01, the year
        // equals mMinYear, so months run 3..12; the month is not 3, so days run 1..31.
        // updateSelectRange recomputes both ranges after the picked values are set.
        mPickerYear.setYearRange(mMinYear, mMaxYear);
        // month
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }
        // day
        if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }
        // Picked values are set before updateSelectRange because that method reads the month back
        // from the wheel.
        mPickerYear.setPickedYear(mYear);
        mPickerMonth.setPickedMonth(mMonth);
        mPickerDay.setPickedDay(mDay);
        mPickerHour.setPickedHour(mHour);
        mPickerMinute.setPickedMinute(mMinute);
        updateSelectRange();

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pads each field, e.g. 2023, 7, 5, 9, 3 become "2023-07-05 09:03" in case 0. Only
                // the fields of the active pattern are appended.
                String result = String.format(Locale.CHINA, "%04d", mYear);
                String month = String.format(Locale.CHINA, "%02d", mMonth);
                String day = String.format(Locale.CHINA, "%02d", mDay);
                String hour = String.format(Locale.CHINA, "%02d", mHour);
                String minute = String.format(Locale.CHINA, "%02d", mMinute);
                int which = -1;
                if (mType.equals("yyyy-MM")) {
                    which = 2;
                }
                if (mType.equals("yyyy-MM-dd HH:mm")) {
                    which = 0;
                }
                if (mType.equals("yyyy-MM-dd")) {
                    which = 1;
                }
                if (mType.equals("yyyy")) {
                    which = 3;
                }
                switch (which) {
                    case 0: {
                        result += ( DATA_FORMAT_1 + month + DATA_FORMAT_1 + day + " " + hour + DATA_FORMAT_2 + minute);
                        // The string follows the same pattern the parser uses, so this yields
                        // local-time millis with seconds zero.
                        mPickedDate = parseDateYMDHM(result);
                        break;
                    }
                    case 1: {
                        result += (DATA_FORMAT_1+ month + DATA_FORMAT_1+ day);
                        mPickedDate = parseDateYMD(result);
                        break;
                    }
                    case 2: {
                        result += (DATA_FORMAT_1 + month);
                        mPickedDate = parseDateYM(result);
                        break;
                    }
                    case 3: {
                        mPickedDate = parseDateY(result);
                        break;
                    }
                    // For an unknown pattern the listener gets a null string, and mPickedDate
                    // keeps the value it had.
                    default: {
                        result = null;
                        break;
                    }
                }
                // Example: with type yyyy-MM and min "2021-03", mPickedMin is 2021-03-01 00:00
                // local; picking 2021-02 gives smaller millis, minCheck is false, onDatePickFailed
                // fires and the dialog stays open.
                boolean minCheck = (mPickedMin <= 0 || mPickedDate >= mPickedMin);
                boolean maxCheck = (mPickedMax <= 0 || mPickedDate <= mPickedMax);
                if (!minCheck || !maxCheck) {
                    if (null != mOnDatePickedListener) {
                        mOnDatePickedListener.onDatePickFailed();
                    }
                } else {
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing.
                    dismiss();
                    if (null != mOnDatePickedListener) {
                        mOnDatePickedListener.onDatePicked(mPickedDate, result);
                    }
                }
            }
        });
        // Cancel dismisses and reports onLeftPicked; the picked fields are not turned into a
        // result.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mOnDatePickedListener) {
                    mOnDatePickedListener.onLeftPicked();
                }
            }
        });
    }

    /**
     * Builds a run of zeros as long as the last year entry's string form, e.g. 2100 gives "0000".
     * It runs before setYearRange, so it measures the wheel's data as it stands at that point; an
     * empty list would throw from data.get.
     */
    private void setMaximumWidthTextYear() {
        List<IPickerModel> data = mPickerYear.getData();
        String maxLengthText = String.valueOf(data.get(data.size() - 1));

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < maxLengthText.length(); i++) {
            builder.append("0");
        }
        mPickerYear.setMaximumWidthText(builder.toString());
    }

    @Override
    public void onItemSelected(SCWheelPicker picker, IPickerModel data, int position) {
        // Year and month changes update mYear or mMonth from the model code, pass the value to the
        // day wheel and re-narrow the ranges. Integer.valueOf throws on a non-numeric code.
        if (picker.getId() == com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_year) {
            mYear = Integer.valueOf(data.getCode());
            mPickerDay.setYear(mYear);
            updateSelectRange();
        } else if (picker.getId() == com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_month) {
            mMonth = Integer.valueOf(data.getCode());
            mPickerDay.setMonth(mMonth);
            updateSelectRange();
        }
        // Day, hour and minute are re-read after every wheel event and after any range update, so
        // the fields follow the wheels' state.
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
     * Narrows the month wheel only in the edge years, then reads the month back from the wheel
     * before narrowing days. Example: with bounds 2020-03-15 and 2020-03-20 at 2020-03, months run
     * 3..3 and days 15..20; at 2020-04 with max 2020-06-10, days run 1..31.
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
        mMonth = mPickerMonth.getCurrentMonth();
        // day
        if (mYear == mMinYear && mMonth == mMinMonth && mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(mMinDay, mMaxDay);
        } else if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }
    }

    /**
     * Empty input is ignored. The other methods match the pattern by exact string equality against
     * the four DATE_FORMAT constants.
     */
    public BoCaiSCDatePicker withType(String type) {
        if (TextUtils.isEmpty(type)) {
            return this;
        }
        mType = type;
        return this;
    }

    public BoCaiSCDatePicker withLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        this.leftText = text;
        return this;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on an
     * unknown colour.
     */
    public BoCaiSCDatePicker withLeftTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return this;
        }
        this.leftColor = Color.parseColor(color);
        return this;
    }

    /**
     * Integer.valueOf throws NumberFormatException on non-numeric text; the size is in sp.
     */
    public BoCaiSCDatePicker withLeftTextSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return this;
        }
        this.leftSize = Integer.valueOf(size);
        return this;
    }

    public BoCaiSCDatePicker withRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        this.rightText = text;
        return this;
    }

    public BoCaiSCDatePicker withRightTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return this;
        }
        this.rightColor = Color.parseColor(color);
        return this;
    }

    public BoCaiSCDatePicker withRightTextSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return this;
        }
        this.rightSize = Integer.valueOf(size);
        return this;
    }

    /**
     * Zero or a negative value makes setupView fall back to the current time.
     */
    public BoCaiSCDatePicker withPickedDate(long pickedDate) {
        mPickedDate = pickedDate;
        return this;
    }

    /**
     * Parses with the current mType. Empty input gives the current time. An unparseable string
     * gives -1 and an unknown pattern gives 0, and setupView treats both as the current time.
     */
    public BoCaiSCDatePicker withPickedDate(String pickedDate) {
        long result = 0;
        if (!TextUtils.isEmpty(pickedDate)) {
            int which = -1;
            if (mType.equals("yyyy-MM")) {
                which = 2;
            }
            if (mType.equals("yyyy-MM-dd HH:mm")) {
                which = 0;
            }
            if (mType.equals("yyyy-MM-dd")) {
                which = 1;
            }
            if (mType.equals("yyyy")) {
                which = 3;
            }
            switch (which) {
                case 0: {
                    result = parseDateYMDHM(pickedDate);
                    break;
                }
                case 1: {
                    result = parseDateYMD(pickedDate);
                    break;
                }
                case 2: {
                    result = parseDateYM(pickedDate);
                    break;
                }
                case 3: {
                    result = parseDateY(pickedDate);
                    break;
                }
            }
        } else {
            result = System.currentTimeMillis();
        }
        withPickedDate(result);
        return this;
    }

    /**
     * Parses each bound with mType's pattern. A parse failure stores -1, which leaves that side
     * unbounded and keeps the calendar fields unchanged. Example: with type yyyy-MM, max "2025-06"
     * gives 2025-06-01 00:00 local, so mMaxYear is 2025, mMaxMonth 6 and mMaxDay 1.
     */
    public BoCaiSCDatePicker withPickedRange(String min, String max) {
        if (!TextUtils.isEmpty(min)) {
            int which = -1;
            if (mType.equals("yyyy-MM")) {
                which = 2;
            }
            if (mType.equals("yyyy-MM-dd HH:mm")) {
                which = 0;
            }
            if (mType.equals("yyyy-MM-dd")) {
                which = 1;
            }
            if (mType.equals("yyyy")) {
                which = 3;
            }
            long result = 0;
            switch (which) {
                case 0: {
                    result = parseDateYMDHM(min);
                    break;
                }
                case 1: {
                    result = parseDateYMD(min);
                    break;
                }
                case 2: {
                    result = parseDateYM(min);
                    break;
                }
                case 3: {
                    result = parseDateY(min);
                    break;
                }
            }
            // The calendar fields use the default time zone, as the parser does, so they match the
            // text the caller passed.
            mPickedMin = result;
            if (result > 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(result);
                mMinYear = c.get(Calendar.YEAR);
                mMinMonth = c.get(Calendar.MONTH) + 1;
                mMinDay = c.get(Calendar.DATE);
            }
        }
        if (!TextUtils.isEmpty(max)) {
            int which = -1;
            if (mType.equals("yyyy-MM")) {
                which = 2;
            }
            if (mType.equals("yyyy-MM-dd HH:mm")) {
                which = 0;
            }
            if (mType.equals("yyyy-MM-dd")) {
                which = 1;
            }
            if (mType.equals("yyyy")) {
                which = 3;
            }
            long result = 0;
            switch (which) {
                case 0: {
                    result = parseDateYMDHM(max);
                    break;
                }
                case 1: {
                    result = parseDateYMD(max);
                    break;
                }
                case 2: {
                    result = parseDateYM(max);
                    break;
                }
                case 3: {
                    result = parseDateY(max);
                    break;
                }
            }
            mPickedMax = result;
            if (result > 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(result);
                mMaxYear = c.get(Calendar.YEAR);
                mMaxMonth = c.get(Calendar.MONTH) + 1;
                mMaxDay = c.get(Calendar.DATE);
            }
        }
        return this;
    }

    /**
     * Truncates the caller's Calendar objects in place to the precision of mType, so the bounds
     * compare equal to the values rebuilt on confirm. Example: with type yyyy-MM-dd, a max of
     * 2024-05-20 15:30 becomes 2024-05-20 00:00, so picking 20 May passes the max check. A null
     * argument leaves that side unchanged.
     */
    public BoCaiSCDatePicker withPickedRange(Calendar min, Calendar max) {
        if (null != min) {
            int which = -1;
            switch (mType) {
                case DATE_FORMAT_YM: {
                    which = 2;
                    break;
                }
                case DATE_FORMAT_YMD_HM: {
                    which = 0;
                    break;
                }
                case DATE_FORMAT_YMD: {
                    which = 1;
                    break;
                }
                case DATE_FORMAT_Y: {
                    which = 3;
                    break;
                }
            }
            // An unknown pattern skips truncation and stores the Calendar's time as given.
            switch (which) {
                case 0: {
                    min.set(Calendar.SECOND, 0);
                    min.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 1: {
                    min.set(Calendar.HOUR_OF_DAY, 0);
                    min.set(Calendar.MINUTE, 0);
                    min.set(Calendar.SECOND, 0);
                    min.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 2: {
                    min.set(Calendar.DAY_OF_MONTH, 1);
                    min.set(Calendar.HOUR_OF_DAY, 0);
                    min.set(Calendar.MINUTE, 0);
                    min.set(Calendar.SECOND, 0);
                    min.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 3: {
                    min.set(Calendar.MONTH, 0);
                    min.set(Calendar.DAY_OF_MONTH, 1);
                    min.set(Calendar.HOUR_OF_DAY, 0);
                    min.set(Calendar.MINUTE, 0);
                    min.set(Calendar.SECOND, 0);
                    min.set(Calendar.MILLISECOND, 0);
                    break;
                }
            }
            mPickedMin = min.getTimeInMillis();
            mMinYear = min.get(Calendar.YEAR);
            mMinMonth = min.get(Calendar.MONTH) + 1;
            mMinDay = min.get(Calendar.DATE);
        }
        // Same truncation as for min, applied to the upper bound.
        if (null != max) {
            int which = -1;
            switch (mType) {
                case DATE_FORMAT_YM: {
                    which = 2;
                    break;
                }
                case DATE_FORMAT_YMD_HM: {
                    which = 0;
                    break;
                }
                case DATE_FORMAT_YMD: {
                    which = 1;
                    break;
                }
                case DATE_FORMAT_Y: {
                    which = 3;
                    break;
                }
            }
            switch (which) {
                case 0: {
                    max.set(Calendar.SECOND, 0);
                    max.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 1: {
                    max.set(Calendar.HOUR_OF_DAY, 0);
                    max.set(Calendar.MINUTE, 0);
                    max.set(Calendar.SECOND, 0);
                    max.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 2: {
                    max.set(Calendar.DAY_OF_MONTH, 1);
                    max.set(Calendar.HOUR_OF_DAY, 0);
                    max.set(Calendar.MINUTE, 0);
                    max.set(Calendar.SECOND, 0);
                    max.set(Calendar.MILLISECOND, 0);
                    break;
                }
                case 3: {
                    max.set(Calendar.MONTH, 0);
                    max.set(Calendar.DAY_OF_MONTH, 1);
                    max.set(Calendar.HOUR_OF_DAY, 0);
                    max.set(Calendar.MINUTE, 0);
                    max.set(Calendar.SECOND, 0);
                    max.set(Calendar.MILLISECOND, 0);
                    break;
                }
            }
            mPickedMax = max.getTimeInMillis();
            mMaxYear = max.get(Calendar.YEAR);
            mMaxMonth = max.get(Calendar.MONTH) + 1;
            mMaxDay = max.get(Calendar.DATE);
        }
        return this;
    }


    /**
     * Parses in the default locale and time zone with SimpleDateFormat's default lenient mode;
     * returns -1 when parsing fails, which callers treat as no date.
     */
    private long parseDateYMDHM(String pickedDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = null;
        try {
            date = formatter1.parse(pickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null != date ? date.getTime() : -1;
    }

    /**
     * Same as parseDateYMDHM with pattern yyyy-MM-dd; the result is local midnight.
     */
    private long parseDateYMD(String pickedDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = formatter1.parse(pickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null != date ? date.getTime() : -1;
    }

    /**
     * Same with pattern yyyy-MM; the result is the first of the month at local midnight.
     */
    private long parseDateYM(String pickedDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        Date date = null;
        try {
            date = formatter1.parse(pickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null != date ? date.getTime() : -1;
    }

    /**
     * Same with pattern yyyy; the result is 1 January at local midnight.
     */
    private long parseDateY(String pickedDate) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date = null;
        try {
            date = formatter1.parse(pickedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null != date ? date.getTime() : -1;
    }

    /**
     * Replaces any earlier listener; null turns callbacks off.
     */
    public BoCaiSCDatePicker withDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.mOnDatePickedListener = onDatePickedListener;
        return this;
    }

    /**
     * onDatePicked gets the confirmed millis and the formatted string built on confirm (null for
     * an unknown pattern). onDatePickFailed fires when a bound check fails, with the dialog still
     * open. onLeftPicked fires after a cancel tap.
     */
    public interface OnDatePickedListener {
        void onDatePicked(long time, String type);

        void onDatePickFailed();

        void onLeftPicked();
    }
}
