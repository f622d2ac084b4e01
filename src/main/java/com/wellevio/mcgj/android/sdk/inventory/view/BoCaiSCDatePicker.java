/*
 * A dialog slides up from the bottom and lets the user pick a year, and optionally a month, day,
 * hour and minute, on wheel pickers held inside an optional lower and upper bound. Callers set it
 * up through the chained with methods before show(). show() then runs setupView, which reads mType
 * to hide unused wheels, seeds every wheel from mPickedDate and wires the buttons. While the user
 * scrolls, onItemSelected mirrors the wheels into mYear to mMinute and calls updateSelectRange to
 * narrow the month and day wheels at the bound years and months. On confirm, the fields are
 * formatted into a string in the mType pattern, parsed back to a timestamp, checked against
 * mPickedMin and mPickedMax, and reported through OnDatePickedListener.
 */
package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.inventory.R;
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
 * 时间选择器，使用时需要先使用对应的with方法设置好样式以及选中的时间
 * 时间字符串需要按照以下格式
 * DATE_FORMAT_Y = "yyyy"
 * DATE_FORMAT_YM = "yyyy-MM"
 * DATE_FORMAT_YMD = "yyyy-MM-dd"
 * DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm"
 */
public class BoCaiSCDatePicker extends SCCBaseDialog implements SCWheelPicker.OnItemSelectedListener {

    /**
     * Each pattern is both a SimpleDateFormat pattern for the parse helpers and a key that mType
     * is compared to with equals, so a type string other than these four matches no branch
     * anywhere.
     */
    public static final String DATE_FORMAT_Y = "yyyy";

    public static final String DATE_FORMAT_YM = "yyyy-MM";

    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";

    public static final String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * Separators that the confirm handler uses to assemble its output string; they must agree with
     * the patterns above, or the string it builds will not parse back.
     */
    public static final String DATA_FORMAT_1 = "-";
    public static final String DATA_FORMAT_2 = ":";

    /**
     * Fallback wheel limits, used whenever the current year or month is not at a bound; the year
     * wheel spans 1900 to 2100 unless withPickedRange supplies bounds.
     */
    public static final int DEFAULT_MIN_DAY = 1;
    public static final int DEFAULT_MAX_DAY = 31;
    public static final int DEFAULT_MIN_MONTH = 1;
    public static final int DEFAULT_MAX_MONTH = 12;
    public static final int DEFAULT_MIN_YEAR = 1900;
    public static final int DEFAULT_MAX_YEAR = 2100;

    /**
     * Chooses the visible wheels, the parse pattern and the shape of the confirmed string; it must
     * be set with withType before withPickedDate(String) or withPickedRange, because those parse
     * with the value held at the time of the call.
     */
    private String mType = DATE_FORMAT_YMD;                  // 格式

    //时间格式对应的类型
    private static final int TYPE_YMDHM = 0;
    /**
     * Internal codes that the repeated if chains derive from mType together with TYPE_YMDHM; -1
     * stands for no match, which no switch case handles.
     */
    private static final int TYPE_YMD = 1;
    private static final int TYPE_YM = 2;
    private static final int TYPE_Y = 3;

    /**
     * Calendar fields of the bounds, filled in by withPickedRange; months and days are 1-based.
     * Month limits apply only when the selected year equals a bound year, and day limits only when
     * year and month both equal the bound.
     */
    private int mMinYear = DEFAULT_MIN_YEAR;   //最小年份
    private int mMaxYear = DEFAULT_MAX_YEAR;   // 最大年份
    private int mMinMonth = DEFAULT_MIN_MONTH;   //最小月份
    private int mMaxMonth = DEFAULT_MAX_MONTH;   //最大月份

    private int mMinDay = DEFAULT_MIN_DAY;        // 最小日期
    private int mMaxDay = DEFAULT_MAX_DAY;        // 最大日期

    /**
     * A value of 0 or less on either side means that side is unbounded in the confirm check; a
     * failed parse stores -1, which the check treats the same way.
     */
    private long mPickedMin = 0L;                        // 选择下限时间
    private long mPickedMax = 0L;                        // 选择上限时间
    /**
     * Holds the initial selection until show() and, after a confirm, the confirmed timestamp, so a
     * later show() opens on the last confirmed date.
     */
    private long mPickedDate = 0L;                        // 选中的时间

