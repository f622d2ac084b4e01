package com.lanvitor.android.sdk.clocksync;

/**
 * The time that the libraries stamp their records with.
 */
public final class ClockSync {

    private ClockSync() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
