/*
 * Copies the source into a new ARGB_8888 bitmap of the same size and draws a drawable resource
 * over its center, scaled so its width is a third of the image height. The source is recycled once
 * copied, and the new bitmap is returned.
 */
package com.wellevio.mcgj.view.picassoTransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Transformation;

/**
 * 给图片添加视频播放图标
 */
public class VideoCoverTransform implements Transformation {

    /**
     * Resolves the foreground resource on every transform call; the resource has to be a
     * BitmapDrawable for the cast in transform to work.
     */
    private Context mContext;
    private int mForegroundId;

    public VideoCoverTransform(Context context, int foregroundId) {
        mContext = context;
        mForegroundId = foregroundId;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        //先获取原图和它的宽、高等属性
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap newbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas cv = new Canvas(newbmp);
        //在 0，0坐标开始画入原图
        cv.drawBitmap(source, 0, 0, null);
        //根据drawable 资源获取一个前景图的bitmap
        BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(mContext, mForegroundId);

        Bitmap foreground = bitmapDrawable.getBitmap();

        // Icon side length; the centering offsets below assume a square of this side.
        int btnWidth = height / 3;

        //创建操作图片用的矩阵对象
        Matrix matrix = new Matrix();
        //计算缩放比例
        float sX = (float) btnWidth / foreground.getWidth();
        // A 96-pixel-wide icon over a 300x240 source gives btnWidth 80 and a scale of 80/96.
        float sY = (float) btnWidth / foreground.getWidth();
        //设置缩放
        matrix.postScale(sX, sY, foreground.getWidth(), foreground.getWidth());
        //调整后的前景图
        foreground = Bitmap.createBitmap(foreground, 0, 0, foreground.getWidth(), foreground.getHeight(), matrix, true);

        //往原图中心画入前景图
        cv.drawBitmap(foreground, (width - btnWidth) / 2, (height - btnWidth) / 2, null);
        //保存画布状态
        cv.save(Canvas.ALL_SAVE_FLAG);
        //恢复画布状态
        cv.restore();
        source.recycle();
        // The drawable keeps its own bitmap, so only a separate scaled copy is recycled.
        if (foreground != bitmapDrawable.getBitmap()) {
            foreground.recycle();
        }
        return newbmp;
    }

    @Override
    public String key() {
        // A fixed string, the same whatever foreground resource is used.
        return "VideoCover";
    }
}
