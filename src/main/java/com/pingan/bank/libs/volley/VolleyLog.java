package com.pingan.bank.libs.volley;

import android.util.Log;

/**
 * Logging of the library; v and d print only while DEBUG is on.
 */
public class VolleyLog {
    public static String TAG = "Volley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void d(String format, Object... args) {
        if (DEBUG) {
            Log.d(TAG, buildMessage(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), tr);
    }

    /**
     * Formats the message when it has format arguments; otherwise joins the arguments after it.
     */
    private static String buildMessage(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        if (format != null && format.contains("%")) {
            try {
                return String.format(format, args);
            } catch (java.util.IllegalFormatException ignored) {
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