    /**
     * The cancel text defaults to empty, so the left button shows nothing unless withLeftText sets
     * it.
     */
    private String rightText = "确定", leftText = "";
    /**
     * Field initializers run after the super(context) call in the constructor, so getContext() is
     * already usable here.
     */
    private int rightColor = getContext().getResources().getColor(R.color.white);
    /**
     * Passed to TextView.setTextSize(float), which reads the number as scaled pixels.
     */
    private int rightSize = 16;
    private int leftColor = getContext().getResources().getColor(R.color.white);
    private int leftSize = 16;

    /**
     * Current selection mirrored from the wheels; mMonth is 1-based, unlike Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private int mHour;
    private int mMinute;

    /**
     * Root of the inflated layout; setupView makes a tap on it dismiss the dialog.
     */
    private RelativeLayout mRlRoot;

    private SCWheelYearPicker mPickerYear;
    private SCWheelMonthPicker mPickerMonth;
    private SCWheelDayPicker mPickerDay;
    //时、分
    private SCWheelHourPicker mPickerHour;
    private SCWheelMinutePicker mPickerMinute;

    //标题
    private TextView mTvCancel, mTvConfirm;
    //标题栏背景
    private View mTvLayout;

    //选中日期回调接口
    private OnDatePickedListener mOnDatePickedListener;

