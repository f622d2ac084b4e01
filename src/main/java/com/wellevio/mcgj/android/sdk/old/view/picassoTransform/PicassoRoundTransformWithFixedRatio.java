/*
 * Crops the incoming bitmap around its center to a fixed height-to-width ratio, then hands the
 * crop to the parent class's transform. The ratio and, when given, the two radii make up the cache
 * key.
 */
package com.wellevio.mcgj.android.sdk.old.view.picassoTransform;

import android.graphics.Bitmap;

/**
 * 按固定比例居中裁剪图片后再做圆角处理
 */
public class PicassoRoundTransformWithFixedRatio extends PicassoRoundTransform {
    //图片宽高比
    private float ratio = 3 / 4f;
    //圆角半径（仅在显式传入时记录）
    private String radiusKey = "";


    /**
     *
     * @param ratio  要求裁剪的宽高比。eg 3 / 4f
     */
    public PicassoRoundTransformWithFixedRatio(float ratio) {
        // The ratio is later used as a divisor, so a value of zero or below falls back to 3/4.
        this.ratio = ratio;
        if (this.ratio <= 0) {
            this.ratio = 3 / 4f;
        }
    }

    public PicassoRoundTransformWithFixedRatio(float ratio, float radiusX, float radiusY) {
        super(radiusX, radiusY);
        // Only this constructor records the radii in the key; the one-argument constructor keeps
        // the field's initial value.
        this.radiusKey = radiusX + "x" + radiusY;

        this.ratio = ratio;
        if (this.ratio <= 0) {
            this.ratio = 3 / 4f;
        }
    }


    @Override public Bitmap transform(Bitmap source) {
        Bitmap newBitmap = source;
        int imageWidth = newBitmap.getWidth();
        int imageHeight = newBitmap.getHeight();
        int newImageWidth = imageWidth;
        // The ratio is height over width. For example, a width of 400 with a ratio of 0.75 gives a
        // target height of 300.
        int newImageHeight = (int) (newImageWidth * ratio);
        Bitmap tempBitmap;
        // A tall source keeps its full width and loses equal strips at the top and bottom. For
        // example, 400x500 is cropped from y=100 to 400x300. Otherwise the full height is kept:
        // 400x200 gives a width of (int)(200/0.75)=266 at x=67.
        if (imageHeight > newImageHeight) {
            tempBitmap = Bitmap.createBitmap(newBitmap, 0, (imageHeight - newImageHeight) / 2, newImageWidth, newImageHeight);
        } else {
            newImageHeight = imageHeight;
            newImageWidth = (int) (newImageHeight / ratio);
            tempBitmap = Bitmap.createBitmap(newBitmap, (imageWidth - newImageWidth) / 2, 0, newImageWidth, newImageHeight);
        }

        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only when a new bitmap was made.
        if (tempBitmap != newBitmap) {
            newBitmap.recycle();
        }

        return super.transform(tempBitmap);
    }

    @Override public String key() {
        return "roundCornerImage:" + ratio + ":" + radiusKey;
    }
}
