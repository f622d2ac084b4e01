/*
 * Builds a bottom-sheet dialog entirely in code: a title bar with cancel, title and confirm sits
 * over a ListView with one row per month from mMin to mMax. MonthAdapter rebuilds each month row
 * from the shared mMin, mMax, mStart, mEnd and mWeekShown, so every setter that changes them calls
 * notifyDataSetChanged. A day tap flows through bindDay to onDayClicked. confirm hands the chosen
 * range to the listener with months 1 to 12 and then dismisses. All dates come from day(), whose
 * cleared time fields let equals, before and after compare whole days.
 */
package com.lanvitor.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * A dialog that picks a range of dates: months listed one under the other, a tap on a day sets the
 * start, the next tap the end (a day before the start starts anew), and "确定" reports the range
 * (months 1 to 12). Only days between the earliest and the latest allowed date can be picked.
 */
public class DatePickerDialog extends Dialog {

    /**
     * Months passed here are 1 to 12; when only one day was tapped it is reported as both start
     * and end.
     */
    public interface OnDateSelectedListener {
        void onSelectCompleted(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);

        /** "取消" was tapped. */
        default void onCancel() {
        }
    }

    private static final int DEFAULT_YEARS_BACK = 10;

    private final Calendar mMin;
    private final Calendar mMax;
    private Calendar mStart;
    private Calendar mEnd;
    /**
     * Whether each month row shows the Sunday-first weekday header; on by default.
     */
    private boolean mWeekShown = true;
    private OnDateSelectedListener mListener;

    private final LinearLayout mTitleBar;
    private final TextView mLeft;
    private final TextView mTitle;
    private final TextView mRight;
    private final MonthAdapter mAdapter = new MonthAdapter();
    private final ListView mMonths;

