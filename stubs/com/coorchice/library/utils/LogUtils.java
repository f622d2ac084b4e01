// Stand-in for SuperTextView's LogUtils (com.github.chenBingX:SuperTextView), not served here:
// writes to the Android log.
package com.coorchice.library.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "SuperTextView";

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
