/*
 * The Builder gathers size, radius and points; generateMap draws each point as a radial gradient
 * whose alpha grows with its weight, so overlapping spots raise the alpha further, then recolours
 * every pixel from that alpha through colorOf. Weights are scaled against the largest one, so only
 * their ratios matter.
 */
package com.lanvitor.android.sdk.heatmap.lib.show.heatmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Draws weighted points as a heat map: each point adds a soft spot of its radius, and the summed
 * heat is coloured from blue (little) over green and yellow to red (most).
 */
public class HeatMap {

    private static final int[] COLORS = {Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};

    private final int radius;
    private final int width;
    private final int height;
    private final List<WeightedLatLng> data;

    private HeatMap(Builder builder) {
        radius = builder.radius;
        width = builder.width;
        height = builder.height;
        data = builder.data;
    }

    /**
     * @return the map, width x height, transparent where there is no heat
     */
    public Bitmap generateMap() {
        Bitmap heat = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(heat);
        // With no points, or none weighted above zero, max stays 0, every alpha is 0 and the map
        // stays fully transparent.
        double max = 0;
        for (WeightedLatLng point : data) {
            max = Math.max(max, point.intensity);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (WeightedLatLng point : data) {
            // A point's centre alpha is at most half of 255: with max 4, weight 4 gives
            // round(127.5) = 128 and weight 1 gives round(31.875) = 32.
            int alpha = max <= 0 ? 0 : (int) Math.round(255 * point.intensity / max * 0.5);
            paint.setShader(new RadialGradient((float) point.x, (float) point.y, radius,
                    Color.argb(alpha, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP));
            // The circle has the gradient's radius and the gradient fades to transparent at that
            // edge, so no spot ends in a hard border.
            canvas.drawCircle((float) point.x, (float) point.y, radius, paint);
        }
        int[] pixels = new int[width * height];
        heat.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int level = Color.alpha(pixels[i]);
            // Only pixels that received some heat are coloured; all others stay transparent.
            pixels[i] = level == 0 ? Color.TRANSPARENT : colorOf(level);
        }
        heat.setPixels(pixels, 0, width, 0, 0, width, height);
        return heat;
    }

    /**
     * The colour of a heat level 1..255, half transparent.
     */
    static int colorOf(int level) {
        // The level is spread over the four gaps between five colours: level 255 gives 4.0, index
        // 3 and fraction 1.0, pure red; level 128 gives about 2.008, index 2, just past green
        // toward yellow.
        float position = (level / 255f) * (COLORS.length - 1);
        // The clamp keeps index + 1 inside the array when position is exactly 4.
        int index = Math.min((int) position, COLORS.length - 2);
        float fraction = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        // Alpha is 80 plus the level, capped at 255: level 1 gives 81, and level 175 or above
        // gives 255.
        return Color.argb(Math.min(255, 80 + level),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    public static class Builder {
        private int radius = 20;
        private int width = 1;
        private int height = 1;
        private final List<WeightedLatLng> data = new ArrayList<>();

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder width(int width) {
            // Sizes below 1 are raised to 1, because Bitmap.createBitmap throws
            // IllegalArgumentException for a width or height of 0 or less.
            this.width = Math.max(1, width);
            return this;
        }

        public Builder height(int height) {
            this.height = Math.max(1, height);
            return this;
        }

        public Builder weightedData(Collection<WeightedLatLng> points) {
            // Each call replaces the earlier points; null leaves the list empty.
            data.clear();
            if (points != null) {
                data.addAll(points);
            }
            return this;
        }

        public HeatMap build() {
            return new HeatMap(this);
        }
    }
}
