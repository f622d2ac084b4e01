package com.google.zxing.integration.android;

/**
 * Stand-in for zxing-android-embedded's com.google.zxing.integration.android.IntentResult (not
 * served): the scanned text, null when nothing was scanned.
 */
public final class IntentResult {

    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
