/*
 * Draws the source bitmap through a shader into a new bitmap of the same size as one rounded
 * rectangle, so the pixels outside the corners are not drawn. It then recycles the source, as
 * Picasso expects of a transformation that returns a different bitmap.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the picture's corners (radius 1/20 of its shorter side).
 */
public class PicassoRoundTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Keeps the source's pixel format, falling back to ARGB_8888 when getConfig returns null.
        Bitmap result = Bitmap.createBitmap(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A shader with CLAMP tiling paints each source pixel at its own position, so the round
        // rect below copies the picture and leaves the corners empty.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 400x300 picture gets a 15 px radius.
        float radius = Math.min(width, height) / 20f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // result is always a new bitmap here, so the source is always recycled after drawing.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key when caching transformed images. It can stay constant because the
        // radius depends only on the picture's size.
        return "round";
    }
}
