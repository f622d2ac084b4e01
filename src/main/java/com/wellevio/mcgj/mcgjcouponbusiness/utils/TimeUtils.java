package com.wellevio.mcgj.mcgjcouponbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the coupon pages.
 */
public class TimeUtils {

    /**
     * The day of the given time as "yyyy-MM-dd", the form the coupon date pickers show.
     */
    public static String formatPhotoDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
