/*
 * Draws the image through a clamped shader as a rounded rectangle on a new bitmap of the same
 * size, then recycles the source; images with zero width or height are returned untouched.
 */
package com.wellevio.mcgj.android.sdk.old.view.picassoTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 图片圆角处理；不指定半径时横向、纵向半径分别取宽、高的 1/15
 */
public class PicassoRoundTransform implements Transformation {
    /**
     * Stays 0 when built without arguments, which selects the size-based radius.
     */
    private float radiusX;
    private float radiusY;

    public PicassoRoundTransform() {
    }

    public PicassoRoundTransform(float radiusX, float radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width == 0 || height == 0) {
            return source;
        }
        // A radius of 0 or less uses the default: a 300x150 image gets rx 20 and ry 10.
        float rx = radiusX > 0 ? radiusX : width / 15f;
        float ry = radiusY > 0 ? radiusY : height / 15f;
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), rx, ry, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radii enter the cache key, e.g. "roundCorner8.0x8.0"; the no-argument form gives
        // "roundCorner0.0x0.0" whatever radius it derives.
        return "roundCorner" + radiusX + "x" + radiusY;
    }
}
