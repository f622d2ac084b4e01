/*
 * Captures a WebView page in view-height slices by scrolling it and drawing it into bitmaps, then
 * passes the slices to combineBitmaps. That method lays any list of bitmaps left to right in one
 * new bitmap and recycles the inputs.
 */
package com.wellevio.mcgj.android.sdk.htmlcontainer.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class LongImage {

    private static void takeLongScreenShot(WebView webView) {
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // 获取WebView的内容高度
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        // Content height is in CSS pixels, and the scale converts it to view pixels: 2000 at scale
        // 1.5 gives 3000.
        int screenHeight = webView.getHeight();

        List<Bitmap> bitmaps = new ArrayList<>();
        // With 3000 px of content and a 1280 px view, slices start at 0, 1280 and 2560, giving
        // three bitmaps.
        for (int scrollY = 0; scrollY < contentHeight; scrollY += screenHeight) {
            // 滚动WebView到指定位置
            webView.scrollTo(0, scrollY);

            // 创建一个与WebView同样大小的Bitmap
            Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            webView.draw(canvas);
            bitmaps.add(bitmap);
        }
        webView.setDrawingCacheEnabled(false);
        webView.destroyDrawingCache();

        // 合并所有截图
        combineBitmaps(bitmaps);
    }

    public static Bitmap combineBitmaps(List<Bitmap> bitmaps) {
        // A null or empty list returns null without allocating anything.
        if (bitmaps == null || bitmaps.isEmpty()) {
            return null;
        }

        // 计算合并后Bitmap的总宽度和最大高度
        int totalWidth = 0;
        int maxHeight = 0;
        // Widths add up and the tallest height wins, so three 720×1280 slices give 2160×1280; a
        // shorter bitmap leaves transparent space below it.
        for (Bitmap bitmap : bitmaps) {
            totalWidth += bitmap.getWidth();
            if (bitmap.getHeight() > maxHeight) {
                maxHeight = bitmap.getHeight();
            }
        }

        // 创建合并后的Bitmap，各图横向依次排列
        Bitmap combinedBitmap = Bitmap.createBitmap(totalWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);

        int left = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, left, 0, null);
            left += bitmap.getWidth();
        }

        // 回收资源
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != combinedBitmap) { // 不回收合并结果本身
                bitmap.recycle();
            }
        }

        return combinedBitmap;
    }

}
