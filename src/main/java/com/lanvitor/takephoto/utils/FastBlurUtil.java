/*
 * Pixelates a picture by cutting it into squares of cell pixels from the top-left. Each square's
 * alpha, red, green and blue are averaged, and the whole square is filled with that colour.
 * Squares at the right and bottom edges are clipped, so a picture 10 pixels wide with cell 4 gets
 * columns 4, 4 and 2 wide. The pixels are read into an array, and a new ARGB_8888 bitmap is
 * returned.
 */
package com.lanvitor.takephoto.utils;

import android.graphics.Bitmap;

/**
 * Makes the mosaic layer of the smear editor: a copy of the picture in square cells of one colour.
 */
public class FastBlurUtil {

    /**
     * @param radius the cell's side in pixels (at least 1)
     */
    public static Bitmap toBlur(Bitmap source, int radius) {
        // With a step of 0 or less the loops would never advance, so the cell is raised to 1,
        // which leaves every pixel unchanged.
        int cell = Math.max(1, radius);
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += cell) {
            for (int left = 0; left < width; left += cell) {
                int bottom = Math.min(height, top + cell);
                int right = Math.min(width, left + cell);
                // The sums are kept in long. count is at least 1 because every clipped square
                // holds at least one pixel.
                long a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int p = pixels[y * width + x];
                        // An unsigned shift keeps alpha in 0..255 instead of going negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                }
                // Each integer average is at most 255, so it fits back into its channel. For
                // example, reds 10 and 21 average to 15.
                int color = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = color;
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
