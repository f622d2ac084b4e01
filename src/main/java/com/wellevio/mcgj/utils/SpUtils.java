package com.wellevio.mcgj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference files of the app.
 */
public class SpUtils {

    /**
     * The "user" file: the logged-in user's session (uid, U, time, ltime, stime, role, dsc_token...).
     */
    public static SharedPreferences getUserPre(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
