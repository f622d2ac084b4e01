package com.wellevio.paybag.utils;

import android.content.Context;

import com.wellevio.paybag.R;

/**
 * Reference data that the pay bag shows: the customer service phone line.
 */
public class ReferenceUtil {

    /** The service line, as the host configured it in the resources. */
    public static String getPhoneLine(Context context) {
        return context.getString(R.string.pay_bag_service_phone_line);
    }
}
