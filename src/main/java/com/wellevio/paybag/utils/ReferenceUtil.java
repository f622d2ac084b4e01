package com.wellevio.paybag.utils;

import android.content.Context;

/**
 * Reference data that the pay bag shows: the customer service phone line.
 */
public class ReferenceUtil {

    /** The service line that the host saved from site/phone (tel_show, CH168_PHONE's PHONE_LINE). */
    public static String getPhoneLine(Context context) {
        return context.getSharedPreferences("CH168_PHONE", Context.MODE_PRIVATE).getString("PHONE_LINE", "");
    }
}
