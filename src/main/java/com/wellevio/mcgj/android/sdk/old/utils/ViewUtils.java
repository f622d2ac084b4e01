/*
 * Converts dp to pixels with Math.round of dp times density: 3 dp at density 1.5 gives 5 px.
 */
package com.wellevio.mcgj.android.sdk.old.utils;

import android.content.Context;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /**
     * dp 转 px（四舍五入，负值同样换算）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }
}
