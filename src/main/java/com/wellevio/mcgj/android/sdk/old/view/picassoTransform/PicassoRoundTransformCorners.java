package com.wellevio.mcgj.android.sdk.old.view.picassoTransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Rounds only the corners set in the corners mask. It draws an opaque mask and then draws the
 * source through it with SRC_IN, so only pixels under the mask are kept.
 */
public class PicassoRoundTransformCorners implements Transformation {
    /** 上左圆角*/
    public static final int CORNER_TOP_LEFT = 0x01;
    /** 上右圆角*/
    public static final int CORNER_TOP_RIGHT = 0x02;
    /** 下左圆角*/
    public static final int CORNER_BOTTOM_LEFT = 0x04;
    /** 下右圆角*/
    public static final int CORNER_BOTTOM_RIGHT = 0x08;
    /** 全部圆角*/
    public static final int CORNER_ALL = 0x0F;

    //图片宽高比
    private float ratio = 3 / 4f;
    //图片在渲染时的实际宽高
    protected final RectF mRect = new RectF();
    //图片在原图里的实际宽高
    protected RectF mBitmapRect;
    private BitmapShader bitmapShader;
    /** 圆角弧度*/
    protected int cornerRadius;
    /** 指定圆角位置*/
    protected int corners;

    /**
     * @param ratio        宽高比，小于等于0时使用默认值
     * @param cornerRadius 圆角半径
     * @param corners      指定圆角位置
     */
    public PicassoRoundTransformCorners(float ratio, int cornerRadius, int corners) {
        // A ratio of zero or less falls back to 3/4.
        this.ratio = ratio;
        if (this.ratio <= 0) {
            this.ratio = 3 / 4f;
        }

        this.cornerRadius = cornerRadius;
        this.corners = corners;
    }



    /**
     * With this constructor both cornerRadius and corners are 0. The mask then uses width/15 and
     * height/15, and every corner block has zero size, so all four corners stay rounded.
     */
    public PicassoRoundTransformCorners() {
    }


    public PicassoRoundTransformCorners(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.corners = CORNER_ALL;
    }

    public PicassoRoundTransformCorners(int cornerRadius, int corners) {
        this.cornerRadius = cornerRadius;
        this.corners = corners;
    }

    @Override public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // 1、构建新的渲染图
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 2、根据原图的宽高创建画布
        Canvas canvas = new Canvas(output);
        // Outside the mask the output must stay fully transparent, because SRC_IN keeps source
        // pixels only where the destination has alpha.
        canvas.drawARGB(0, 0, 0, 0);   //透明
        // 3、根据原图的宽高创建画笔
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Only the alpha of the mask matters to SRC_IN, so any fully opaque color works here.
        paint.setColor(0xff424242); //颜色随便
        // 4、根据原图的宽高创建矩形
        final Rect rect = new Rect(0, 0, width, height);
        // 5、将原图的宽高以矩形的形式（左上右下）存入RecF，用于绘制圆角
        final RectF rectF = new RectF(rect);


        // 6、绘制圆角矩形，未指定圆角半径时按宽高的1/15绘制
        if (cornerRadius==0) {
            // Integer division: a 300x200 image gets radii 20 and 13.
            canvas.drawRoundRect(rectF, width/15, height/15, paint);
        }else {
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        //实现特定圆角：未指定的角补成直角
        int otherCorner = (~this.corners) & CORNER_ALL;
        // The mask is inverted to find the corners that should stay square. For example, corners
        // 0x03 gives (~0x03) & 0x0F = 0x0C, so both bottom corners are squared.
        if ((otherCorner & CORNER_TOP_LEFT) != 0) clipTopLeft(canvas, paint, cornerRadius, width, height);
        if ((otherCorner & CORNER_TOP_RIGHT) != 0) clipTopRight(canvas, paint, cornerRadius, width, height);
        if ((otherCorner & CORNER_BOTTOM_LEFT) != 0) clipBottomLeft(canvas, paint, cornerRadius, width, height);
        if ((otherCorner & CORNER_BOTTOM_RIGHT) != 0) clipBottomRight(canvas, paint, cornerRadius, width, height);

        // 7、保留新绘制图（每次画完一个图形，都会和原画布内容进行新的一轮运算，最后留下的是四个角剩下的区域）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 8、将原图按圆角矩阵画到画布上
        final Rect src = new Rect(0, 0, width, height);
        // The mask shapes must already be drawn and the SRC_IN mode set before this call.
        // Otherwise the source is drawn unclipped.
        canvas.drawBitmap(source, src, src, paint);
        // Picasso requires the input to be recycled when a new bitmap is returned. Callers must
        // not touch the source after this.
        source.recycle();
        return output;
    }

    /**
     * 左上圆角
     *
     * @param canvas 画布
     * @param paint       画笔
     * @param radius      圆角半径
     * @param width       视图宽
     * @param height      视图高
     */
    private static void clipTopLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        // Fills the corner square of side radius so the rounded-off area is opaque again and the
        // corner ends square.
        final Rect block = new Rect(0, 0, radius, radius);
        canvas.drawRect(block, paint);
    }

    /**
     * 右上角圆角
     *
     * @param canvas 画布
     * @param paint       画笔
     * @param radius      圆角半径
     * @param width       视图宽
     * @param height      视图高
     */
    private static void clipTopRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        // With width 300 and radius 20 this covers (280,0)-(300,20).
        final Rect block = new Rect(width - radius, 0, width, radius);
        canvas.drawRect(block, paint);
    }

    /**
     * 左下角圆角
     *
     * @param canvas 画布
     * @param paint       画笔
     * @param radius      圆角半径
     * @param width       视图宽
     * @param height      视图高
     */
    private static void clipBottomLeft(Canvas canvas, Paint paint, int radius, int width, int height) {
        final Rect block = new Rect(0, height - radius, radius, height);
        canvas.drawRect(block, paint);
    }

    /**
     * 右下角圆角
     *
     * @param canvas 画布
     * @param paint       画笔
     * @param radius      圆角半径
     * @param width       视图宽
     * @param height      视图高
     */
    private static void clipBottomRight(Canvas canvas, Paint paint, int radius, int width, int height) {
        final Rect block = new Rect(width - radius, height - radius, width, height);
        canvas.drawRect(block, paint);
    }



    /**
     * Picasso uses this string in its cache key, so it differs for each radius and corner
     * mask.
     */
    @Override public String key() {
        return "specifiedRoundCornerImage(radius=" + cornerRadius + ", corners=" + corners + ")";
    }
}
