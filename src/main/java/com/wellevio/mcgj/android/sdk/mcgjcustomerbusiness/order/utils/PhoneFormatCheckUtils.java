package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils;

import java.util.regex.Pattern;

/**
 * Checks phone numbers.
 */
public class PhoneFormatCheckUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is an 11 digit mainland mobile number. */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
