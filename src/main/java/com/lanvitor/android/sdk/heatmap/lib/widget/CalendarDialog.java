/*
 * Shows a date picker dialog and, on confirm, checks the picked day against rules chosen by its
 * TimeType and against an optional earlier-chosen day, then hands it to a Callback as a
 * TimeRefreshEvent. Report types reject days three months back or earlier and days after today,
 * query types reject only days after today, and every type is compared with the day set through
 * setHadSelectedTime. A failed check shows a Toast and leaves the dialog open. The picker exists
 * only after onCreate, so setShowTime must follow show().
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.Toast;

import com.lanvitor.android.sdk.heatmap.lib.R;
import com.lanvitor.android.sdk.heatmap.lib.widget.misc.TimeRefreshEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog {

  DatePicker selectDatePicker;
  /**
   * yes() needs this, and only the TimeType constructor sets it.
   */
  private TimeType mType;
  private Callback mCallback;
  private Context mContext;
  private boolean mIsEnd;
  private boolean isOrderEnd;
  private String mStartSellTime = "";

  // 预定列表
  private boolean isBook;
  private String mStartBookTime = "";
  private String mEndBookTime = "";
  private String mEndSellTime = "";
  private String mTime;

  public CalendarDialog(Context context, int themeResId) {
    super(context, themeResId);
    mContext = context;
  }

  public CalendarDialog(Context context, TimeType type) {
    super(context);
    this.mType = type;
    mContext = context;

  }

  protected CalendarDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    mContext = context;
  }

  public void setCallback(Callback callback) {
    this.mCallback = callback;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since Android rejects window feature requests once content
    // has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.heatmap_dialog_select_creat_time);

    selectDatePicker = (DatePicker) findViewById(R.id.select_date_picker);

    findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        yes();
      }
    });
    findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancle();
      }
    });
  }

  public void toShow() {
    show();
  }

  void yes() {
    //日期验证
    String curSelectTime =
        selectDatePicker.getYear() + "-" + (selectDatePicker.getMonth() + 1) + "-"
            + selectDatePicker.getDayOfMonth();
    // DatePicker months are zero-based, hence the +1 above; the string has no zero padding, which
    // SimpleDateFormat still parses for the month and day fields.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date curDate = df.parse(curSelectTime);
      if (mType.ordinal() == TimeType.report_end.ordinal()
          || mType.ordinal() == TimeType.report_start.ordinal()) {
        if (!isReportTimeValid()) {
          return;
        }
      } else if (mType.ordinal() == TimeType.query_start.ordinal()
          || mType.ordinal() == TimeType.query_end.ordinal()) {
        if (!isQueryTimeValid()) {
          return;
        }
      }
      // When mIsEnd is set, the stored day is an upper bound and the pick may not be later;
      // otherwise it is a lower bound and the pick may not be earlier; an equal day passes either
      // way.
      if (!TextUtils.isEmpty(mTime)) {
        Date time = df.parse(mTime);
        if (mIsEnd) {
          if (curDate.getTime() > time.getTime()) {
            Toast.makeText(getContext(),
                "开始时间需小于结束时间", Toast.LENGTH_SHORT).show();
            return;
          }
        } else if (curDate.getTime() < time.getTime()) {
          Toast.makeText(getContext(),
              "开始时间需小于结束时间",
              Toast.LENGTH_SHORT).show();
          return;
        }
      }
    } catch (ParseException e) {
      // A parse failure only prints the trace and falls through, so the pick still reaches the
      // callback.
      e.printStackTrace();
    }
    // Sends the picker's zero-based month, unlike the one-based string built above; mCallback must
    // already be set.
    mCallback.onEvent(new TimeRefreshEvent(mType, selectDatePicker.getYear(),
        selectDatePicker.getMonth(), selectDatePicker.getDayOfMonth()));
    dismiss();
  }

  void cancle() {
    dismiss();
  }

  // 年月日合成可直接比较大小的整数
  private static int toDayKey(int year, int month, int day) {
    // A month index of at most 11 and a day of at most 31 add at most 1131, below 10000, so a
    // later year always wins, and a later month (100 more) outweighs any day difference;
    // Calendar.MONTH is zero-based too, so both sides compare alike.
    return year * 10000 + month * 100 + day;
  }

  private boolean isSelectTimeOverToday() {
    Calendar c = Calendar.getInstance();
    // Strictly greater, so today itself is allowed.
    return toDayKey(selectDatePicker.getYear(), selectDatePicker.getMonth(),
        selectDatePicker.getDayOfMonth())
        > toDayKey(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * 查询时间校验
   */
  private boolean isQueryTimeValid() {
    boolean validSuccess = false;
    if (isSelectTimeOverToday()) {
      if (mType.ordinal() == TimeType.query_start.ordinal()) {
        Toast.makeText(getContext(),
            "起始时间不能大于当前日期！", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(getContext(), "结束时间不能大于当前日期！",
            Toast.LENGTH_SHORT).show();
      }
    } else {
      validSuccess = true;
    }
    return validSuccess;
  }

  /**
   * 日报时间校验
   */
  private boolean isReportTimeValid() {
    boolean validSuccess = false;
    Calendar c_old = Calendar.getInstance();
    // Calendar.add clamps the day of month when the target month is shorter.
    c_old.add(Calendar.MONTH, -3);
    // Uses <=, so the day exactly three months back is rejected as well.
    if (toDayKey(selectDatePicker.getYear(), selectDatePicker.getMonth(),
        selectDatePicker.getDayOfMonth())
        <= toDayKey(c_old.get(Calendar.YEAR), c_old.get(Calendar.MONTH),
        c_old.get(Calendar.DAY_OF_MONTH))) {
      Toast.makeText(getContext(), "不能选择3个月前的时间！", Toast.LENGTH_SHORT).show();
    } else if (isSelectTimeOverToday()) {
      if (mType.ordinal() == TimeType.report_start.ordinal()) {
        Toast.makeText(getContext(),
            "起始时间不能大于当前日期！", Toast.LENGTH_SHORT)
            .show();
      } else {
        Toast.makeText(getContext(),
            "结束时间不能大于当前日期！", Toast.LENGTH_SHORT)
            .show();
      }
    } else {
      validSuccess = true;
    }
    return validSuccess;
  }

  public void setHadSelectedTime(String time, boolean pIsEnd) {
    mTime = time;
    mIsEnd = pIsEnd;
  }

  /**
   * Expects three dash-separated numbers with a one-based month; a non-numeric part or fewer than
   * three parts throws.
   */
  public void setShowTime(String pShowTime) {
    if (!TextUtils.isEmpty(pShowTime)) {
      String[] times = pShowTime.split("-");
      selectDatePicker
          .updateDate(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
              Integer.parseInt(times[2]));
    }
  }

  public interface Callback {

    void onEvent(TimeRefreshEvent event);
  }

  /**
   * Only the report and query pairs add checks in yes(); every other type gets just the
   * setHadSelectedTime comparison.
   */
  public enum TimeType {
    start, end,
    follow_start, follow_end,
    arrive_start, arrive_end,
    visit_start, visit_end,
    report_start, report_end,
    book_start, book_end,
    sale_start, sale_end,
    sale_create_start, sale_create_end,
    query_start, query_end,
    purchase_start, purchase_end,
    purchase_create_start, purchase_create_end
  }

}
