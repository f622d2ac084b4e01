package com.google.zxing.integration.android;

/**
 * Stand-in for zxing-android-embedded's com.google.zxing.integration.android.IntentResult (not
 * served): the scanned text and its format, both null when nothing was scanned.
 */
public final class IntentResult {

    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
