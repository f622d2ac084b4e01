/*
 * Picasso transformation that copies the source bitmap into a new one of the same size. It draws
 * the source through a clamped bitmap shader as one anti-aliased rounded rectangle, then recycles
 * the source.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws the image with rounded corners. Without radii the corners
 * take a fifteenth of the image's width and height.
 */
public class PicassoRoundTransform implements Transformation {
    private final float xRadius;
    private final float yRadius;

    public PicassoRoundTransform() {
        this(0, 0);
    }

    public PicassoRoundTransform(float xRadius, float yRadius) {
        this.xRadius = xRadius;
        this.yRadius = yRadius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // getConfig can return null, and then ARGB_8888 is used.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap output = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // A radius of 0 or less falls back to a fifteenth of the side, so a 300x150 image gets
        // radii of 20 and 10.
        float rx = xRadius > 0 ? xRadius : width / 15f;
        float ry = yRadius > 0 ? yRadius : height / 15f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), rx, ry, paint);
        // Picasso requires a transformation to recycle the source when it returns a new bitmap.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // The key includes both radii, so Picasso caches differently rounded versions of an image
        // apart.
        return "PicassoRoundTransform(" + xRadius + "," + yRadius + ")";
    }
}
