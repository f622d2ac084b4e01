/*
 * Scales a bitmap proportionally to a fixed width, or to a fixed height when no width is given,
 * then rounds its corners through the parent transform. A source with a zero side, or a transform
 * with both limits zero, comes back unchanged and unrounded.
 */
package com.wellevio.mcgj.view.picassoTransform;

import android.graphics.Bitmap;

/**
 * 按照宽度（或高度）等比例缩放图片大小，再进行圆角处理
 */
public class PicassoScaleAndRoundTransform extends PicassoRoundTransform {

    private int maxWidth = 0;
    private int maxHeight = 0;

    public PicassoScaleAndRoundTransform(int maxWidth, int maxHeight, float x_radius, float y_radius) {
        super(x_radius, y_radius);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        if (source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }

        if (maxWidth == 0 && maxHeight == 0) {
            return source;
        } else {

            if (maxWidth != 0) {

                // Width wins when both limits are set: maxWidth 200 on a 400x300 source gives 300
                // * 0.5 = 150, so the result is 200x150.
                int targetHeight = (int) (source.getHeight() * ((maxWidth * 1.0f) / source.getWidth()));

                Bitmap output = Bitmap.createScaledBitmap(source, maxWidth, targetHeight, false);

                // createScaledBitmap can return the source itself, so the original is recycled
                // only when a distinct copy was made.
                if (output != source) {
                    source.recycle();
                }


                source = super.transform(output);

            } else if (maxHeight != 0) {

                // The same rule on the other axis: maxHeight 100 on a 400x300 source gives a width
                // of 400 * (100/300) = 133.
                int targetWidth = (int) (source.getWidth() * ((maxHeight * 1.0f) / source.getHeight()));

                Bitmap output = Bitmap.createScaledBitmap(source, targetWidth, maxHeight, false);

                if (output != source) {
                    source.recycle();
                }
                source = super.transform(output);
            } else {
                source = super.transform(source);
            }
        }
        return source;
    }
}
