/*
 * Lets the user draw white freehand strokes over an image loaded from a file. setSrcBitmap decodes
 * the file into a mutable source bitmap. The first onDraw after that scales the source to the view
 * size into a working bitmap bound to the private Canvas. Each touch gesture adds a Path that
 * onDraw then renders into that working bitmap. getEditBitmap hands out the working bitmap, reset
 * wipes the strokes and forces a rescale, and recycle frees both bitmaps and leaves the view
 * blank.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;

import java.util.ArrayList;

public class PaintViewSimple extends View {
    private Paint mPaint;
    private float mLastX, mLastY;
    private Bitmap editBitmap;
    private Bitmap srcBitmap;
    private Path currentPath;
    private Canvas mCanvas;
    private final float DEFAULT_STROKE_WIDTH_IN_DP = 16f;
    /**
     * Instance field initializers run after the View constructor returns, so getContext() already
     * gives the constructor's context here.
     */
    private final float DEFAULT_STROKE_WIDTH = DisplayUtils.dp2Px(getContext(), DEFAULT_STROKE_WIDTH_IN_DP);
    private ArrayList<Path> pathArrayList = new ArrayList<>();
    /**
     * Set only by recycle(), and nothing in this class clears it, so from then on onDraw draws
     * nothing of its own.
     */
    private boolean isRecycled = false;

    public PaintViewSimple(Context context) {
        this(context, null);
    }

    public PaintViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        mCanvas = new Canvas();
    }

    public void setSrcBitmap(String path) {
        Bitmap tmp = BitmapFactory.decodeFile(path);
        // decodeFile yields null when the path cannot be read or decoded; the current image and
        // strokes are then kept unchanged.
        if (tmp == null) {
            return;
        }
        // copy with true gives a mutable ARGB_8888 bitmap; the decoded temporary itself is not
        // kept.
        srcBitmap = tmp.copy(Bitmap.Config.ARGB_8888, true);
        // Clearing the working copy makes the next onDraw rebuild it from the new source at the
        // view's current size; the strokes made on the old image go with it.
        pathArrayList.clear();
        editBitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isRecycled) {
            if (srcBitmap != null) {
                if (editBitmap == null) {
                    // Built lazily here because the view size is known at draw time; the source is
                    // stretched to exactly getWidth() by getHeight(), so a 1000x2000 image in a
                    // 500x500 view loses its aspect ratio.
                    editBitmap = Bitmap.createScaledBitmap(srcBitmap, getWidth(), getHeight(), true);
                    mCanvas.setBitmap(editBitmap);
                }

                canvas.drawBitmap(editBitmap, 0, 0, mPaint);
                // Strokes are drawn into editBitmap through mCanvas, not onto the screen canvas,
                // so they appear when editBitmap is drawn on a later frame; every stored path is
                // drawn again on each frame.
                drawPaths();
            }
        } else {
            super.onDraw(canvas);
        }

    }

    private void drawPaths() {
        for (Path p : pathArrayList) {
            mCanvas.drawPath(p, mPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastX = event.getX();
                mLastY = event.getY();

                currentPath = new Path();
                currentPath.moveTo(mLastX, mLastY);
                pathArrayList.add(currentPath);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float curX = event.getX();
                float curY = event.getY();

                // Moves of 4 px or less on both axes are ignored and mLastX/mLastY stay put, so
                // small jitter adds up until it passes the threshold. From (10,10) to (20,14) the
                // curve gets control point (15,12) and ends at (20,14).
                if (Math.abs(curX - mLastX) > 4 || Math.abs(curY - mLastY) > 4) {
                    float cX = (mLastX + curX) / 2;
                    float cY = (mLastY + curY) / 2;

                    currentPath.quadTo(cX, cY, curX, curY);

                    mLastX = curX;
                    mLastY = curY;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The finished path stays in pathArrayList; only the reference to the gesture in
                // progress is dropped.
                currentPath = null;
                break;

        }
        invalidate();

        // Returning true for ACTION_DOWN keeps the MOVE and UP events of that gesture coming to
        // this view.
        return true;
    }

    public Bitmap getEditBitmap() {
        // Null until the first onDraw after an image is set, and null again after reset,
        // setSrcBitmap or recycle.
        return editBitmap;
    }

    public void reset() {
        pathArrayList.clear();

        // CLEAR mode turns every pixel of the bitmap bound to mCanvas transparent; SRC_OVER is
        // restored right after so later strokes blend normally.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawPaint(mPaint);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        editBitmap = null;
        invalidate();
    }

    public boolean isEdited() {
        // True after any touch-down since the last clear, even a tap with no movement.
        return pathArrayList.size() > 0;
    }

    public void recycle() {
        if (editBitmap != null && !editBitmap.isRecycled()) {
            editBitmap.recycle();
            editBitmap = null;
        }
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
        pathArrayList.clear();
        isRecycled = true;

        // Detaching drops mCanvas's hold on the bitmap that was just recycled.
        mCanvas.setBitmap(null);
        invalidate();
    }

}
