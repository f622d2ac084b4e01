/*
 * A Glide transformation that redraws the source picture through a bitmap shader as a rounded
 * rectangle, then repaints any chosen corner as a square.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by the given radius; setExceptCorner keeps chosen corners square.
 */
public class CornerTransform extends BitmapTransformation {
    private final float radius;
    /**
     * Read both by transform and by updateDiskCacheKey, so setExceptCorner must be called before
     * the transformation is handed to Glide.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * true keeps that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's width and height; outWidth and outHeight take no part in
        // the drawing.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 keeps an alpha channel, so the cut corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with no matrix maps source pixels one to one, so any shape drawn with this paint
        // shows the picture at the same place.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Painting a radius-by-radius square over a corner refills it with the source pixels. For
        // a 200 by 100 image with radius 20, the right-top square spans 180 to 200 across and 0 to
        // 20 down.
        if (exceptLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (exceptRightTop) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (exceptLeftBottom) canvas.drawRect(0, height - radius, radius, height, paint);
        if (exceptRightBottom) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius and all four flags go into the key, so differently configured transforms of
        // the same source get separate disk cache entries.
        messageDigest.update(("CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom)
                .getBytes(Charset.forName("UTF-8")));
    }
}
