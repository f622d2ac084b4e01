/*
 * Shows a bottom-sliding dialog of year, month, day, hour and minute wheels and reports the picked
 * moment as epoch millis plus a formatted string. Callers chain with* setters before show(), and
 * these setters only store values. setupView runs on each show: it hides the wheels finer than the
 * type, seeds the wheels from the picked date and narrows the month and day ranges to the optional
 * bounds. Wheel selections flow through onItemSelected into the mYear to mMinute fields. The
 * confirm handler formats those fields, parses them back to millis with the type's pattern and
 * checks the result against the bounds before calling the listener.
 */
package com.wellevio.mcgj.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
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

public class BoCaiSCDatePicker extends SCCBaseDialog implements SCWheelPicker.OnItemSelectedListener {

    /**
     * Each type key doubles as the SimpleDateFormat pattern used to parse dates of that type, and
     * setupView and the confirm handler switch on these same strings.
     */
    public final static String DATE_FORMAT_Y = "yyyy";
    public final static String DATE_FORMAT_YM = "yyyy-MM";
    public final static String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public final static String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * Outer bounds of the year wheel when no range is given; the month and day defaults below are
     * likewise the full ranges used whenever the chosen year or month is not at a bound.
     */
    public final static int DEFAULT_MIN_YEAR = 1900;
    public final static int DEFAULT_MAX_YEAR = 2100;

    public final static int DEFAULT_MIN_MONTH = 1;
    public final static int DEFAULT_MAX_MONTH = 12;

    public final static int DEFAULT_MIN_DAY = 1;
    public final static int DEFAULT_MAX_DAY = 31;

    /**
     * Separators that rebuild, on confirm, a string shaped like the type's pattern, such as
     * yyyy-MM-dd HH:mm, so it can be parsed back to millis.
     */
    public static final String DATA_FORMAT_1 = "-";
    public static final String DATA_FORMAT_2 = ":";

    private RelativeLayout mRlRoot;
    private TextView mTvCancel;
    private View mTvLayout;
    private TextView mTvConfirm;

    private SCWheelYearPicker mPickerYear;
    private SCWheelMonthPicker mPickerMonth;
    private SCWheelDayPicker mPickerDay;
    private SCWheelHourPicker mPickerHour;
    private SCWheelMinutePicker mPickerMinute;


    private OnDatePickedListener mOnDatePickedListener;
    private String mType = DATE_FORMAT_YMD;
    /**
     * Wheel values as last read, with the month 1-based; onItemSelected keeps them current and the
     * confirm handler formats them.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * Bounds copied out of withPickedRange; they only narrow the wheels, while the check on
     * confirm uses mPickedMin and mPickedMax.
     */
    private int mMinYear = DEFAULT_MIN_YEAR;
    private int mMaxYear = DEFAULT_MAX_YEAR;

    private int mMinMonth = DEFAULT_MIN_MONTH;
    private int mMaxMonth = DEFAULT_MAX_MONTH;

    private int mMinDay = DEFAULT_MIN_DAY;
    private int mMaxDay = DEFAULT_MAX_DAY;

    /**
     * Range limits in epoch millis; a value of zero or below, including the -1 a failed parse
     * returns, disables that side of the confirm check.
     */
    private long mPickedMin = 0;
    private long mPickedMax = 0;

    /**
     * Initial selection in millis; 0 or -1 is replaced by the current time in setupView, and
     * confirm overwrites it, so reopening the dialog starts at the last confirmed date.
     */
    private long mPickedDate = 0;

    private String rightText = "确定";
    /**
     * Field initializers run after the base dialog constructor, so the context is already
     * available here.
     */
    private int rightColor = this.getContext().getResources().getColor(R.color.white);
    private int rightSize = 16;
    /**
     * The cancel label stays empty unless withLeftText supplies text.
     */
    private String leftText = "";
    private int leftColor = this.getContext().getResources().getColor(R.color.white);
    private int leftSize = 16;

