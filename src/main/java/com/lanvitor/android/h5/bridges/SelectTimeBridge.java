/*
 * Lets a web page open a native date-range picker. The selectTime subscription reads optional
 * startTime and endTime values in epoch milliseconds, presets the picker range from them and shows
 * the dialog. When the user confirms, the chosen range is turned back into local-midnight
 * timestamps plus formatted text. That range is pushed to the page as a separate getTimeFromNative
 * event, not as the result of the original call.
 */
package com.lanvitor.android.h5.bridges;

import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.datepicker.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class SelectTimeBridge {
    public static final String SELEC_TTIME = "selectTime";
    private static final String GET_TIME_FROM_NATIVE = "getTimeFromNative";

    public static void registerTo(final TowerFragment towerFragment) {
        towerFragment.getJockey();
        towerFragment.getWebView(towerFragment.getContext());
        towerFragment.subscribe(SELEC_TTIME, new Callback<Map<Object, Object>>() {
            @Override
            public void call(Tower<Map<Object, Object>, Object> tower) {
                String startTime= (String) tower.getData().get("startTime");
                String endTime= (String) tower.getData().get("endTime");
                DatePickerDialog dialog = DatePickerDialog.newInstance(towerFragment.getActivity());
                // The preset applies only when both bounds are present; Long.valueOf throws
                // NumberFormatException for non-numeric text.
                if (!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                    Calendar calendar = Calendar.getInstance();
                    
                    // Calendar months are zero-based, hence the +1: a timestamp in January gives
                    // MONTH 0 and is passed as 1. The same Calendar is reused for the end bound,
                    // and both are read in the device's default time zone.
                    calendar.setTimeInMillis(Long.valueOf(startTime));
                    int minyear = calendar.get(Calendar.YEAR);
                    int minmouth = calendar.get(Calendar.MONTH)+1;
                    int minday = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(Long.valueOf(endTime));
                    int maxyear = calendar.get(Calendar.YEAR);
                    int maxmouth = calendar.get(Calendar.MONTH)+1;
                    int maxday = calendar.get(Calendar.DAY_OF_MONTH);
                    dialog.setSelectedDate(minyear,minmouth,minday,maxyear,maxmouth,maxday);
                }
                dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onSelectCompleted(int sYear, int sMonth, int sDay, int eYear, int eMonth, int eDay) {
                        Calendar calendar = Calendar.getInstance();
                        // Milliseconds are cleared on their own because set(y, m, d, h, min, s)
                        // leaves them as they were. The picker's 1-based month is shifted back, so
                        // picker month 3 becomes Calendar month 2, and each date lands at local
                        // midnight.
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.set(sYear, sMonth - 1, sDay, 0, 0, 0);
                        Date startDate = calendar.getTime();
                        calendar.set(eYear, eMonth - 1, eDay, 0, 0, 0);
                        Date endDate = calendar.getTime();
                        // Month and day are not padded, so month 3, day 5 prints as 3月5日 after the
                        // year; Locale.US keeps the digits ASCII.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.US);
                        String start = sdf.format(startDate);
                        String end = sdf.format(endDate);
                        // startDate and endDate carry epoch milliseconds as decimal strings.
                        // startTime and endTime carry the formatted text here, not milliseconds as
                        // they do in the request.
                        Map<String,String> timeMap = new ArrayMap<>(11);
                        timeMap.put("startDate", startDate.getTime()+"");
                        timeMap.put("startTime", start);
                        timeMap.put("endDate", endDate.getTime()+"");
                        timeMap.put("endTime", end);
                        // Sent as a new event, so the page must listen for getTimeFromNative to
                        // receive the range.
                        towerFragment.post(GET_TIME_FROM_NATIVE,timeMap);
                    }
                });
                dialog.setTitleBarBackgroundColor(Color.parseColor("#0073DD"));
                dialog.setTitleBarTitleTextColor(Color.parseColor("#ffffff"));
                dialog.setTitleBarLeftTextColor(Color.parseColor("#ffffff"));
                dialog.setTitleBarRightTextColor(Color.parseColor("#ffffff"));
                dialog.show();

            }
        });

    }
}
