package com.pingan.bank.libs.fundverify;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Settings shared by PAFundVerify and the password screens.
 */
public class Common {
    /**
     * Base address of the bank's service: this machine until set.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    /** Base address used instead of BASE_URL in debug mode, when set. */
    public static String DEBUG_URL;
    public static boolean isDebug;

    public static boolean closePasswordGroup;
    /** true swaps the places of the confirm and cancel buttons. */
    public static boolean BUTTON_LOCATION;
    public static String title;
    /** Title size; 0 keeps the layout's size. */
    public static int titleSize;
    public static Drawable appLogo;
    public static Drawable zhLogo;
    public static ResponListener responListener;
    /** Whether the screens ask for an SMS code. */
    public static boolean smsVerify = true;

    public static boolean isSMSVerify() {
        return smsVerify;
    }

    /**
     * Full address of a service path, under DEBUG_URL in debug mode when that is set.
     */
    public static String getCurrentUrl(String path) {
        String base = isDebug && !TextUtils.isEmpty(DEBUG_URL) ? DEBUG_URL : BASE_URL;
        return base + path;
    }
}
