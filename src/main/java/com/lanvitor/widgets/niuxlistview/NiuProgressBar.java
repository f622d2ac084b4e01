/*
 * Draws a bitmap stretched over the whole view with a stroked arc on top. In progressing mode the
 * arc sweeps clockwise from the top in proportion to mProgress. In rotating mode a fixed
 * 240-degree arc has its start angle advanced by a Timer. onDraw calls postInvalidate after every
 * frame, so the view keeps redrawing and new progress or angles show up without an explicit
 * invalidate. The timer runs only in rotating mode; it is stopped on detach and restarted on
 * attach.
 */
package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class NiuProgressBar extends View {
    /** 进度条模式，根据进度条状态渲染 */
    public static final int MODE_PROGRESSING = 1;
    /** 加载模式，中途线条旋转 */
    public static final int MODE_ROTATING = 2;
    private Bitmap niu;
    private Paint mPaint;
    /** 当前进度 */
    private int mProgress;
    /** 当前线条旋转角度 */
    private int mDegree;
    /** 当前状态 */
    private int mMode;
    private Timer mTimer;

    public NiuProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiuProgressBar(Context context) {
        this(context, null);
    }

    public NiuProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgress = 0;
        // Canvas arc angles put -90 degrees at the top of the circle, so both modes start drawing
        // there.
        mDegree = -90;
        mMode = MODE_PROGRESSING;
        BitmapDrawable d=(BitmapDrawable)context.getResources().getDrawable( R.drawable.ic_refresh_icon );
        niu = d.getBitmap();
        mPaint.setColor(context.getResources().getColor(R.color.niuprogressbar_styled_color));
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mMode) {
            case MODE_PROGRESSING:
                canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                // The oval is inset 3px, the stroke width, so the stroke stays inside the view.
                // Multiplying before dividing keeps precision: progress 25 gives a sweep of
                // 25*360/100 = 90 degrees.
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth()-3, getMeasuredHeight()-3), -90, mProgress*360/100, false, mPaint);
                break;
            case MODE_ROTATING:
                canvas.drawBitmap(niu, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight()), mPaint);
                canvas.drawArc(new RectF(3, 3, getMeasuredWidth()-3, getMeasuredHeight()-3), mDegree, 240, false, mPaint);
                break;
            default:
                break;
        }
        // Requesting another draw from inside onDraw makes the view redraw continuously, which is
        // how mDegree changes from the timer thread reach the screen.
        postInvalidate();
    }

    /**
     * 设置进度
     *
     * @param progress 进度，超出0到100的值会被截断
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > 100) {
            mProgress = 100;
        } else {
            mProgress = progress;
        }
    }

    /**
     * 设置当前进度条状态
     */
    public void setMode(int mode) {
        if (mode != MODE_PROGRESSING && mode != MODE_ROTATING) {
            throw new RuntimeException("the mode of NiuProgressBar can not be " + mode);
        }
        // Setting the current mode again does nothing, so a second timer is never started.
        if (mode != mMode) {
            mMode = mode;
            if (MODE_ROTATING == mMode) {
                if (mTimer == null) {
                    mDegree = -90;
                    startTimer();
                }
            } else {
                stopTimer();
            }
        }
    }

    private void startTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each 50 ms tick moves the start angle 18 degrees, one full turn per second. The
                // modulo wraps 342 + 18 to 0.
                mDegree = (mDegree + 18) % 360;
            }
        }, 0, 50);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached while rotating gets its timer back on reattach, keeping the last angle
        // instead of resetting to -90.
        if (MODE_ROTATING == mMode && mTimer == null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops ticking once the view has left the window.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
