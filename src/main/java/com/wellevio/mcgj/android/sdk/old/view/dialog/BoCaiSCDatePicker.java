/*
 * Shows a bottom-anchored dialog of wheel pickers for choosing a year, month, day, hour and
 * minute, and reports the choice as epoch milliseconds plus a formatted string. Builder-style
 * with* calls store the format type, button styling, initial date and allowed range in fields.
 * show() then calls setupView(), which hides the wheels the format does not use, seeds the wheels
 * from the stored millis and narrows the month and day ranges. Wheel changes flow through
 * onItemSelected into the mYear..mMinute fields, and updateSelectRange re-narrows the month and
 * day wheels whenever the year or month changes. The confirm button rebuilds a string from those
 * fields, parses it back to millis and checks it against the range before notifying the listener.
 * withType must come before withPickedDate(String) and withPickedRange, because both parse by the
 * current type.
 */
package com.wellevio.mcgj.android.sdk.old.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.old.R;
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
 * The dialog acts as the item-selected listener for all five wheels, so one callback updates the
 * shared selection fields.
 */
public class BoCaiSCDatePicker
        extends SCCBaseDialog
        implements SCWheelPicker.OnItemSelectedListener {

    /**
     * These patterns double as type keys: mType is compared with equals against the four of them.
     * Any other string leaves the type at -1, where no wheel is hidden and confirm reports a null
     * string.
     */
    public static final String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YM = "yyyy-MM";
    public static final String DATE_FORMAT_Y = "yyyy";

    /**
     * Separators used when confirm rebuilds the picked value; the rebuilt string must match the
     * patterns above to parse back.
     */
    public static final String DATA_FORMAT_1 = "-";
    public static final String DATA_FORMAT_2 = ":";

    /**
     * Year bound used until a range is set; withPickedRange replaces it with the year of its
     * start.
     */
    public static final int DEFAULT_MIN_YEAR = 1900;

    public static final int DEFAULT_MAX_YEAR = 2100;

    public static final int DEFAULT_MIN_MONTH = 1;

    public static final int DEFAULT_MAX_MONTH = 12;

    /**
     * Day bounds apply to months that are not the first or last month of the range; the upper
     * bound stays 31 whatever the month.
     */
    public static final int DEFAULT_MIN_DAY = 1;

    public static final int DEFAULT_MAX_DAY = 31;


    /**
     * Defaults to year-month-day, so the hour and minute wheels are hidden unless withType selects
     * the minute format.
     */
    private String mType = DATE_FORMAT_YMD;

    private SCWheelYearPicker mPickerYear;
    private SCWheelMonthPicker mPickerMonth;
    private SCWheelDayPicker mPickerDay;
    private SCWheelHourPicker mPickerHour;
    private SCWheelMinutePicker mPickerMinute;
    private RelativeLayout mRlRoot;
    private View mTvLayout;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView fcprompt_date_picker_tv_title;

    private OnDatePickedListener mOnDatePickedListener;

    /**
     * The range is held as calendar fields to narrow the wheels; withPickedRange sets these
     * together with mPickedMin and mPickedMax.
     */
    private int mMinYear = DEFAULT_MIN_YEAR;
    private int mMaxYear = DEFAULT_MAX_YEAR;
    private int mMinMonth = DEFAULT_MIN_MONTH;
    private int mMaxMonth = DEFAULT_MAX_MONTH;
    private int mMinDay = DEFAULT_MIN_DAY;
    private int mMaxDay = DEFAULT_MAX_DAY;
    /**
     * Current selection, written from the wheels by setupView and onItemSelected and read when
     * confirm builds its string.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Millis bounds and the chosen instant. For the bounds, 0 or -1 means unbounded. For
     * mPickedDate, either value makes setupView start at the current time. -1 is what the parse
     * helpers return on failure.
     */
    private long mPickedMin = 0L;
    private long mPickedMax = 0L;
    private long mPickedDate = 0L;

    /**
     * Default confirm label; the cancel label and the title default to empty text.
     */
    private String rightText = "确定";
    /**
     * Resolved in a field initializer, which runs after the super constructor has taken the
     * context, so getContext() is usable here.
     */
    private int rightColor = getContext().getResources().getColor(R.color.ui_primary_color_0055FF);
    private int rightSize = 16;
    private String leftText = "";
    private String titleText = "";
    private int leftColor = getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33);
    private int leftSize = 16;

    public BoCaiSCDatePicker(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding lets the width set below be the content width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;

        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int width = d.widthPixels;
        int height = d.heightPixels;
        // Uses the shorter screen side, so in landscape the dialog is as wide as the screen is
        // tall. setupView, run from show(), later sets the layout width to MATCH_PARENT.
        attributes.width = width < height ? width : height;

        getWindow().setAttributes(attributes);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent, so the root takes no layout params from a container.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mcgj_widget_dialog_date_picker, null, false);
        fcprompt_date_picker_tv_title = inflate.findViewById(R.id.fcprompt_date_picker_tv_title);
        mRlRoot = inflate.findViewById(R.id.lanvitor_widget_rl_root);
        mTvCancel = inflate.findViewById(R.id.fcprompt_date_picker_tv_cancel);
        // The button bar is found as the cancel label's parent, so the cancel view must sit
        // directly inside that bar.
        mTvLayout = (View) mTvCancel.getParent();
        mTvConfirm = inflate.findViewById(R.id.fcprompt_date_picker_tv_confirm);
        mPickerYear = inflate.findViewById(R.id.wheel_date_picker_year);
        mPickerMonth = inflate.findViewById(R.id.wheel_date_picker_month);
        mPickerDay = inflate.findViewById(R.id.wheel_date_picker_day);
        mPickerHour = inflate.findViewById(R.id.wheel_date_picker_hour);
        mPickerMinute = inflate.findViewById(R.id.wheel_date_picker_minute);

        // Must follow the mTvLayout lookup above, since it styles that view.
        setTitleBackground();
        inflate.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        return inflate;
    }

    /**
     * An empty or null title is ignored and the previous title kept. The text reaches the view
     * only in setupView, so set it before show().
     */
    public BoCaiSCDatePicker setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return this;
        }
        titleText = title;
        return this;
    }

    private void setTitleBackground() {
        mTvLayout.setBackgroundResource(R.drawable.mcgj_date_dialog_shape_date_bg);
    }

    @Override
    public void show() {
        // setupView runs after super.show() and uses the views found in onCreateView. Any
        // exception from setup is printed and the dialog stays shown.
        super.show();
        try {
            setupView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every show(), so text, styling and listeners are applied again each time.
     */
    @Override
    public void setupView() {
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // A tap that reaches the root layout dismisses the dialog without calling any listener.
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Maps the format string to a case number; at most one if matches because the four
        // patterns differ.
        int type = -1;
        if (mType.equals(DATE_FORMAT_YMD_HM)) {
            type = 0;
        }
        if (mType.equals(DATE_FORMAT_YMD)) {
            type = 1;
        }
        if (mType.equals(DATE_FORMAT_YM)) {
            type = 2;
        }
        if (mType.equals(DATE_FORMAT_Y)) {
            type = 3;
        }

        // Each coarser format hides one more wheel, working back from the minute end; -1 leaves
        // every wheel shown.
        switch (type) {
            case 0:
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
        // init max width text
        setMaximumWidthTextYear();
        mPickerMonth.setMaximumWidthText("00");
        mPickerDay.setMaximumWidthText("00");
        // init current time
        if (mPickedDate == 0L || mPickedDate == -1L) {
            mPickedDate = System.currentTimeMillis();
        }
        // Calendar months are 0-based, hence the +1 below. The fields are split in the default
        // time zone.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(mPickedDate);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // The month wheel opens fully except in an edge year. In the min year it starts at
        // mMinMonth, in the max year it ends at mMaxMonth, and when both are the same year both
        // ends apply.
        mPickerYear.setYearRange(mMinYear, mMaxYear);
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }
        // updateSelectRange, called after the wheels are set, recomputes this day range, including
        // the case where min and max share one year and month.
        if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }
        mPickerYear.setPickedYear(mYear);
        mPickerMonth.setPickedMonth(mMonth);
        mPickerDay.setPickedDay(mDay);
        mPickerHour.setPickedHour(mHour);
        mPickerMinute.setPickedMinute(mMinute);
        // Recomputes the month and day ranges from the selection just set, and reloads mMonth from
        // the month wheel.
        updateSelectRange();
        mTvConfirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each part is zero-padded to the pattern widths so the string parses with
                        // the same patterns. For example, mYear 987 gives "0987" and mMonth 3
                        // gives "03".
                        String year = String.format(Locale.CHINA, "%04d", mYear);
                        String month = String.format(Locale.CHINA, "%02d", mMonth);
                        String day = String.format(Locale.CHINA, "%02d", mDay);
                        String hour = String.format(Locale.CHINA, "%02d", mHour);
                        String minute = String.format(Locale.CHINA, "%02d", mMinute);
                        String result;
                        int type = -1;
                        if (mType.equals(DATE_FORMAT_YMD_HM)) {
                            type = 0;
                        }
                        if (mType.equals(DATE_FORMAT_YMD)) {
                            type = 1;
                        }
                        if (mType.equals(DATE_FORMAT_YM)) {
                            type = 2;
                        }
                        if (mType.equals(DATE_FORMAT_Y)) {
                            type = 3;
                        }
                        switch (type) {
                            case 0:
                                result = year + DATA_FORMAT_1 + month +
                                        DATA_FORMAT_1 + day + " " + hour + DATA_FORMAT_2 + minute;
                                // The round trip through a string drops fields the type does not
                                // show. For yyyy-MM the instant is midnight on day 1 of the chosen
                                // month, whatever mDay and mHour hold.
                                mPickedDate = parseDateYMDHM(result);
                                break;
                            case 1:
                                result = year + DATA_FORMAT_1 + month + DATA_FORMAT_1 + day;
                                mPickedDate = parseDateYMD(result);
                                break;
                            case 2:
                                result = year + DATA_FORMAT_1 + month;
                                mPickedDate = parseDateYM(result);
                                break;
                            case 3:
                                result = year;
                                mPickedDate = parseDateY(result);
                                break;
                            // For an unknown type, result is null and mPickedDate keeps the value
                            // setupView started with.
                            default:
                                result = null;
                                break;
                        }
                        // A bound of 0 or -1 means no bound, so a start or end string that
                        // failed to parse (-1) turns off that side of the check.
                        boolean minValid = (mPickedMin == 0L || mPickedMin == -1L) || (mPickedDate >= mPickedMin);
                        // Both bounds are inclusive. With yyyy-MM-dd, both the bound and the pick
                        // are midnight of their days, so picking the end day itself passes.
                        boolean maxValid = (mPickedMax == 0L || mPickedMax == -1L) || (mPickedDate <= mPickedMax);
                        boolean isStartEndLegal = minValid && maxValid;
                        if (isStartEndLegal) {
                            // Dismisses before notifying the listener. An out-of-range pick keeps
                            // the dialog open and only reports failure.
                            dismiss();
                            if (mOnDatePickedListener != null) {
                                mOnDatePickedListener.onDatePicked(mPickedDate, result);
                            }
                        } else {
                            if (mOnDatePickedListener != null) {
                                mOnDatePickedListener.onDatePickFailed();
                            }
                        }
                    }
                });
        mTvCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel always dismisses, then tells the listener through onLeftPicked.
                        dismiss();
                        if (mOnDatePickedListener != null) {
                            mOnDatePickedListener.onLeftPicked();
                        }
                    }
                });
    }

    /**
     * Builds a run of zeros as long as the last year label; for example, "2100" gives "0000". It
     * reads the wheel's list as it stands before setYearRange runs in setupView.
     */
    private void setMaximumWidthTextYear() {
        List<IPickerModel> data = mPickerYear.getData();
        String s = String.valueOf(data.get(data.size() - 1));
        StringBuilder s1 = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            s1.append("0");
        }
        mPickerYear.setMaximumWidthText(s1.toString());
    }

    @Override
    public void onItemSelected(SCWheelPicker picker, IPickerModel data, int position) {
        if (picker.getId() == R.id.wheel_date_picker_year) {
            // The item code is parsed as a decimal int; a non-numeric code throws
            // NumberFormatException.
            mYear = Integer.valueOf(data.getCode());
            mPickerDay.setYear(mYear);
            updateSelectRange();
        } else if (picker.getId() == R.id.wheel_date_picker_month) {
            mMonth = Integer.valueOf(data.getCode());
            mPickerDay.setMonth(mMonth);
            updateSelectRange();
        }
        mDay = mPickerDay.getCurrentDay();
        mHour = mPickerHour.getCurrentHour();
        mMinute = mPickerMinute.getCurrentMinute();
    }

    /**
     * Slides in from the bottom, matching the bottom gravity set in onCreate.
     */
    @Override
    public BaseAnimatorSet createShowAnimation() {
        return new SlideBottomEnter();
    }

    @Override
    public BaseAnimatorSet createDismissAnimation() {
        return new SlideBottomExit();
    }


    /**
     * Uses the same edge-year rules as setupView for the month wheel. The day wheel is narrowed
     * only when both the year and the month sit on a bound.
     */
    private void updateSelectRange() {
        // update month
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }
        // update day
        mMonth = mPickerMonth.getCurrentMonth();
        // For a range that starts and ends in one month of one year, the days run from mMinDay to
        // mMaxDay. At the min month alone they run from mMinDay to 31, and at the max month alone
        // from 1 to mMaxDay.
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
     * An empty or null value keeps the current type. Any other string is stored, even if it
     * matches none of the four patterns.
     */
    public BoCaiSCDatePicker withType(String type) {
        if (TextUtils.isEmpty(type)) {
            return this;
        }
        mType = type;
        return this;
    }

    /**
     * Empty or null keeps the previous label; the text reaches the view only in setupView.
     */
    public BoCaiSCDatePicker withLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        leftText = text;
        return this;
    }

    /**
     * The color string goes to Color.parseColor, which throws IllegalArgumentException for a
     * string it cannot parse. Empty keeps the default color.
     */
    public BoCaiSCDatePicker withLeftTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return this;
        }
        leftColor = Color.parseColor(color);
        return this;
    }

    /**
     * Parsed with Integer.valueOf and later passed to setTextSize, which treats the value as sp. A
     * non-numeric string throws NumberFormatException.
     */
    public BoCaiSCDatePicker withLeftTextSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return this;
        }
        leftSize = Integer.valueOf(size);
        return this;
    }

    /**
     * Empty or null keeps the default confirm label.
     */
    public BoCaiSCDatePicker withRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        rightText = text;
        return this;
    }

    /**
     * Same parsing and exception behavior as withLeftTextColor, applied to the confirm button.
     */
    public BoCaiSCDatePicker withRightTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return this;
        }
        rightColor = Color.parseColor(color);
        return this;
    }

    /**
     * Same parsing as withLeftTextSize, applied to the confirm button.
     */
    public BoCaiSCDatePicker withRightTextSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return this;
        }
        rightSize = Integer.valueOf(size);
        return this;
    }

    /**
     * Takes millis; 0 and -1 make setupView use the current time.
     */
    public BoCaiSCDatePicker withPickedDate(long date) {
        this.mPickedDate = date;
        return this;
    }

    /**
     * Parses by the current mType, so withType must be called first. An empty string stores now.
     * An unknown type stores 0 and a parse failure stores -1, and setupView replaces either with
     * now.
     */
    public BoCaiSCDatePicker withPickedDate(String date) {
        long pickedDate;
        if (!TextUtils.isEmpty(date)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }
            switch (type) {
                case 0:
                    pickedDate = parseDateYMDHM(date);
                    break;
                case 1:
                    pickedDate = parseDateYMD(date);
                    break;
                case 2:
                    pickedDate = parseDateYM(date);
                    break;
                case 3:
                    pickedDate = parseDateY(date);
                    break;
                default:
                    pickedDate = 0;
                    break;
            }
        } else {
            pickedDate = System.currentTimeMillis();
        }
        withPickedDate(pickedDate);
        return this;
    }

    /**
     * Each side is parsed by the current type, and an empty side leaves that bound untouched. A
     * parse failure stores -1, which the confirm check treats as no bound.
     */
    public BoCaiSCDatePicker withPickedRange(String start, String end) {
        if (!TextUtils.isEmpty(start)) {
            long startDate;
            int type = -1;
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }
            switch (type) {
                case 0:
                    startDate = parseDateYMDHM(start);
                    break;
                case 1:
                    startDate = parseDateYMD(start);
                    break;
                case 2:
                    startDate = parseDateYM(start);
                    break;
                case 3:
                    startDate = parseDateY(start);
                    break;
                default:
                    startDate = 0;
                    break;

            }
            // If parsing fails, the year/month/day bounds keep their defaults, and the millis check
            // is skipped for that side.
            mPickedMin = startDate;
            // Only a successful parse moves the field bounds. For a yyyy start, the min month and
            // min day come out as 1 and 1, so the wheels open fully within the start year.
            if (startDate > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startDate);
                mMinYear = calendar.get(Calendar.YEAR);
                mMinMonth = calendar.get(Calendar.MONTH) + 1;
                mMinDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        if (!TextUtils.isEmpty(end)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }
            long endDate;
            switch (type) {
                case 0:
                    endDate = parseDateYMDHM(end);
                    break;
                case 1:
                    endDate = parseDateYMD(end);
                    break;
                case 2:
                    endDate = parseDateYM(end);
                    break;
                case 3:
                    endDate = parseDateY(end);
                    break;
                default:
                    endDate = 0;
                    break;
            }
            mPickedMax = endDate;
            if (endDate > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endDate);
                mMaxYear = calendar.get(Calendar.YEAR);
                mMaxMonth = calendar.get(Calendar.MONTH) + 1;
                mMaxDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        return this;
    }

    /**
     * Truncates each Calendar in place to the type's precision, so the caller's objects are
     * changed. This keeps the bounds comparable with the value confirm parses; for yyyy-MM, both
     * become midnight of day 1. An unknown type leaves the Calendar as given.
     */
    public BoCaiSCDatePicker withPickedRange(Calendar start, Calendar end) {
        if (start != null) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }
            switch (type) {
                case 0:
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    break;
                case 1:
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    break;
                case 2:
                    start.set(Calendar.DAY_OF_MONTH, 1);
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    break;
                case 3:
                    start.set(Calendar.MONTH, 0);
                    start.set(Calendar.DAY_OF_MONTH, 1);
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    break;
            }
            // Unlike the string overload, a non-null Calendar always sets both the millis bound
            // and the field bounds.
            mPickedMin = start.getTimeInMillis();
            mMinYear = start.get(Calendar.YEAR);
            mMinMonth = start.get(Calendar.MONTH) + 1;
            mMinDay = start.get(Calendar.DAY_OF_MONTH);
        }
        if (end != null) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = 0;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = 1;
            }
            if (mType.equals(DATE_FORMAT_YM)) {
                type = 2;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = 3;
            }
            switch (type) {
                case 0:
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);
                    break;
                case 1:
                    end.set(Calendar.HOUR_OF_DAY, 0);
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);
                    break;
                case 2:
                    end.set(Calendar.DAY_OF_MONTH, 1);
                    end.set(Calendar.HOUR_OF_DAY, 0);
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);
                    break;
                case 3:
                    end.set(Calendar.MONTH, 0);
                    end.set(Calendar.DAY_OF_MONTH, 1);
                    end.set(Calendar.HOUR_OF_DAY, 0);
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);
                    break;
            }
            // The max bound is truncated the same way as the start, so with yyyy-MM-dd it is
            // midnight of the end day, not its last minute.
            mPickedMax = end.getTimeInMillis();
            mMaxYear = end.get(Calendar.YEAR);
            mMaxMonth = end.get(Calendar.MONTH) + 1;
            mMaxDay = end.get(Calendar.DAY_OF_MONTH);
        }
        return this;
    }

    /**
     * Parses in the default locale and time zone. When the text does not match, it prints the
     * stack trace and returns -1 instead of throwing.
     */
    private long parseDateYMDHM(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YMD_HM, Locale.getDefault());
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result != null ? result.getTime() : -1;
    }

    /**
     * Same as parseDateYMDHM with the day pattern; a result is midnight of that day.
     */
    private long parseDateYMD(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.getDefault());
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result != null ? result.getTime() : -1;
    }

    /**
     * Same as parseDateYMDHM with the month pattern; a result is midnight on the first day of that
     * month.
     */
    private long parseDateYM(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_YM, Locale.getDefault());
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result != null ? result.getTime() : -1;
    }

    /**
     * Same as parseDateYMDHM with the year pattern; a result is midnight on the first of January
     * of that year.
     */
    private long parseDateY(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_Y, Locale.getDefault());
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result != null ? result.getTime() : -1;
    }


    /**
     * Null clears the listener; every callback site checks for null before calling.
     */
    public BoCaiSCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.mOnDatePickedListener = listener;
        return this;
    }

    /**
     * onDatePicked receives the millis and the formatted string, which is null for an unknown
     * type. onDatePickFailed fires when a confirmed value is out of range, and onLeftPicked
     * follows a cancel tap.
     */
    public interface OnDatePickedListener {

        void onDatePicked(long time, String date);

        void onDatePickFailed();

        void onLeftPicked();
    }

}
