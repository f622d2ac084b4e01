package com.wellevio.mcgj.android.sdk.inventory.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

/**
 * Soft shadows (scrims) that fade a colour out along a curve instead of a straight line.
 */
public class ScrimUtil {

    /**
     * A drawable that is the given colour at the gravity's edge and fades to transparent at the other
     * edge, its alpha falling along a cubic curve in numStops steps (at least 2).
     */
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        numStops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        final int[] stopColors = new int[numStops];
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < numStops; i++) {
            float x = i * 1f / (numStops - 1);
            float opacity = (float) Math.pow(1 - x, 3);
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }
        final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                float x0 = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? width : 0;
                float x1 = horizontal == Gravity.LEFT ? width : horizontal == Gravity.RIGHT ? 0 : 0;
                float y0 = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? height : 0;
                float y1 = vertical == Gravity.TOP ? height : vertical == Gravity.BOTTOM ? 0 : 0;
                return new LinearGradient(x0, y0, x1, y1, stopColors, null, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }
}