    /**
     * Days from ten years back up to today can be picked.
     */
    public static DatePickerDialog newInstance(Context context) {
        // Calendar months run 0 to 11, so +1 gives the 1-to-12 month that day() expects; the
        // earliest allowed day is 1 January ten years back.
        Calendar today = Calendar.getInstance();
        return newInstance(context, today.get(Calendar.YEAR) - DEFAULT_YEARS_BACK, 1, 1,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Days from ten years before the given day (month 1 to 12) up to it can be picked.
     */
    public static DatePickerDialog newInstance(Context context, int maxYear, int maxMonth, int maxDay) {
        // For example 2020, 5, 15 allows 15 May 2010 up to 15 May 2020.
        return newInstance(context, maxYear - DEFAULT_YEARS_BACK, maxMonth, maxDay, maxYear, maxMonth, maxDay);
    }

    /**
     * Days from the first date up to the second (months 1 to 12) can be picked.
     */
    public static DatePickerDialog newInstance(Context context, int minYear, int minMonth, int minDay,
                                               int maxYear, int maxMonth, int maxDay) {
        return new DatePickerDialog(context, day(minYear, minMonth, minDay), day(maxYear, maxMonth, maxDay));
    }

    private DatePickerDialog(Context context, Calendar min, Calendar max) {
        super(context);
        mMin = min;
        mMax = max;
        // Must run before setContentView, since Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitleBar = new LinearLayout(context);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setBackgroundColor(Color.WHITE);
        mLeft = barText(context, "取消");
        mTitle = barText(context, "选择日期");
        mTitle.setGravity(Gravity.CENTER);
        mRight = barText(context, "确定");
        mTitleBar.addView(mLeft);
        // Zero width with weight 1 lets the title take all the space left between the two buttons,
        // keeping them at the edges.
        mTitleBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTitleBar.addView(mRight);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mMonths = new ListView(context);
        mMonths.setAdapter(mAdapter);
        mMonths.setDivider(null);
        root.addView(mMonths, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(420)));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // With a transparent window background and full width, the dialog shows as a white
            // sheet across the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, if set, hears of the cancel before the dialog closes.
                if (mListener != null) mListener.onCancel();
                dismiss();
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Scrolls to the last row, the month of the latest allowed day.
        mMonths.setSelection(mAdapter.getCount() - 1);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Marks the range chosen before (months 1 to 12) and shows its first month.
     */
    public void setSelectedDate(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mStart = day(startYear, startMonth, startDay);
        mEnd = day(endYear, endMonth, endDay);
        mAdapter.notifyDataSetChanged();
        // Row index of the start month: with mMin in January 2010 and a start in March 2012 it is
        // 2*12+2 = 26.
        mMonths.setSelection(monthsBetween(mMin, mStart));
    }

    public void setWeekShownInMonthView(boolean shown) {
        mWeekShown = shown;
        mAdapter.notifyDataSetChanged();
    }

    public void setTitleBarBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setTitleBarTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleBarLeftTextColor(int color) {
        mLeft.setTextColor(color);
    }

    public void setTitleBarRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    /** Taps a day: the start, then the end; a day before the start starts anew. */
    void onDayClicked(Calendar day) {
        // Three cases start a new range: nothing chosen yet, a range already complete, or a tap
        // before the start. Otherwise the tap ends the range. Tapping the 5th then the 10th gives
        // 5 to 10, and any tap after that restarts. Tapping the start day again gives a one-day
        // range.
        if (mStart == null || mEnd != null || day.before(mStart)) {
            mStart = day;
            mEnd = null;
        } else {
            mEnd = day;
        }
        // Every month row is rebuilt so the new ends and range colours show.
        mAdapter.notifyDataSetChanged();
    }

    private void confirm() {
        if (mStart == null) {
            Toast.makeText(getContext(), "请选择日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // With only a start chosen, the range is that single day.
        Calendar end = mEnd == null ? mStart : mEnd;
        if (mListener != null) {
            mListener.onSelectCompleted(mStart.get(Calendar.YEAR), mStart.get(Calendar.MONTH) + 1,
                    mStart.get(Calendar.DAY_OF_MONTH), end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                    end.get(Calendar.DAY_OF_MONTH));
        }
        dismiss();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields; without it each instance would carry the clock time of
        // its creation, and equals, before and after would not match equal dates.
        calendar.clear();
        // Calendar is lenient by default, so out-of-range values roll over; for example, 31 April
        // becomes 1 May.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static int monthsBetween(Calendar from, Calendar to) {
        // Counts calendar months and ignores days: May 2010 to May 2020 gives 10*12+0 = 120. The
        // result is negative when to lies before from.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }

    private TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(0xff333333);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel as DensityUtil.dip2px does: 48 dp at density 1.5 is 72 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One row a month, from the earliest to the latest allowed month. */
    private final class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both end months are rows, so May 2010 to May 2020 gives 121; max keeps the count at
            // 0 when mMax lies before mMin.
            return Math.max(0, monthsBetween(mMin, mMax) + 1);
        }

        @Override
        public Object getItem(int position) {
            // Works on a clone so mMin keeps its own day.
            Calendar month = (Calendar) mMin.clone();
            // Day 1 is set before adding months because adding clamps the day, so 31 January plus
            // one month would become 28 or 29 February. The first of the month also yields the
            // weekday offset used in getView.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, position);
            return month;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Calendar month = (Calendar) getItem(position);
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(dp(10), dp(10), dp(10), dp(10));
            TextView header = new TextView(context);
            header.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            header.setTextColor(MonthStyle.YEAR_TEXT_COLOR);
            header.setGravity(Gravity.CENTER);
            view.addView(header);
            if (mWeekShown) {
                LinearLayout week = new LinearLayout(context);
                for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
                    TextView tv = new TextView(context);
                    tv.setText(name);
                    tv.setGravity(Gravity.CENTER);
                    week.addView(tv, new LinearLayout.LayoutParams(0, dp(28), 1));
                }
                view.addView(week);
            }
            // Blank cells before day 1 in a Sunday-first grid: a month starting on a Wednesday
            // (DAY_OF_WEEK 4) has offset 3.
            int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout row = null;
            for (int cell = 0; cell < offset + days; cell++) {
                // Every seventh cell starts a new week row.
                if (cell % 7 == 0) {
                    row = new LinearLayout(context);
                    view.addView(row);
                }
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                // Cells before the offset stay as empty TextViews with no click listener.
                if (cell >= offset) {
                    final Calendar day = (Calendar) month.clone();
                    day.set(Calendar.DAY_OF_MONTH, cell - offset + 1);
                    bindDay(tv, day);
                }
                row.addView(tv, new LinearLayout.LayoutParams(0, dp(36), 1));
            }
            // Fills the last week with empty views so its weighted cells keep the width of full
            // rows. Offset 3 with 31 days makes 34 cells, six of them in the last row, so one
            // filler is added.
            if (row != null) {
                while (row.getChildCount() < 7) {
                    row.addView(new View(context), new LinearLayout.LayoutParams(0, dp(36), 1));
                }
            }
            return view;
        }

        private void bindDay(TextView tv, final Calendar day) {
            tv.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Days outside mMin to mMax are greyed and return before any click listener is set, so
            // they cannot be picked; a day equal to mMin or mMax counts as inside.
            if (day.before(mMin) || day.after(mMax)) {
                tv.setTextColor(MonthStyle.DISABLED_DAY_TEXT_COLOR);
                return;
            }
            // Both ends get the filled background; equals against a null end is simply false.
            boolean isEnd = day.equals(mStart) || day.equals(mEnd);
            // Strictly between the ends, so only a complete range colours its inner days.
            boolean within = mStart != null && mEnd != null && day.after(mStart) && day.before(mEnd);
            if (isEnd) {
                tv.setBackgroundColor(MonthStyle.ENDS_COLOR);
                tv.setTextColor(Color.WHITE);
            } else if (within) {
                tv.setTextColor(MonthStyle.WITHIN_RANGE_COLOR);
            } else {
                tv.setTextColor(MonthStyle.DAY_TEXT_COLOR);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(day);
                }
            });
        }
    }
}
