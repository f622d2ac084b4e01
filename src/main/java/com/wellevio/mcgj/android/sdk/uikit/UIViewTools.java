/*
 * Converts a dp size to whole pixels using the context's display density; the cast truncates, so
 * 1.5 dp at density 3.0 gives 4 px.
 */
package com.wellevio.mcgj.android.sdk.uikit;

import android.content.Context;
import android.util.TypedValue;

/**
 * 控件尺寸工具
 */
public class UIViewTools {

    /**
     * dp 值换算成像素
     */
    public static int getDpValue(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
