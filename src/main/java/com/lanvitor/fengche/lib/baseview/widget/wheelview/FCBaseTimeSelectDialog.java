/*
 * Year-and-month picker dialog built from two WheelViews, each fed by a CalendarTextAdapter over
 * an Integer list. Bounds and the starting date are set before show through setMaxYear,
 * setMinValues and setDate; onCreate then builds the year list from the maximum year down to the
 * minimum, plus the month list for the current year. setYear maps a year to its wheel index and,
 * as a side effect, recomputes the month range mMonthmin..mMonth for that year, which setMonth and
 * initMonths depend on. Wheel listeners parse the shown text back into mCurYear and mCurMonth, and
 * the sure button reports them to the OnFinishListener.
 */
package com.lanvitor.fengche.lib.baseview.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.baseview.R;
import com.lanvitor.fengche.lib.baseview.common.BaseViewCons;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 年月时间选择器
 */
public class FCBaseTimeSelectDialog extends Dialog implements View.OnClickListener {

    /** Context */
    private Context mContext;

    /** 每次滚轮重新加载数据更新列表 */
    private WheelView mWvYear;
    private WheelView mWvMonth;

    /** 年月 */
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;

    private ArrayList<Integer> mYearsList = new ArrayList<Integer>();
    private ArrayList<Integer> mMonthsList = new ArrayList<Integer>();

    /** 当前年 */
    private int mCurYear = getYear();

    /** 当前月 */
    private int mCurMonth = 1;

    /** 当前日 */
    private int mCurDay = 1;

    /**
     * The item matching the wheel's current text gets mMaxSize and the rest get mMinSize; both go
     * to TextView.setTextSize, so they are scaled pixels.
     */
    private int mMaxSize = 24;
    private int mMinSize = 16;

    /**
     * Field initializers run in order, so this reads mCurYear already set to the clock year; the
     * default floor is twenty years back.
     */
    private int mMinYear = mCurYear - 20;
    private int mMinMonth = 1;

    /**
     * -1 means unset; initYears then replaces it with the clock year.
     */
    private int mMaxYear = -1;

    /** 最大月 */
    private int mMonth;

    /** 最小月 */
    private int mMonthmin;

    /** 确认按钮 */
    private TextView mBtnSure;
    /** 取消按钮 */
    private TextView mBtnCancel;


    public FCBaseTimeSelectDialog(Context context) {
        super(context, R.style.BaseDialogStyle);

        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.baselib_dialog_select_time);

        mWvYear = (WheelView) findViewById(R.id.baseview_wv_story_year);
        mWvMonth = (WheelView) findViewById(R.id.baseview_wv_story_month);
        mBtnSure = (TextView) findViewById(R.id.baseview_tv_story_dialog_time_sure);
        mBtnCancel = (TextView) findViewById(R.id.baseview_tv_story_dialog_time_cancel);

        mBtnSure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        initYears();
        mYearAdapter = new CalendarTextAdapter(mContext, mYearsList, setYear(mCurYear), mMaxSize, mMinSize);
        mYearAdapter.setType("年");
        mWvYear.setVisibleItems(3);
        mWvYear.setViewAdapter(mYearAdapter);
        mWvYear.setCurrentItem(setYear(mCurYear));

        // setYear(mCurYear) inside the adapter call above has already set mMonth and mMonthmin for
        // the chosen year, so the month list gets the right bounds.
        initMonths(mMonth);
        mMonthAdapter = new CalendarTextAdapter(mContext, mMonthsList, setMonth(mCurMonth), mMaxSize, mMinSize);
        mMonthAdapter.setType("月");
        mWvMonth.setVisibleItems(3);
        mWvMonth.setViewAdapter(mMonthAdapter);
        mWvMonth.setCurrentItem(setMonth(mCurMonth));

