/*
 * Static logging facade that filters messages by a minimum Android log priority before passing
 * them to android.util.Log, and can also append timestamped lines to a per-day log file under the
 * app's cache directory. init must run first: it stores the application context that the directory
 * lookup reads, and it sets the level and the file switch that f checks. File lines go through
 * writeLineEx, which opens the streams lazily, reopens them when the day's file name changes, and
 * renames the file aside once it passes 10 MiB. With caching on, lines collect in an in-memory
 * buffer that is written to the file in batches.
 */
package com.lanvitor.android.sdk.heatmap.lib.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    private static final String TAG = Logger.class.getSimpleName();

    private static final int CACHE_SIZE = 1024 * 1024;
    /**
     * Minimum priority that passes the filters; Android's constants run from VERBOSE=2 up to
     * ASSERT=7, so with WARN (5) a d call fails its DEBUG_LEVEL <= 3 check and is dropped, while w
     * passes.
     */
    private static int DEBUG_LEVEL = Log.DEBUG;
    /**
     * Set by init; f and its overload write nothing while it is false, whatever DEBUG_LEVEL is.
     */
    private static boolean LOG_FILE = false;

    /**
     * True while lines go to the in-memory cache instead of straight to the file; writeLineEx and
     * initFileLoggerEx branch on it.
     */
    private static boolean LOG_FILE_CACHE = false;
    private static File sLogFile;
    private static Context sContext;
    private static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static BufferedWriter sWriter;
    /**
     * Stream chain used by writeLineEx: sBufferOuter wraps sCacheOuter when caching is on and
     * sFileOuter when it is off, and sFileOuter stays the file target that cached bytes are
     * written into.
     */
    private static FileOutputStream sFileOuter;
    private static ByteArrayOutputStream sCacheOuter;
    private static BufferedOutputStream sBufferOuter;

    public static void init(Context context) {
        init(context, Log.DEBUG);
    }

    public static void init(Context context, int level) {
        init(context, level, false);
    }

    /**
     * Keeps the application context rather than the one passed in; a level outside VERBOSE..ASSERT
     * is ignored and the previous value stays, which is DEBUG by default.
     */
    public static void init(Context context, int level, boolean log2File) {
        sContext = context.getApplicationContext();
        LOG_FILE = log2File;

        if (level >= Log.VERBOSE && level <= Log.ASSERT) {
            DEBUG_LEVEL = level;
        }
    }

    public static int getDebugLevel() {
        return DEBUG_LEVEL;
    }

    /**
     * Wraps enableLogFileCacheEx and logs any IOException as a warning instead of throwing it.
     */
    public static void enableLogFileCache() {
        try {
            enableLogFileCacheEx();
        } catch (final IOException e) {
            w(e);
        }
    }

    /**
     * Does nothing if caching is already on; otherwise it opens today's file for appending and
     * points the buffered stream at a 1 MiB byte array, so later lines collect in memory until
     * writeLineEx writes them out.
     */
    public static void enableLogFileCacheEx() throws IOException {
        if (!LOG_FILE_CACHE) {
            LOG_FILE_CACHE = true;

            sLogFile = getLogFile();
            sFileOuter = new FileOutputStream(sLogFile, true);
            sCacheOuter = new ByteArrayOutputStream(CACHE_SIZE);
            sBufferOuter = new BufferedOutputStream(sCacheOuter);
        }
    }

    public static void disableLogFileCache() {
        try {
            disableLogFileCacheEx();
        } catch (final IOException e) {
            w(e);
        }
    }

    /**
     * Cached lines are written to the file first. After this, the buffer writes directly to the
     * file stream again. Calling it while caching is off does nothing.
     */
    public static void disableLogFileCacheEx() throws IOException {
        if (LOG_FILE_CACHE) {
            LOG_FILE_CACHE = false;

            sCacheOuter.writeTo(sFileOuter);
            sCacheOuter = null;
            sLogFile = getLogFile();
            sFileOuter = new FileOutputStream(sLogFile, true);
            sBufferOuter = new BufferedOutputStream(sFileOuter);
        }
    }

    /**
     * Each level method checks the threshold itself; the tag-less forms pass TAG, which is the
     * simple class name.
     */
    public static void v(String msg) {
        if (DEBUG_LEVEL <= Log.VERBOSE) {
            v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.VERBOSE) {
            Log.v(tag, wrapMessage(msg));
        }
    }

    public static void d(String msg) {
        if (DEBUG_LEVEL <= Log.DEBUG) {
            d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.DEBUG) {
            Log.d(tag, wrapMessage(msg));
        }
    }

    public static void i(String msg) {
        if (DEBUG_LEVEL <= Log.INFO) {
            i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.INFO) {
            Log.i(tag, wrapMessage(msg));
        }
    }

    public static void w(String msg) {
        if (DEBUG_LEVEL <= Log.WARN) {
            w(TAG, msg);
        }
    }

    /**
     * Resolves to w(String, Throwable) with TAG as the message, so the output is TAG as one line
     * and then the stack trace, unlike e(Throwable), which logs only the trace.
     */
    public static void w(final Throwable t) {
        if (DEBUG_LEVEL <= Log.WARN) {
            w(TAG, t);
        }
    }

    public static void wEx(final String tag, final Throwable t) {
        if (DEBUG_LEVEL <= Log.WARN) {
            w(tag, getStackTraceString(t));
        }
    }

    public static void w(String msg, final Throwable t) {
        if (DEBUG_LEVEL <= Log.WARN) {
            wEx(TAG, msg, t);
        }
    }

    /**
     * Logs the message and the stack trace as two separate warnings under the same tag; a null
     * throwable, or one with an UnknownHostException in its cause chain, gives an empty second
     * line.
     */
    public static void wEx(final String tag, final String msg, final Throwable t) {
        if (DEBUG_LEVEL <= Log.WARN) {
            w(tag, wrapMessage(msg));
            w(tag, getStackTraceString(t));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.WARN) {
            Log.w(tag, wrapMessage(msg));
        }
    }

    public static void e(String msg) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            e(TAG, msg);
        }
    }

    public static void e(final Throwable t) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            eEx(TAG, t);
        }
    }

    public static void eEx(final String tag, final Throwable t) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            e(tag, getStackTraceString(t));
        }
    }

    public static void e(String msg, final Throwable t) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            eEx(TAG, msg, t);
        }
    }

    public static void eEx(final String tag, final String msg, final Throwable t) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            e(tag, wrapMessage(msg));
            e(tag, getStackTraceString(t));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG_LEVEL <= Log.ERROR) {
            Log.e(tag, wrapMessage(msg));
        }
    }

    /**
     * Returns the message unchanged; every logcat call passes through it, so a change here affects
     * all console output.
     */
    private static String wrapMessage(final String msg) {
        return msg;
    }

    /**
     * Prefixes the current time to millisecond precision, so "hi" becomes the pattern yyyy-MM-dd
     * HH:mm:ss.SSS filled in from the clock, then "/hi".
     */
    private static String wrapMessageForFile(final String msg) {
        StringBuilder builder = new StringBuilder();
        builder.append(sDateFormat2.format(System.currentTimeMillis())).append("/").append(msg);
        return builder.toString();
    }

    public static void f(String msg) {
        if (LOG_FILE) {
            f(TAG, msg);
        }
    }

    /**
     * Builds "[tag] time/msg" and appends it through writeLineEx; this path ignores DEBUG_LEVEL
     * and depends only on the log2File flag from init.
     */
    public static void f(String tag, String msg) {
        if (LOG_FILE) {
            String finalMsg = "[" + tag + "] " + wrapMessageForFile(msg);
            writeLineEx(finalMsg);
        }
    }

    /**
     * Writer-based variant of writeLineEx with the same day-change and 10 MiB rotation steps but
     * no in-memory cache.
     */
    @Deprecated
    private static void writeLine(final String msg) {
        if (sWriter == null || sLogFile == null) {
            try {
                initFileLogger();
            } catch (final IOException e) {
                w(e);
            }
        }

        String fileName = sDateFormat.format(new Date(System.currentTimeMillis())) + ".log";
        if (!fileName.equals(sLogFile.getName())) {
            try {
                sWriter.close();
            } catch (final IOException e) {
                w(e);
            }

            try {
                initFileLogger();
            } catch (final IOException e) {
                w(e);
            }
        }

        if (sWriter != null) {
            try {
                sWriter.write(msg);
                if (!msg.endsWith("\n")) {
                    sWriter.write("\n");
                }
                sWriter.flush();
            } catch (final IOException e) {
                w(e);
            }
        } else {
            w("Writer is null, Msg={" + msg + "}");
        }

        if (sLogFile.length() > 10 * 1024 * 1024L) {
            try {
                sWriter.close();
            } catch (final IOException e) {
                w(e);
            }

            File newFile = new File(sLogFile + "." + System.currentTimeMillis() / 1000);
            if (sLogFile.renameTo(newFile)) {
                d("Back log file to " + newFile.getName());
            }

            try {
                initFileLogger();
            } catch (final IOException e) {
                w(e);
            }
        }
    }

    /**
     * Opens the streams lazily. If today's file name differs from the open file's name, it writes
     * any cached bytes to the old file and reopens on the new day's name, so a line is not
     * appended to the previous day's file.
     */
    private static void writeLineEx(final String msg) {
        if (sBufferOuter == null || sLogFile == null) {
            try {
                initFileLoggerEx();
            } catch (final IOException e) {
                w(e);
            }
        }

        String fileName = sDateFormat.format(new Date(System.currentTimeMillis())) + ".log";
        if (!fileName.equals(sLogFile.getName())) {
            // Cached bytes belong to the old day, so they go to its file before the streams are
            // replaced; initFileLoggerEx then starts with an empty cache.
            if (LOG_FILE_CACHE && sCacheOuter.size() > 0) {
                try {
                    sCacheOuter.writeTo(sFileOuter);
                } catch (final IOException e) {
                    w(e);
                }
            }

            try {
                sBufferOuter.close();
            } catch (final IOException e) {
                w(e);
            }

            try {
                initFileLoggerEx();
            } catch (final IOException e) {
                w(e);
            }
        }

        if (sBufferOuter != null) {
            try {
                // getBytes uses the platform default charset; a newline is added when the message
                // lacks one, so every entry ends its line.
                sBufferOuter.write(msg.getBytes());
                if (!msg.endsWith("\n")) {
                    sBufferOuter.write('\n');
                }
                // Flushing after every line empties the BufferedOutputStream into its target; in
                // cache mode that target is only the byte array, so the file is written just by
                // the dump below.
                sBufferOuter.flush();
            } catch (final IOException e) {
                w(e);
            }
        } else {
            w("Writer is null, Msg={" + msg + "}");
        }

        // Writes the cache to the file once it holds more than half of CACHE_SIZE, that is over
        // 524288 bytes, then resets it for reuse.
        if (LOG_FILE_CACHE && sCacheOuter.size() > CACHE_SIZE / 2) {
            try {
                sCacheOuter.writeTo(sFileOuter);
                sCacheOuter.reset();
            } catch (final IOException e) {
                w(e);
            }
        }

        // Size is read from the file on disk, so bytes still in the cache do not count. Past 10
        // MiB (10485760 bytes) the file is renamed to its name plus "." and the epoch seconds, as
        // in "<day>.log.<seconds>", and a fresh file with the same day name is opened.
        if (sLogFile.length() > 10 * 1024 * 1024L) {
            try {
                sFileOuter.close();
            } catch (final IOException e) {
                w(e);
            }

            File newFile = new File(sLogFile + "." + System.currentTimeMillis() / 1000);
            if (sLogFile.renameTo(newFile)) {
                d("Back log file to " + newFile.getName());
            }

            try {
                initFileLoggerEx();
            } catch (final IOException e) {
                w(e);
            }
        }
    }

    private static void initFileLogger() throws IOException {
        sLogFile = getLogFile();
        sWriter = new BufferedWriter(new FileWriter(sLogFile, true));
        i("LogFile=" + sLogFile);
    }

    /**
     * Recreates the stream chain for the current day's file in append mode; in cache mode the
     * buffer writes into a new 1 MiB byte array, otherwise straight into the file stream.
     */
    private static void initFileLoggerEx() throws IOException {
        sLogFile = getLogFile();

        if (LOG_FILE_CACHE) {
            sFileOuter = new FileOutputStream(sLogFile, true);
            sCacheOuter = new ByteArrayOutputStream(CACHE_SIZE);
            sBufferOuter = new BufferedOutputStream(sCacheOuter);
        } else {
            sFileOuter = new FileOutputStream(sLogFile, true);
            sBufferOuter = new BufferedOutputStream(sFileOuter);
        }

        i("LogFile=" + sLogFile);
    }

    /**
     * Tries a Logcat folder under the external cache dir and falls back to the internal cache dir
     * when the external one is null or the folder can't be made; returns null if both fail. Needs
     * init first, since it reads sContext.
     */
    public static File getLogDir() {
        File parentDir = sContext.getExternalCacheDir();
        if (parentDir != null) {
            File dir = new File(parentDir, "Logcat");
            if (dir.exists() || dir.mkdir()) {
                return dir;
            } else {
                parentDir = sContext.getCacheDir();
                if (parentDir != null) {
                    dir = new File(parentDir, "Logcat");
                    if (dir.exists() || dir.mkdir()) {
                        return dir;
                    }
                }
            }
        } else {
            parentDir = sContext.getCacheDir();
            if (parentDir != null) {
                File dir = new File(parentDir, "Logcat");
                if (dir.exists() || dir.mkdir()) {
                    return dir;
                }
            }
        }
        return null;
    }

    /**
     * Builds "<yyyy-MM-dd>.log" from the clock; when getLogDir returns null, the File(File,
     * String) constructor treats the result as a plain relative name.
     */
    private static File getLogFile() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String fileName = dateFormat.format(new Date(System.currentTimeMillis())) + ".log";

        return new File(getLogDir(), fileName);
    }

    /**
     * Returns an empty string for null, or when any throwable in the cause chain is an
     * UnknownHostException; otherwise it prints the full trace, including causes, into a string.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static String formatTime(long timestamps) {
        return formatTime(new Date(timestamps));
    }

    /**
     * Uses the day-only pattern, so the result is yyyy-MM-dd with no time part.
     */
    private static String formatTime(Date date) {
        return sDateFormat.format(date);
    }
}
