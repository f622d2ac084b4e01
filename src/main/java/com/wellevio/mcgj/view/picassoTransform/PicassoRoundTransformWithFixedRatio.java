/*
 * Crops a bitmap around its center to a fixed height-to-width ratio, then passes the crop to the
 * parent's rounded-corner transform. The ratio is fixed at construction and also appears in the
 * cache key.
 */
package com.wellevio.mcgj.view.picassoTransform;

import android.graphics.Bitmap;

/**
 * 在 PicassoRoundTransform 的基础上变成指定比例显示 ；
 * <p>
 * 挑选图片中心的部分进行显示；
 * <p>
 * 忽略图片传递进来的高度，强制设置为宽度的ratio 倍；
 * 当图片高度 大于此尺寸，则截取图片中心部分的指定长度，否则截取中心部分的对应宽度
 */

public class PicassoRoundTransformWithFixedRatio extends PicassoRoundTransform {

    /**
     * Height divided by width; both constructors replace zero or negative values with 0.75.
     */
    private float ratio = 0.75f;


    /**
     * @param ratio 高宽比
     */
    public PicassoRoundTransformWithFixedRatio(float ratio) {
        this.ratio = ratio;
        if (this.ratio <= 0) {
            this.ratio = 0.75f;
        }
    }

    public PicassoRoundTransformWithFixedRatio(float ratio, float x_radius, float y_radius) {
        super(x_radius, y_radius);
        this.ratio = ratio;
        if (this.ratio <= 0) {
            this.ratio = 0.75f;
        }
    }

    @Override
    public Bitmap transform(Bitmap source) {
        //高度大于宽度的 ratio 倍，则按高度裁剪，否则按宽度裁剪
        //原图宽
        int widthLight = source.getWidth();
        //原图高
        int heightLight = source.getHeight();

        // 对照原图的宽高，进行裁剪，取图片中心部分的指定尺寸
        Bitmap bmp;
        int tempHeight;
        tempHeight = (int) (widthLight * ratio);
        // With ratio 0.75, a 400x600 source gives tempHeight 300, so a 400x300 strip starting at y
        // 150 is kept.
        if (heightLight > tempHeight) {
            bmp = Bitmap.createBitmap(source, 0, (heightLight - tempHeight) / 2, widthLight, tempHeight);
        } else {
            // Here tempHeight holds a width: a 400x200 source gives 200/0.75 = 266, cropped from x
            // 67.
            tempHeight = (int) (heightLight / ratio);
            bmp = Bitmap.createBitmap(source, (widthLight - tempHeight) / 2, 0, tempHeight, heightLight);
        }
        // createBitmap can hand back the source itself, which must not be recycled since it is
        // then the bitmap passed on.
        if (bmp != source) {
            source.recycle();
        }
        return super.transform(bmp);
    }

    @Override
    public String key() {
        // The ratio keeps cached results for different ratios apart.
        return "roundCornerImage:" + ratio + ":" + super.key();
    }

}
