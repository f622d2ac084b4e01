/*
 * Scales the bitmap so its width equals maxWidth, or, when that is zero, so its height equals
 * maxHeight, keeping the aspect ratio, then passes the result to the parent class's transform. A
 * zero-sized source, or both limits at zero, returns the source unchanged and skips the parent
 * step.
 */
package com.wellevio.mcgj.android.sdk.old.view.picassoTransform;

import android.graphics.Bitmap;

/**
 * 图片缩放：按最大宽或高缩放，另外一边保持原图比例，再做圆角处理
 */
public class PicassoScaleAndRoundTransform extends PicassoRoundTransform {

    private int maxWidth = 0;
    private int maxHeight = 0;

    public PicassoScaleAndRoundTransform(int maxWidth, int maxHeight, float radiusX, float radiusY) {
        super(radiusX, radiusY);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // This guards the divisions by the source's width and height below.
        if (source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }
        //最大宽、高都为0则不进行处理
        if (maxWidth == 0 && maxHeight == 0) {
            return source;
        }
        Bitmap tempBitmap = null;
        // Width wins when both limits are set. For example, 800x600 with maxWidth 400 becomes
        // 400x(int)(600*0.5)=300.
        if (maxWidth != 0) {
            tempBitmap = Bitmap.createScaledBitmap(source, maxWidth, (int) (source.getHeight() * (maxWidth * 1.0f / source.getWidth())), false);
            // The source is recycled only when scaling produced a new bitmap.
            if (tempBitmap != source) {
                source.recycle();
            }
            return super.transform(tempBitmap);

        } else if (maxHeight != 0) {
            tempBitmap = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * (maxHeight * 1.0f / source.getHeight())), maxHeight, false);
            if (tempBitmap != source) {
                source.recycle();
            }
            return super.transform(tempBitmap);
        }

        return super.transform(source);
    }

}