    public BoCaiSCDatePicker(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent, so the root's own layout params are dropped; setupView sizes
        // the window instead.
        View view = LayoutInflater.from(mContext).inflate(com.lanvitor.android.sdk.widget.R.layout.widget_dialog_date_picker, null, false);
        mRlRoot = (RelativeLayout) view.findViewById(com.lanvitor.android.sdk.widget.R.id.lanvitor_widget_rl_root);
        mTvCancel = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_date_picker_tv_cancel);
        // The title bar is taken as the direct parent of the cancel text, so the layout must keep
        // that text as a direct child of the bar.
        mTvLayout = (View) mTvCancel.getParent();
        mTvConfirm = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_date_picker_tv_confirm);
        mPickerYear = (SCWheelYearPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_year);
        mPickerMonth = (SCWheelMonthPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_month);
        mPickerDay = (SCWheelDayPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_day);
        mPickerHour = (SCWheelHourPicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_hour);
        mPickerMinute = (SCWheelMinutePicker) view.findViewById(com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_minute);

        // Replaces the bar colour from the layout with the app theme colour.
        setTitleBackground();

        return view;
    }
    private void setTitleBackground() {
        mTvLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ui_theme_color_0055FF));
    }

    @Override
    public void show() {
        // setupView runs after super.show(). Any exception it throws is printed and swallowed,
        // which leaves the dialog shown but possibly only partly configured.
        super.show();
        try {
            setupView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupView() {
        //宽度铺满
        if (getWindow() != null) {
            // Makes the window as wide as the screen and as tall as its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        //点击外部消失
        mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //判断时间格式,这个必须要在显示内容之前
        int type = -1;
        // The four patterns are distinct strings, so at most one of these ifs matches. An unknown
        // type leaves -1, and the switch below then hides no wheel.
        if (mType.equals(DATE_FORMAT_YMD_HM)) {
            type = TYPE_YMDHM;
        }
        if (mType.equals(DATE_FORMAT_YMD)) {
            type = TYPE_YMD;
        }
        if (mType.equals(DATE_FORMAT_YM)) {
            type = TYPE_YM;
        }
        if (mType.equals(DATE_FORMAT_Y)) {
            type = TYPE_Y;
        }
        //设置显示哪些时间单位
        switch (type) {
            case TYPE_YMDHM://既显示年月日时分
                break;
            case TYPE_YMD://既显示年月日
                // Hidden wheels are only set GONE here and still take part in onItemSelected
                // through their current values.
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            case TYPE_YM://显示年月
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
            case TYPE_Y://显示年
                mPickerMonth.setVisibility(View.GONE);
                mPickerDay.setVisibility(View.GONE);
                mPickerHour.setVisibility(View.GONE);
                mPickerMinute.setVisibility(View.GONE);
                break;
        }
        //按钮数据初始化
        mTvCancel.setText(leftText);
        mTvCancel.setTextColor(leftColor);
        mTvCancel.setTextSize(leftSize);
        mTvConfirm.setText(rightText);
        mTvConfirm.setTextColor(rightColor);
        mTvConfirm.setTextSize(rightSize);

        // All five wheels report to the same onItemSelected, which tells them apart by view id.
        mPickerYear.setOnItemSelectedListener(this);
        mPickerMonth.setOnItemSelectedListener(this);
        mPickerDay.setOnItemSelectedListener(this);
        mPickerHour.setOnItemSelectedListener(this);
        mPickerMinute.setOnItemSelectedListener(this);

        // Sizes the wheels by their widest possible entry; month and day are at most two digits.
        setMaximumWidthTextYear();
        mPickerMonth.setMaximumWidthText("00");
        mPickerDay.setMaximumWidthText("00");

        // A missing or unparsable start date, which is 0 or -1, falls back to the current time.
        if (mPickedDate <= 0) {
            mPickedDate = System.currentTimeMillis();
        }
        // The locale affects only calendar rules such as the week; the time zone is still the
        // device default, matching the parse helpers.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(mPickedDate);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

        // The year wheel always spans the bound years, or 1900 to 2100 if none were set.
        mPickerYear.setYearRange(mMinYear, mMaxYear);

        // 设置月份
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }

        // 设置日
        if (mYear == mMinYear && mMonth == mMinMonth) {
            mPickerDay.setDayRange(mMinDay, DEFAULT_MAX_DAY);
        } else if (mYear == mMaxYear && mMonth == mMaxMonth) {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, mMaxDay);
        } else {
            mPickerDay.setDayRange(DEFAULT_MIN_DAY, DEFAULT_MAX_DAY);
        }

        // 时间
        mPickerYear.setPickedYear(mYear);
        mPickerMonth.setPickedMonth(mMonth);
        mPickerDay.setPickedDay(mDay);

        //时分
        mPickerHour.setPickedHour(mHour);
        mPickerMinute.setPickedMinute(mMinute);

        // Besides narrowing the ranges, this reads mMonth back from the month wheel, so the field
        // reflects whatever that wheel now shows.
        updateSelectRange();

        // 确定时间
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padding makes the string match the patterns; for example 2023, 5, 7, 9, 3
                // in YMDHM becomes "2023-05-07 09:03".
                String date = String.format(Locale.CHINA, "%04d", mYear);
                String month = String.format(Locale.CHINA, "%02d", mMonth);
                String day = String.format(Locale.CHINA, "%02d", mDay);

                //时分
                String hour = String.format(Locale.CHINA, "%02d", mHour);
                String minute = String.format(Locale.CHINA, "%02d", mMinute);

                // An unknown type yields a null date string and leaves mPickedDate at its current
                // value, but the bounds check and callbacks below still run.
                int type = -1;
                if (mType.equals(DATE_FORMAT_YMD_HM)) {
                    type = TYPE_YMDHM;
                }
                if (mType.equals(DATE_FORMAT_YMD)) {
                    type = TYPE_YMD;
                }
                if (mType.equals(DATE_FORMAT_YM)) {
                    type = TYPE_YM;
                }
                if (mType.equals(DATE_FORMAT_Y)) {
                    type = TYPE_Y;
                }
                switch (type) {
                    case TYPE_YMDHM://既显示年月日时分
                        date += DATA_FORMAT_1 + month + DATA_FORMAT_1 + day + " " + hour + DATA_FORMAT_2 + minute;
                        // Parsing the assembled string gives the timestamp at the start of the
                        // chosen unit; for example YM "2023-05" becomes 1 May 2023 at 00:00 in the
                        // default time zone.
                        mPickedDate = parseDateYMDHM(date);
                        break;
                    case TYPE_YMD://既显示年月日
                        date += DATA_FORMAT_1 + month + DATA_FORMAT_1 + day;
                        mPickedDate = parseDateYMD(date);
                        break;
                    case TYPE_YM://显示年月
                        date += DATA_FORMAT_1 + month;
                        mPickedDate = parseDateYM(date);
                        break;
                    case TYPE_Y://显示年
                        mPickedDate = parseDateY(date);
                        break;
                    default:
                        date = null;
                        break;
                }

                // Example in YMD with a lower bound of 2020-03-15: picking 2020-03-14 parses to a
                // time before the bound, so flag0 is false, the dialog stays open and
                // onDatePickFailed is called.
                boolean flag0 = mPickedMin <= 0 || mPickedDate >= mPickedMin;
                boolean flag1 = mPickedMax <= 0 || mPickedDate <= mPickedMax;
                if (flag0 && flag1) {
                    // The dialog is dismissed before the listener runs, so the callback sees it
                    // already closing.
                    dismiss();
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePicked(mPickedDate, date);
                    }

                } else {
                    if (mOnDatePickedListener != null) {
                        mOnDatePickedListener.onDatePickFailed();
                    }

                }
            }
        });

        // 取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always dismisses, then notifies through onLeftPicked.
                dismiss();

                if (mOnDatePickedListener != null) {
                    mOnDatePickedListener.onLeftPicked();
                }
            }
        });
    }

    /**
     * Builds a run of zeros as long as the last year entry, so "2100" gives "0000". It runs before
     * setYearRange in setupView, so it measures whatever year list the wheel holds at that moment.
     * An empty list makes get(-1) throw.
     */
    private void setMaximumWidthTextYear() {
        List<IPickerModel> datas = mPickerYear.getData();
        String text = String.valueOf(datas.get(datas.size() - 1));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append("0");
        }
        mPickerYear.setMaximumWidthText(builder.toString());
    }

    /**
     * Year and month codes are parsed with Integer.valueOf, so a non-numeric code throws
     * NumberFormatException. Each change is also passed to the day wheel before the ranges are
     * narrowed again.
     */
    @Override
    public void onItemSelected(SCWheelPicker picker, IPickerModel data, int position) {
        //年份改变
        if (picker.getId() == com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_year) {
            mYear = Integer.valueOf(data.getCode());
            mPickerDay.setYear(mYear);
            updateSelectRange();
        }
        //月份改变
        else if (picker.getId() == com.lanvitor.android.sdk.widget.R.id.wheel_date_picker_month) {
            mMonth = Integer.valueOf(data.getCode());
            mPickerDay.setMonth(mMonth);
            updateSelectRange();
        }

        // 日可选的最大日跟月份有关
        mDay = mPickerDay.getCurrentDay();

        // Hours and minutes are read back on every event, whichever wheel fired.
        mHour = mPickerHour.getCurrentHour();
        mMinute = mPickerMinute.getCurrentMinute();
    }

    @Override
    public BaseAnimatorSet createShowAnimation() {
        // Slides in from the bottom edge.
        return new SlideBottomEnter();
    }

    @Override
    public BaseAnimatorSet createDismissAnimation() {
        // Slides out through the bottom edge, mirroring the show animation.
        return new SlideBottomExit();
    }

    // 更新可选时间范围
    private void updateSelectRange() {
        // Example with bounds 2021-06-10 and 2021-06-20: for year 2021 the months are 6 to 6, and
        // for month 6 the days are 10 to 20. With bounds 2021-06-10 and 2022-02-05 and a selection
        // of 2021-07, the months are 6 to 12 and the days 1 to 31.
        if (mYear == mMinYear && mYear == mMaxYear) {
            mPickerMonth.setMonthRange(mMinMonth, mMaxMonth);
        } else if (mYear == mMinYear) {
            mPickerMonth.setMonthRange(mMinMonth, DEFAULT_MAX_MONTH);
        } else if (mYear == mMaxYear) {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, mMaxMonth);
        } else {
            mPickerMonth.setMonthRange(DEFAULT_MIN_MONTH, DEFAULT_MAX_MONTH);
        }

        // Re-read after the narrowing so that the day-range checks below compare the month the
        // wheel actually shows.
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

    // 设置时间格式
    public BoCaiSCDatePicker withType(String mType) {
        // Empty input keeps the current type; any other string is stored without checking it
        // against the four patterns.
        if (TextUtils.isEmpty(mType))
            return this;

        this.mType = mType;
        return this;
    }

    // 设置左侧按钮的字符和颜色以及字体大小
    public BoCaiSCDatePicker withLeftText(String content) {
        // Empty input keeps the current text, so the left button cannot be cleared through this
        // method.
        if (TextUtils.isEmpty(content))
            return this;

        this.leftText = content;
        return this;
    }

    public BoCaiSCDatePicker withLeftTextColor(String color) {
        if (TextUtils.isEmpty(color))
            return this;

        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
        // a string it cannot read.
        int colorInt = Color.parseColor(color);
        this.leftColor = colorInt;
        return this;
    }

    public BoCaiSCDatePicker withLeftTextSize(String size) {
        if (TextUtils.isEmpty(size))
            return this;

        // Integer.valueOf throws NumberFormatException for a value such as "16.5"; the number is
        // used as scaled pixels.
        int sizeInt = Integer.valueOf(size);
        this.leftSize = sizeInt;
        return this;
    }

    // 设置右侧按钮的字符和颜色以及字体大小
    public BoCaiSCDatePicker withRightText(String content) {
        // Empty input keeps "确定".
        if (TextUtils.isEmpty(content))
            return this;

        this.rightText = content;
        return this;
    }

    public BoCaiSCDatePicker withRightTextColor(String color) {
        if (TextUtils.isEmpty(color))
            return this;

        // Same colour parsing and exception as the left button.
        int colorInt = Color.parseColor(color);
        this.rightColor = colorInt;
        return this;
    }

    public BoCaiSCDatePicker withRightTextSize(String size) {
        if (TextUtils.isEmpty(size))
            return this;

        // Same integer parsing and exception as the left button.
        int sizeInt = Integer.valueOf(size);
        this.rightSize = sizeInt;
        return this;
    }

    // 设置选中的时间
    public BoCaiSCDatePicker withPickedDate(long pickedDate) {
        // Stored as given; a value of 0 or less is replaced by the current time when setupView
        // runs.
        this.mPickedDate = pickedDate;
        return this;
    }

    public BoCaiSCDatePicker withPickedDate(String pickedDate) {
        // The string is parsed with the mType current at call time. Empty input gives the current
        // time; an unknown type gives 0 and a failed parse gives -1, and both of those become the
        // current time in setupView.
        long mPickedDateTemp = 0L;

        if (!TextUtils.isEmpty(pickedDate)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = TYPE_YM;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = TYPE_YMDHM;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = TYPE_YMD;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = TYPE_Y;
            }

            switch (type) {
                case TYPE_YMDHM://既显示年月日时分
                    mPickedDateTemp = parseDateYMDHM(pickedDate);
                    break;
                case TYPE_YMD://既显示年月日
                    mPickedDateTemp = parseDateYMD(pickedDate);
                    break;
                case TYPE_YM://显示年月
                    mPickedDateTemp = parseDateYM(pickedDate);
                    break;
                case TYPE_Y://显示年
                    mPickedDateTemp = parseDateY(pickedDate);
                    break;
            }
        }
        else {
            mPickedDateTemp = System.currentTimeMillis();
        }

        withPickedDate(mPickedDateTemp);
        return this;
    }

    // 设置选择范围
    public BoCaiSCDatePicker withPickedRange(String pickedMin, String pickedMax) {
        // Each side is optional and parsed with the current mType; an empty string leaves that
        // side's previous bound in place.
        if (!TextUtils.isEmpty(pickedMin)) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = TYPE_YM;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = TYPE_YMDHM;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = TYPE_YMD;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = TYPE_Y;
            }

            switch (type) {
                case TYPE_YMDHM://既显示年月日时分
                    mPickedMin = parseDateYMDHM(pickedMin);
                    break;
                case TYPE_YMD://既显示年月日
                    mPickedMin = parseDateYMD(pickedMin);
                    break;
                case TYPE_YM://显示年月
                    mPickedMin = parseDateYM(pickedMin);
                    break;
                case TYPE_Y://显示年
                    mPickedMin = parseDateY(pickedMin);
                    break;
                default:
                    mPickedMin = 0L;
                    break;
            }

            // A failed parse leaves -1, which skips this block, so the year, month and day limits
            // keep their previous values. For YM "2020-03", the day limit is 1.
            if (mPickedMin > 0) {
                Calendar calendarMin = Calendar.getInstance();
                calendarMin.setTimeInMillis(mPickedMin);
                mMinYear = calendarMin.get(Calendar.YEAR);
                mMinMonth = calendarMin.get(Calendar.MONTH) + 1;
                mMinDay = calendarMin.get(Calendar.DAY_OF_MONTH);
            }
        }

        // Handled the same way as the lower bound, filling mMaxYear, mMaxMonth and mMaxDay.
        if (!TextUtils.isEmpty(pickedMax)) {

            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = TYPE_YM;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = TYPE_YMDHM;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = TYPE_YMD;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = TYPE_Y;
            }

            switch (type) {
                case TYPE_YMDHM://既显示年月日时分
                    mPickedMax = parseDateYMDHM(pickedMax);
                    break;
                case TYPE_YMD://既显示年月日
                    mPickedMax = parseDateYMD(pickedMax);
                    break;
                case TYPE_YM://显示年月
                    mPickedMax = parseDateYM(pickedMax);
                    break;
                case TYPE_Y://显示年
                    mPickedMax = parseDateY(pickedMax);
                    break;
                default:
                    mPickedMax = 0L;
                    break;
            }

            if (mPickedMax > 0) {
                Calendar calendarMax = Calendar.getInstance();
                calendarMax.setTimeInMillis(mPickedMax);
                mMaxYear = calendarMax.get(Calendar.YEAR);
                mMaxMonth = calendarMax.get(Calendar.MONTH) + 1;
                mMaxDay = calendarMax.get(Calendar.DAY_OF_MONTH);
            }
        }

        return this;
    }

    // 用Calendar对象设置
    public BoCaiSCDatePicker withPickedRange(Calendar minCal, Calendar maxCal) {
        // Truncates the caller's Calendar in place to the precision of mType, so the bound lines
        // up with the start-of-unit timestamps that confirm parses. For example, in YM 2021-06-18
        // 14:30 becomes 2021-06-01 00:00. An unknown type truncates nothing.
        if (minCal != null) {

            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = TYPE_YM;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = TYPE_YMDHM;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = TYPE_YMD;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = TYPE_Y;
            }

            switch (type) {
                case TYPE_YMDHM://既显示年月日时分
                    //后两个清零
                    minCal.set(Calendar.SECOND, 0);
                    minCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_YMD://既显示年月日,时分秒归零
                    minCal.set(Calendar.HOUR_OF_DAY, 0);
                    minCal.set(Calendar.MINUTE, 0);
                    minCal.set(Calendar.SECOND, 0);
                    minCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_YM://显示年月
                    minCal.set(Calendar.DAY_OF_MONTH, 1);
                    minCal.set(Calendar.HOUR_OF_DAY, 0);
                    minCal.set(Calendar.MINUTE, 0);
                    minCal.set(Calendar.SECOND, 0);
                    minCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_Y://显示年
                    minCal.set(Calendar.MONTH, 0);
                    minCal.set(Calendar.DAY_OF_MONTH, 1);
                    minCal.set(Calendar.HOUR_OF_DAY, 0);
                    minCal.set(Calendar.MINUTE, 0);
                    minCal.set(Calendar.SECOND, 0);
                    minCal.set(Calendar.MILLISECOND, 0);
                    break;

            }

            // Unlike the string overload, the timestamp and fields are taken without a positive
            // check.
            mPickedMin = minCal.getTimeInMillis();

            mMinYear = minCal.get(Calendar.YEAR);
            mMinMonth = minCal.get(Calendar.MONTH) + 1;
            mMinDay = minCal.get(Calendar.DAY_OF_MONTH);
        }

        if (maxCal != null) {
            int type = -1;
            if (mType.equals(DATE_FORMAT_YM)) {
                type = TYPE_YM;
            }
            if (mType.equals(DATE_FORMAT_YMD_HM)) {
                type = TYPE_YMDHM;
            }
            if (mType.equals(DATE_FORMAT_YMD)) {
                type = TYPE_YMD;
            }
            if (mType.equals(DATE_FORMAT_Y)) {
                type = TYPE_Y;
            }

            switch (type) {
                // In YMD, a maximum of 2021-06-20 17:00 becomes 2021-06-20 00:00. Picking the 20th
                // parses to that exact value, so the inclusive check in confirm accepts it.
                case TYPE_YMDHM://既显示年月日时分
                    //后两个清零
                    maxCal.set(Calendar.SECOND, 0);
                    maxCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_YMD://既显示年月日,时分秒归零
                    maxCal.set(Calendar.HOUR_OF_DAY, 0);
                    maxCal.set(Calendar.MINUTE, 0);
                    maxCal.set(Calendar.SECOND, 0);
                    maxCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_YM://显示年月
                    maxCal.set(Calendar.DAY_OF_MONTH, 1);
                    maxCal.set(Calendar.HOUR_OF_DAY, 0);
                    maxCal.set(Calendar.MINUTE, 0);
                    maxCal.set(Calendar.SECOND, 0);
                    maxCal.set(Calendar.MILLISECOND, 0);
                    break;
                case TYPE_Y://显示年
                    maxCal.set(Calendar.MONTH, 0);
                    maxCal.set(Calendar.DAY_OF_MONTH, 1);
                    maxCal.set(Calendar.HOUR_OF_DAY, 0);
                    maxCal.set(Calendar.MINUTE, 0);
                    maxCal.set(Calendar.SECOND, 0);
                    maxCal.set(Calendar.MILLISECOND, 0);
                    break;
            }
            // The day limit taken from the truncated max is 1 in YM and Y mode, but the day wheel
            // is hidden there.
            mPickedMax = maxCal.getTimeInMillis();

            mMaxYear = maxCal.get(Calendar.YEAR);
            mMaxMonth = maxCal.get(Calendar.MONTH) + 1;
            mMaxDay = maxCal.get(Calendar.DAY_OF_MONTH);
        }

        return this;
    }

    /**
     * 既显示年月日时分
     *
     * @param dateStr 时间字符串
     * @return 时间戳，解析失败返回-1
     */
    private long parseDateYMDHM(String dateStr) {
        // A new formatter is built on every call with the default locale and time zone.
        // SimpleDateFormat is lenient by default and ignores trailing text, so input that only
        // partly matches may still parse. A ParseException is printed and mapped to -1.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD_HM, Locale.getDefault());
        Date date = null;

        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : -1L;
    }


    /**
     * 既显示年月日
     *
     * @param dateStr 时间字符串
     * @return 时间戳，解析失败返回-1
     */
    private long parseDateYMD(String dateStr) {
        // Same scheme as parseDateYMDHM; the result is midnight of the parsed day.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YMD, Locale.getDefault());
        Date date = null;

        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : -1L;
    }

    /**
     * 显示年月
     *
     * @param dateStr 时间字符串
     * @return 时间戳，解析失败返回-1
     */
    private long parseDateYM(String dateStr) {
        // Same scheme; the result is the first of the month at midnight.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_YM, Locale.getDefault());
        Date date = null;

        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : -1L;
    }

    /**
     * 显示年
     *
     * @param dateStr 时间字符串
     * @return 时间戳，解析失败返回-1
     */
    private long parseDateY(String dateStr) {
        // Same scheme; the result is 1 January of the year at midnight.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_Y, Locale.getDefault());
        Date date = null;

        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date != null ? date.getTime() : -1L;
    }

    public BoCaiSCDatePicker withDatePickedListener(OnDatePickedListener listener) {
        // A single listener is kept and replaced on each call; null is allowed because every call
        // site checks for it.
        mOnDatePickedListener = listener;
        return this;
    }

    /**
     * Callbacks run on the button click handlers in setupView.
     */
    public interface OnDatePickedListener {
        /**
         * Receives the parsed timestamp and the assembled string, which is null when mType matched
         * no pattern.
         */
        public void onDatePicked(long pickedDate, String dateString);

        /**
         * Called when the confirmed date falls outside the bounds; the dialog stays open so the
         * user can choose again.
         */
        public void onDatePickFailed();

        /**
         * Called after cancel has already dismissed the dialog.
         */
        public void onLeftPicked();

    }
}
