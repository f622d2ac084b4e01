/*
 * Adds the underline flag to a text view's paint while keeping its other flags, and turns on
 * anti-aliasing.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {
    /** Underlines the text. */
    public static void setBottomLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
