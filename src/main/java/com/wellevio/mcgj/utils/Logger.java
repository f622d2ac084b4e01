package com.wellevio.mcgj.utils;

/**
 * The app's log: info lines and pretty-printed JSON answers, through the orhanobut logger.
 */
public final class Logger {
    private Logger() {
    }

    public static void i(String message, Object... args) {
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void json(String json) {
        com.orhanobut.logger.Logger.json(json);
    }
}
