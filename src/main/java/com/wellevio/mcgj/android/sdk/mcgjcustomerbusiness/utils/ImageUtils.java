package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.widget.NestedScrollView;

/**
 * Image helpers of the customer module.
 */
public class ImageUtils {

    /**
     * Draws the whole content of the scroll view, including the part scrolled out of sight, on a white bitmap.
     */
    public static Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }
}