    public BoCaiSCDatePicker(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_date_picker, null , false);
        mRlRoot = (RelativeLayout) view.findViewById(R.id.lanvitor_widget_rl_root);
        mTvCancel = (TextView) view.findViewById(R.id.fcprompt_date_picker_tv_cancel);
        // The cancel label's parent is the title bar that setTitleBackground colors.
        mTvLayout = (View) mTvCancel.getParent();
        mTvConfirm = (TextView) view.findViewById(R.id.fcprompt_date_picker_tv_confirm);
        mPickerYear = (SCWheelYearPicker) view.findViewById(R.id.wheel_date_picker_year);
        mPickerMonth = (SCWheelMonthPicker) view.findViewById(R.id.wheel_date_picker_month);
        mPickerDay = (SCWheelDayPicker) view.findViewById(R.id.wheel_date_picker_day);

        mPickerHour = (SCWheelHourPicker) view.findViewById(R.id.wheel_date_picker_hour);
        mPickerMinute = (SCWheelMinutePicker) view.findViewById(R.id.wheel_date_picker_minute);
        setTitleBackground();
        return view;
    }
    private void setTitleBackground(){
        int color = getContext().getResources().getColor(R.color.color_customer_btn_true);
        mTvLayout.setBackgroundColor(color);
    }
    @Override
    public void show() {
        super.show();
        // Running setup on each show lets with* calls made between shows take effect next time; it
        // also registers the click and wheel listeners again.
        setupView();
    }

    @Override
    public void setupView() {
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Tapping the root dismisses without any listener callback, unlike the cancel label, which
        // reports onLeftPicked.
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Hides every wheel finer than the type; yyyy-MM-dd HH:mm keeps all five, and an unknown
        // type hides none.
        switch (mType){
            case DATE_FORMAT_Y:
                mPickerMonth.setVisibility(View.GONE);
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            case DATE_FORMAT_YM:
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            case DATE_FORMAT_YMD:
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            case DATE_FORMAT_YMD_HM:

        }
        mTvCancel.setText(leftText);
        mTvCancel.setTextColor(leftColor);
        mTvCancel.setTextSize(leftSize);
        mTvConfirm.setText(rightText);
        mTvConfirm.setTextColor(rightColor);
        mTvConfirm.setTextSize(rightSize);
        mPickerYear.setOnItemSelectedListener(this);
        mPickerMonth.setOnItemSelectedListener(this);
        mPickerDay.setOnItemSelectedListener(this);
        mPickerHour.setOnItemSelectedListener(this);
        mPickerMinute.setOnItemSelectedListener(this);

        // Widest placeholder texts size the wheels; the year placeholder is built from the year
        // wheel's data before setYearRange below runs.
        setMaximumWidthTextYear();
        mPickerMonth.setMaximumWidthText("00");
        mPickerDay.setMaximumWidthText("00");

        // -1 is what the parse helpers return on failure, so a bad initial string also falls back
        // to now.
        if (mPickedDate == 0 || mPickedDate == -1) {
            mPickedDate = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(mPickedDate);
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based; March comes back as 2 and is stored as 3.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // Example: bounds 2020-05-10 to 2022-03-01 with the picked date in 2020 give months 5 to
        // 12, and in May 2020 days 10 to 31; a year strictly between the bounds gets the full 1 to
        // 12 and 1 to 31.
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
        // Recomputes both ranges from the month the wheel now shows, which also covers year and
        // month sitting at both bounds at once.
        updateSelectRange();

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 2024, 3, 7, 9, 5 become 2024-03-07 09:05 for the full type, or 2024-03
                // for yyyy-MM; the parse then yields local-time millis.
                String yStr = String.format(Locale.CHINA, "%04d", mYear);
                String moStr = String.format(Locale.CHINA, "%02d", mMonth);
                String dStr = String.format(Locale.CHINA, "%02d", mDay);
                String hStr = String.format(Locale.CHINA, "%02d", mHour);
                String mStr = String.format(Locale.CHINA, "%02d", mMinute);
                String dateStr = null;
                // An unknown type leaves dateStr null and mPickedDate unchanged.
                switch (mType){
                    case DATE_FORMAT_YMD_HM:
                        dateStr = yStr + DATA_FORMAT_1 + moStr + DATA_FORMAT_1 + dStr + " " + hStr + DATA_FORMAT_2 + mStr;
                        mPickedDate = parseDateYMDHM(dateStr);
                        break;
                    case DATE_FORMAT_YMD:
                         dateStr = yStr + DATA_FORMAT_1 + moStr + DATA_FORMAT_1 + dStr;
                        mPickedDate = parseDateYMD(dateStr);
                        break;
                    case DATE_FORMAT_YM:
                         dateStr = yStr + DATA_FORMAT_1 + moStr;
                        mPickedDate = parseDateYM(dateStr);
                        break;
                    case DATE_FORMAT_Y:
                        dateStr = yStr;
                        mPickedDate = parseDateY(dateStr);
                        break;
                }

                boolean isRightMin = true;
                boolean isRightMax = true;
                // Only positive bounds are checked, so unset or unparsable bounds accept any date.
                if (mPickedMin > 0) {
                        isRightMin = mPickedDate >= mPickedMin;
                }
                if (mPickedMax > 0) {
                    isRightMax = mPickedDate <= mPickedMax;
                }
                // On success the dialog closes before the callback; on failure it stays open so
                // another date can be picked.
                if (isRightMin && isRightMax) {
                    dismiss();
                    if (mOnDatePickedListener != null) {

                        mOnDatePickedListener.onDatePicked(mPickedDate, dateStr);
                    }
                }
                else {
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePickFailed();
                    }
                }
            }
        });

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
     * Builds a string of zeros as long as the string form of the last year entry, so 2100 would
     * give 0000; the year data must be non-empty, as get(size - 1) throws otherwise.
     */
    private void setMaximumWidthTextYear() {
        List<IPickerModel> years = mPickerYear.getData();
        String lastYear = String.valueOf(years.get(years.size() - 1));
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < lastYear.length(); i++) {
            stringBuilder.append("0");
        }
        mPickerYear.setMaximumWidthText(stringBuilder.toString());
    }

    /**
     * Year and month changes feed the day wheel so it can size the month, then narrow the ranges;
     * whichever wheel moved, day, hour and minute are read back, since narrowing may shift the day
     * wheel.
     */
    @Override
    public void onItemSelected(SCWheelPicker picker, IPickerModel data, int position) {
        if (picker.getId() == R.id.wheel_date_picker_year) {
            // getCode must hold a decimal number, or Integer.valueOf throws NumberFormatException.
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

    @Override
    public BaseAnimatorSet createShowAnimation() {
        return new SlideBottomEnter();
    }

    @Override
    public BaseAnimatorSet createDismissAnimation() {
        return new SlideBottomExit();
    }

    /**
     * Same narrowing as setupView, driven by the current mYear; it reads the month back from the
     * wheel because setMonthRange may move the selection, and the day range depends on that month.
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
     * Null or empty leaves the type unchanged; call this before the String-based withPickedDate
     * and withPickedRange, which parse with whatever type is set at that moment.
     */
    public BoCaiSCDatePicker withType(String type) {
        if(!TextUtils.isEmpty(type)){
            mType = type;
        }
        return this;
    }
    //左边文字
    public BoCaiSCDatePicker withLeftText(String text){
        if(!TextUtils.isEmpty(text)){
            this.leftText = text;
        }
        return this;
    }
    //左边文字颜色
    public BoCaiSCDatePicker withLeftTextColor(String textColor){
        // Color.parseColor throws IllegalArgumentException for a color string it does not
        // recognise.
        if(!TextUtils.isEmpty(textColor)){
            this.leftColor = Color.parseColor(textColor);
        }
        return this;
    }
    //左边文字大小
    public BoCaiSCDatePicker withLeftTextSize(String textSize){
        // The size reaches TextView.setTextSize, which reads it in sp; a non-numeric string throws
        // NumberFormatException.
        if(!TextUtils.isEmpty(textSize)){
            this.leftSize = Integer.valueOf(textSize);
        }
        return this;
    }
    //右边文字
    public BoCaiSCDatePicker withRightText(String text){
        if(!TextUtils.isEmpty(text)){
            this.rightText = text;
        }
        return this;
    }
    //右边文字颜色
    public BoCaiSCDatePicker withRightTextColor(String textColor){
        if(!TextUtils.isEmpty(textColor)){
            this.rightColor = Color.parseColor(textColor);
        }
        return this;
    }
    //右边文字大小
    public BoCaiSCDatePicker withRightTextSize(String textSize){
        if(!TextUtils.isEmpty(textSize)){
            this.rightSize = Integer.valueOf(textSize);
        }
        return this;
    }

    /**
     * Stores millis as given; 0 or -1 mean the current time once the dialog is shown.
     */
    public BoCaiSCDatePicker withPickedDate(long pickedDate) {
        this.mPickedDate = pickedDate;
        return this;
    }

    public BoCaiSCDatePicker withPickedDate(String pickedDate) {
        long first;
        // Empty input means now; an unknown type gives 0 and a failed parse gives -1, and
        // setupView turns both into now as well.
        if (!TextUtils.isEmpty(pickedDate)) {
            switch (mType){
                case DATE_FORMAT_YMD_HM:
                    first = parseDateYMDHM(pickedDate);
                    break;
                case DATE_FORMAT_YMD:
                    first = parseDateYMD(pickedDate);
                    break;
                case DATE_FORMAT_YM:
                    first = parseDateYM(pickedDate);
                    break;
                case DATE_FORMAT_Y:
                    first = parseDateY(pickedDate);
                    break;
                default:
                    first = 0;
                    break;
            }
        } else {
            first = System.currentTimeMillis();
        }
        return withPickedDate(first);
    }

    /**
     * Each non-empty bound is parsed with the current type; only a positive result updates the
     * wheel bounds, while mPickedMin or mPickedMax take the raw result, so -1 disables that side
     * of the confirm check.
     */
    public BoCaiSCDatePicker withPickedRange(String pickedMin, String pickedMax) {
        if (!TextUtils.isEmpty(pickedMin)) {
            long first;
            switch (mType){
                case DATE_FORMAT_YMD_HM:
                    first = parseDateYMDHM(pickedMin);
                    break;
                case DATE_FORMAT_YMD:
                    first = parseDateYMD(pickedMin);
                    break;
                case DATE_FORMAT_YM:
                    first = parseDateYM(pickedMin);
                    break;
                case DATE_FORMAT_Y:
                    first = parseDateY(pickedMin);
                    break;
                default:
                    first = 0;
                    break;
            }
            mPickedMin = first;
            if (first > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(first);
                mMinYear = calendar.get(Calendar.YEAR);
                mMinMonth = calendar.get(Calendar.MONTH) + 1;
                mMinDay = calendar.get(Calendar.DATE);
            }
        }
        if (!TextUtils.isEmpty(pickedMax)) {
            long second;
            switch (mType){
                case DATE_FORMAT_YMD_HM:
                    second = parseDateYMDHM(pickedMax);
                    break;
                case DATE_FORMAT_YMD:
                    second = parseDateYMD(pickedMax);
                    break;
                case DATE_FORMAT_YM:
                    second = parseDateYM(pickedMax);
                    break;
                case DATE_FORMAT_Y:
                    second = parseDateY(pickedMax);
                    break;
                default:
                    second = 0;
                    break;
            }
            mPickedMax = second;
            if (second > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(second);
                mMaxYear = calendar.get(Calendar.YEAR);
                mMaxMonth = calendar.get(Calendar.MONTH) + 1;
                mMaxDay = calendar.get(Calendar.DATE);
            }
        }
        return this;
    }

    /**
     * The passed Calendar objects are changed in place; with type yyyy-MM a start of 2023-08-15
     * 14:30 becomes 2023-08-01 00:00:00.000. A null argument leaves that bound untouched, and an
     * unknown type clears nothing.
     */
    public BoCaiSCDatePicker withPickedRange(Calendar startTime, Calendar endTime) {
        if(startTime != null){
            // cases fall through to clear every field finer than the picker type
            switch (mType){
                case DATE_FORMAT_Y:
                    startTime.set(Calendar.MONTH,0);
                case DATE_FORMAT_YM:
                    startTime.set(Calendar.DAY_OF_MONTH,1);
                case DATE_FORMAT_YMD:
                    startTime.set(Calendar.HOUR_OF_DAY,0);
                    startTime.set(Calendar.MINUTE,0);
                case DATE_FORMAT_YMD_HM:
                    startTime.set(Calendar.SECOND,0);
                    startTime.set(Calendar.MILLISECOND,0);
                    break;
                default:
                    break;
            }
            mPickedMin = startTime.getTimeInMillis();
            mMinYear = startTime.get(Calendar.YEAR);
            mMinMonth = startTime.get(Calendar.MONTH)+1;
            mMinDay = startTime.get(Calendar.DATE);
        }
        if(endTime != null){
            switch (mType){
                case DATE_FORMAT_Y:
                    endTime.set(Calendar.MONTH,0);
                case DATE_FORMAT_YM:
                    endTime.set(Calendar.DAY_OF_MONTH,1);
                case DATE_FORMAT_YMD:
                    endTime.set(Calendar.HOUR_OF_DAY,0);
                    endTime.set(Calendar.MINUTE,0);
                case DATE_FORMAT_YMD_HM:
                    endTime.set(Calendar.SECOND,0);
                    endTime.set(Calendar.MILLISECOND,0);
                    break;
                default:
                    break;
            }
            mPickedMax = endTime.getTimeInMillis();
            mMaxYear = endTime.get(Calendar.YEAR);
            mMaxMonth = endTime.get(Calendar.MONTH)+1;
            mMaxDay = endTime.get(Calendar.DATE);
        }

        return this;
    }

    /**
     * Creates a new formatter per call, in the default locale and time zone. DateFormat.parse may
     * read only a prefix, and the formatter is lenient by default, so 2024-13-01 rolls over to
     * January 2025. A failure is logged and returns -1.
     */
    private long parseDateYMDHM(String date) {
        SimpleDateFormat mFormat = new SimpleDateFormat(DATE_FORMAT_YMD_HM, Locale.getDefault());
        Date parse = null;
        try {
            parse = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse != null ? parse.getTime() : -1;
    }

    /**
     * Same as parseDateYMDHM with the yyyy-MM-dd pattern, giving local midnight of that day, or
     * -1.
     */
    private long parseDateYMD(String date) {
        SimpleDateFormat mFormat = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.getDefault());
        Date parse = null;
        try {
            parse = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse != null ? parse.getTime() : -1;
    }

    /**
     * Gives the first day of the month at local midnight, or -1.
     */
    private long parseDateYM(String date) {
        SimpleDateFormat mFormat = new SimpleDateFormat(DATE_FORMAT_YM, Locale.getDefault());
        Date parse = null;
        try {
            parse = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse != null ? parse.getTime() : -1;
    }

    /**
     * Gives January 1 of the year at local midnight, so 2024 yields the start of 2024, or -1 on
     * failure.
     */
    private long parseDateY(String date) {
        SimpleDateFormat mFormat = new SimpleDateFormat(DATE_FORMAT_Y, Locale.getDefault());
        Date parse = null;
        try {
            parse = mFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse != null ? parse.getTime() : -1;
    }

    /**
     * Replaces any earlier listener; null is allowed because every callback site checks for it.
     */
    public BoCaiSCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        this.mOnDatePickedListener = listener;
        return this;
    }

    public interface OnDatePickedListener {
        /**
         * 点击右侧确认按钮，选择时间成功后的回调函数
         * @param millis
         * @param fmatDate
         */
        void onDatePicked(long millis, String fmatDate);
        /**
         * 点击右侧确认按钮，选择时间失败后的回调函数
         */
        void onDatePickFailed();
        /**
         * 点击左侧文字按钮
         */
        void onLeftPicked();
    }
}
