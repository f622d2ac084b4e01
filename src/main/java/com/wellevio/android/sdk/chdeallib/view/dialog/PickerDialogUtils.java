/*
 * Opens a platform DatePickerDialog preset to a given day and returns it already shown.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picker opened on the given day; minType 0 allows any date, any other value only today or
 * later.
 */
public class PickerDialogUtils {
    public static DatePickerDialog showDatePickerDialog(Context context, long timeMillis, int minType,
                                                        DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // A timeMillis of 0 or less leaves the calendar at the current time, so today is
        // preselected.
        if (timeMillis > 0) {
            calendar.setTimeInMillis(timeMillis);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minType != 0) {
            // The minimum is one second before now, which keeps today selectable and blocks
            // earlier days.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
        dialog.show();
        return dialog;
    }
}
