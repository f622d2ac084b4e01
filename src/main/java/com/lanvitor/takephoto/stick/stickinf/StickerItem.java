package com.lanvitor.takephoto.stick.stickinf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One sticker on the picture: its bitmap and where it is drawn (matrix, view coordinates).
 */
public class StickerItem {

    public final Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    /** Places the sticker centred at (centerX, centerY). */
    public StickerItem(Bitmap bitmap, float centerX, float centerY) {
        this.bitmap = bitmap;
        matrix.postTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
    }

    /** The sticker's bounds in view coordinates. */
    public RectF getBounds() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
