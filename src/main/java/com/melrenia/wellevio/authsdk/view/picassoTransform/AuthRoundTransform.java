/*
 * Redraws the source into a new ARGB bitmap of the same size, filled through a shader inside a
 * rounded rectangle, then recycles the source; the key tells the loader's cache this result apart
 * from other transformations.
 */
package com.melrenia.wellevio.authsdk.view.picassoTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds a picture's corners (radius: a twentieth of its shorter side).
 */
public class AuthRoundTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // For a 400x200 picture the radius is 200 / 20 = 10 px.
        float radius = Math.min(width, height) / 20f;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The source can be recycled here because its pixels have already been drawn into the
        // separate result bitmap.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "auth_round";
    }
}