        mWvYear.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mYearAdapter);
                // Item text is the number plus the "年" suffix; stripping non-digits recovers the
                // year.
                String toNum = currentText.replaceAll("[^0-9]", "");
                mCurYear = Integer.parseInt(toNum);
                // Called only for its side effect of recomputing mMonth and mMonthmin for the new
                // year.
                setYear(mCurYear);
                initMonths(mMonth);

                // The month resets to the first entry. The list runs from mMonthmin up to mMonth,
                // so it is not empty while the minimum date is not after the maximum.
                mCurMonth = mMonthsList.get(0);

                // A fresh adapter with current item 0 makes the month wheel reload its count from
                // the rebuilt list and show its first entry, which matches mCurMonth.
                mMonthAdapter = new CalendarTextAdapter(mContext, mMonthsList, 0, mMaxSize, mMinSize);
                mMonthAdapter.setType("月");
                mWvMonth.setVisibleItems(3);
                mWvMonth.setViewAdapter(mMonthAdapter);
                mWvMonth.setCurrentItem(0);
            }
        });

        mWvYear.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mYearAdapter);
            }

            @Override
            public void onScrollingDoing(WheelView wheel, int fraction, float now) {

            }
        });

        mWvMonth.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mMonthAdapter);
                String toNum = currentText.replaceAll("[^0-9]", "");
                mCurMonth = Integer.parseInt(toNum);
                setMonth(mCurMonth);
            }
        });

        mWvMonth.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mMonthAdapter);
            }

            @Override
            public void onScrollingDoing(WheelView wheel, int fraction, float now) {

            }

        });

    }

    /**
     * Only initYears, run from onCreate, builds the year list, so set this before the dialog is
     * shown.
     */
    public void setMaxYear(int maxYear){
        this.mMaxYear = maxYear;
    }

    /**
     * 初始化年份
     */
    public void initYears() {
        int maxyear = getYear();
        if(mMaxYear > 0) {
            maxyear = mMaxYear;
        } else {
            mMaxYear = getYear();
        }
        // Newest first, so index 0 is the maximum year; with maximum Y and the default floor Y-20,
        // the list has 21 entries.
        for (int i = maxyear; i >= mMinYear; i--) {
            mYearsList.add(i);
        }
    }

    /**
     * 初始化月份
     * @param mon
     */
    public void initMonths(int mon) {
        mMonthsList.clear();
        // Cleared and refilled in place because the month adapter holds this same list object; for
        // example, mMonthmin 3 and mon 12 give 3..12.
        for (int i = mMonthmin; i <= mon; i++) {
            mMonthsList.add(i);
        }
    }

    /**
     * 选择时间监听器
     */
    public void setBirthdayListener(OnFinishListener onFinishListener) { this.mOnFinishListener = onFinishListener; }

    /**
     * Month runs from 1 to 12; day is always mCurDay, which nothing in this class changes from 1.
     */
    public interface OnFinishListener{
        void onClick(int year, int month, int day);
    }

    private OnFinishListener mOnFinishListener;

    @Override
    public void onClick(View v) {
        // Both buttons dismiss; values are reported only for the sure button with a listener set.
        if (v == mBtnSure && mOnFinishListener != null) {
            mOnFinishListener.onClick(mCurYear, mCurMonth, mCurDay);
        }
        this.dismiss();
    }

    /**
     * 滚轮文字适配器
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        private ArrayList<Integer> mlist = new ArrayList<Integer>();
        private String mtype = "";

        public CalendarTextAdapter(Context context, ArrayList<Integer> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.baselib_item_time_year, 0, currentItem, maxsize, minsize);
            this.mlist = list;
            setItemTextResource(R.id.baselib_tempValue);
        }

        public void setType(String type) {
            mtype = type;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return mlist.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appends the setType suffix, so 5 with "月" gives "5月"; the wheel listeners strip it
            // back off.
            return String.valueOf(mlist.get(index)) + mtype;
        }
    }

    /**
     * 设置text的大小
     * @param curriteItemText
     * @param adapter
     */
    private void setTextviewSize(  String curriteItemText,  CalendarTextAdapter adapter) {
        // Each view from getTestViews is cast to TextView and sized by whether its text equals the
        // given item text.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(mMaxSize);
            } else {
                textvew.setTextSize(mMinSize);
            }
        }
    }

    /**
     * 设置text的大小
     * @param curriteItemText
     * @param adapter
     */
    private void setTextviewSize(  int curriteItemText,  CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            // Compares the given index with the view's position in getTestViews, not with its
            // text.
            if (curriteItemText == i) {
                textvew.setTextSize(mMaxSize);
            } else {
                textvew.setTextSize(mMinSize);
            }
        }
    }

    /**
     * 获得当前年
     * @return
     */
    private int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * 获得当前月
     * @return
     */
    private int getMonth(){
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives 1..12.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 设置最小年月限制 （默认20年）
     * @param year
     * @param month
     */
    public void setMinValues(int year, int month){
        // The month limit applies only within the minimum year itself; see setYear.
        this.mMinYear = year;
        this.mMinMonth = month;
    }

    /**
     * 设置最小年月限制（毫秒）
     * @param time
     */
    public void setMinValues(long time){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        this.mMinYear = cal.get(Calendar.YEAR);
        this.mMinMonth = cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 设置当前显示的时间
     * @param year
     * @param month
     */
    public void setDate(int year,int month){
        // If onCreate has not run yet, it picks these values up from mCurYear and mCurMonth.
        mCurYear = year;
        mCurMonth = month;
        // 不能在当前时间之后
        if(year == mMaxYear) {
            mMonth = getMonth();
        } else {
            mMonth = 12;
        }

        // mYearAdapter is null until onCreate; after that, text sizes and adapter indexes are
        // updated in place.
        if(mYearAdapter != null){
            setTextviewSize(setYear(year), mYearAdapter);
            // setYear on the line above has already updated mMonthmin and mMonth, which setMonth
            // needs.
            setTextviewSize(setMonth(month), mMonthAdapter);
            mYearAdapter.setCurrentIndex(setYear(year));
            mMonthAdapter.setCurrentIndex(setMonth(month));
        }

    }
    public void setDate(String time){

        Calendar cal = Calendar.getInstance();
         // getYMDateStr yields epoch milliseconds as text, or "" for empty or unparsable input, in
         // which case the calendar keeps the current time.
         if(! TextUtils.isEmpty(getYMDateStr(time))){
             cal.setTimeInMillis(Long.parseLong(getYMDateStr(time)));
         }

        setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1);
    }

    /**
     * Index in the newest-first year list, so year y maps to mMaxYear - y; with maximum Y, year
     * Y-3 gives 3. A year below mMinYear resets mCurYear to the clock year and returns 0, and a
     * year above mMaxYear matches nothing and returns the list length.
     */
    private int setYear(int year) {
        int yearIndex = 0;

        // The maximum year offers months only up to the clock month and other years offer all 12;
        // the minimum year starts at mMinMonth instead of 1.
        if(year != mMaxYear){
            mMonth = 12;
        }else{
            mMonth = getMonth();
        }
        mMonthmin = (year == mMinYear) ? mMinMonth : 1;
        if(year < mMinYear){
            mCurYear = getYear();
            return yearIndex;
        }
        for (int i = mMaxYear; i >= mMinYear; i--) {
            if(i == year){
                return yearIndex;
            }
            yearIndex++;
        }
        return yearIndex;
    }

    /**
     * Index within mMonthmin..mMonth, so month m gives index m-mMonthmin.
     */
    private int setMonth(int month) {
        // A month outside mMonthmin..mMonth matches nothing and returns the length of that range.
        int monthIndex = 0;
        for (int i = mMonthmin; i <= mMonth; i++) {
            if (month == i) {
                return monthIndex;
            } else {
                monthIndex++;
            }
        }
        return monthIndex;
    }

    private String getYMDateStr(String dateTime) {
        String dateStr = "";
        if (TextUtils.isEmpty(dateTime)) return dateStr;
        // A parse failure is swallowed and leaves "".
        try {
            // Appending the long to the string gives the parsed time as decimal milliseconds.
            dateStr += BaseViewCons.FORMAT_M.parse(dateTime).getTime();
        } catch (Exception e) {

        }
        return dateStr;
    }

}
