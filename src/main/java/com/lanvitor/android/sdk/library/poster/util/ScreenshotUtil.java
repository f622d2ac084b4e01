package com.lanvitor.android.sdk.library.poster.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * Pictures of the poster pages.
 */
public final class ScreenshotUtil {

    private ScreenshotUtil() {
    }

    /**
     * Draws the top of the page in the width of the web view and the height that the ratio
     * (width / height) gives, or the page's height when it is shorter.
     *
     * @return the picture, or null when the web view has no size yet
     */
    public static Bitmap getWebViewShotBitmapByRatio(WebView webView, double ratio) {
        int width = webView.getWidth();
        if (width <= 0 || ratio <= 0) {
            return null;
        }
        int pageHeight = (int) (webView.getContentHeight() * webView.getScale());
        int height = (int) Math.round(width / ratio);
        if (pageHeight > 0) {
            height = Math.min(height, pageHeight);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-webView.getScrollX(), 0);
        webView.draw(canvas);
        return bitmap;
    }
}
