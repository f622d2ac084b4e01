/*
 * Draws a radar chart from four parallel lists, one entry per axis, that compareType only ever
 * appends to. onDraw skips drawing below three axes. Otherwise it paints the background polygon,
 * the rings, the spokes and optional axis dots, then the first and second value polygons, an
 * optional centre dot and the labels. mRotation is shared state: every point goes through
 * axisAngle, and touch dragging and flinging change it, so a redraw turns everything together.
 * Config setters do not redraw; only setConfig and compareType call invalidate.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view.radarchart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar (spider) chart comparing two cars: one axis per type, maxLevel rings, and a filled
 * polygon for each car's values, the first in fillColor and the second in secondFillColor. Axis 0
 * points up; the others follow clockwise. When canScroll is on, a drag turns the chart around its
 * centre, and with canFling it keeps turning a little after the finger lifts.
 */
public class RadarChartView extends View {

    /**
     * Index i of each list belongs to the same axis, and compareType keeps the four lists the same
     * length.
     */
    private final List<String> mTypeNames = new ArrayList<>();
    private final List<Integer> mFirstValues = new ArrayList<>();
    private final List<Integer> mSecondValues = new ArrayList<>();
    private final List<Integer> mMaxValues = new ArrayList<>();

    private Config mConfig = new Config();
    /**
     * One Paint serves every shape, so each drawing step sets its own style, colour, alpha and
     * stroke width first.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared scratch path that polygon() resets and refills before each drawPath.
     */
    private final Path mPath = new Path();

    /**
     * Turn of the whole chart in degrees, changed by dragging.
     */
    private float mRotation;
    /**
     * Finger angle in degrees (atan2 convention) and event time in ms from the last touch event.
     * The velocity is degrees per ms from the last move.
     */
    private float mLastTouchAngle;
    private long mLastTouchTime;
    private float mAngularVelocity;
    private ValueAnimator mFlingAnimator;

    public RadarChartView(Context context) {
        super(context);
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one axis with both cars' values; a value is drawn as its share of maxValue.
     */
    public void compareType(String typeName, int value, int secondValue, int maxValue) {
        // Appending adds an axis and respaces all axes evenly at the next draw.
        mTypeNames.add(typeName);
        mFirstValues.add(value);
        mSecondValues.add(secondValue);
        mMaxValues.add(maxValue);
        invalidate();
    }

    public void setConfig(Config config) {
        mConfig = config;
        invalidate();
    }

    public Config getConfig() {
        return mConfig;
    }

    /**
     * Example: with 5 axes and no rotation, axis 2 sits at 144 degrees.
     */
    private float axisAngle(int index, int count) {
        // degrees clockwise from the top
        return mRotation + 360f * index / count;
    }

    private float pointX(float cx, float r, float angle) {
        // Sine for x and minus cosine for y (screen y grows downward). So 0 degrees is straight up
        // and 90 degrees points right.
        return (float) (cx + r * Math.sin(Math.toRadians(angle)));
    }

    private float pointY(float cy, float r, float angle) {
        return (float) (cy - r * Math.cos(Math.toRadians(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTypeNames.size();
        // A polygon needs three corners, so one or two axes draw nothing at all.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A radius of 0 or less falls back to half the smaller side, so the outer ring reaches the
        // nearer pair of edges.
        float radius = mConfig.radius > 0 ? mConfig.radius : Math.min(cx, cy);
        // A maxLevel below 1 is treated as 1, which keeps the ring division from dividing by zero.
        int levels = Math.max(1, mConfig.maxLevel);

        // rings, filled with the background colour and outlined in white
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mConfig.backgroundColor);
        polygon(cx, cy, radius, count, null);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.WHITE);
        for (int level = 1; level <= levels; level++) {
            // Example: radius 90 and 3 levels give rings at 30, 60 and 90.
            polygon(cx, cy, radius * level / levels, count, null);
            canvas.drawPath(mPath, mPaint);
        }
        for (int i = 0; i < count; i++) {
            float angle = axisAngle(i, count);
            canvas.drawLine(cx, cy, pointX(cx, radius, angle), pointY(cy, radius, angle), mPaint);
        }
        // Axis dots reuse the white colour left by the spokes and sit on the outer ring.
        if (mConfig.pointRadius > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                float angle = axisAngle(i, count);
                canvas.drawCircle(pointX(cx, radius, angle), pointY(cy, radius, angle), mConfig.pointRadius, mPaint);
            }
        }

        drawValues(canvas, cx, cy, radius, count, mFirstValues, mConfig.fillColor);
        // The second car is drawn after the first, so it covers the first where they overlap.
        drawValues(canvas, cx, cy, radius, count, mSecondValues, mConfig.secondFillColor);

        if (mConfig.centerPointRadius > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, mConfig.centerPointRadius, mPaint);
        }

        if (mConfig.textSize > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mConfig.textColor);
            mPaint.setTextSize(mConfig.textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                float angle = axisAngle(i, count);
                float x = pointX(cx, radius, angle);
                float y = pointY(cy, radius, angle);
                double sin = Math.sin(Math.toRadians(angle));
                double cos = Math.cos(Math.toRadians(angle));
                // Labels near the vertical (|sin| <= 0.1) stay centred. Others shift right or left
                // by their margin. Example: with 4 axes, axis 1 at 90 degrees has sin 1 and cos 0,
                // so only x moves, by rightTextMargin.
                x += sin > 0.1 ? mConfig.rightTextMargin : (sin < -0.1 ? -mConfig.leftTextMargin : 0);
                // Text is drawn from its baseline, so labels below the centre also move down by
                // textSize to clear the ring.
                y += cos > 0.1 ? -mConfig.topTextMargin : (cos < -0.1 ? mConfig.bottomTextMargin + mConfig.textSize : 0);
                canvas.drawText(mTypeNames.get(i), x, y, mPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, float cx, float cy, float radius, int count, List<Integer> values, int color) {
        polygon(cx, cy, radius, count, values);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        // setColor has just reset alpha to the colour's own. Example: 0x80ff7f00 has alpha 128,
        // and a valueBackgroundAlpha of 0.5 gives a fill alpha of 64.
        mPaint.setAlpha((int) (Color.alpha(color) * mConfig.valueBackgroundAlpha));
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        // The outline is always fully opaque, whatever alpha the colour carries.
        mPaint.setAlpha(255);
        mPaint.setStrokeWidth(mConfig.valueLineSize);
        canvas.drawPath(mPath, mPaint);
        if (mConfig.valuePointRadius > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                float r = valueRadius(radius, values, i);
                float angle = axisAngle(i, count);
                canvas.drawCircle(pointX(cx, r, angle), pointY(cy, r, angle), mConfig.valuePointRadius, mPaint);
            }
        }
    }

    private float valueRadius(float radius, List<Integer> values, int index) {
        // Values are clamped to 0..max, and a max of 0 or less puts the point at the centre.
        // Example: radius 90, value 30, max 60 gives 45; a value of 80 is capped at 90.
        int max = mMaxValues.get(index);
        if (max <= 0) {
            return 0;
        }
        return radius * Math.max(0, Math.min(values.get(index), max)) / max;
    }

    /**
     * Puts into mPath the polygon through the axes at radius r, or at each value's share of r.
     */
    private void polygon(float cx, float cy, float r, int count, List<Integer> values) {
        mPath.reset();
        for (int i = 0; i < count; i++) {
            float pointRadius = values == null ? r : valueRadius(r, values, i);
            float angle = axisAngle(i, count);
            float x = pointX(cx, pointRadius, angle);
            float y = pointY(cy, pointRadius, angle);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }

    private float touchAngle(MotionEvent event) {
        // atan2(dx, -dy) measures clockwise from straight up, matching axisAngle. Results run from
        // -180 to 180; a touch directly right of centre gives 90.
        return (float) Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling on, every touch event is consumed (the method returns true), so the
        // default handling does not run.
        if (!mConfig.canScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mFlingAnimator != null) {
                    // Cancelling a running fling lets the finger take hold of the chart where it
                    // is.
                    mFlingAnimator.cancel();
                }
                mLastTouchAngle = touchAngle(event);
                mLastTouchTime = event.getEventTime();
                mAngularVelocity = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float angle = touchAngle(event);
                float delta = angle - mLastTouchAngle;
                // crossing the bottom of the circle wraps the angle around
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                long time = event.getEventTime();
                // Two events with the same timestamp would divide by zero, so the previous
                // velocity is kept.
                if (time > mLastTouchTime) {
                    mAngularVelocity = delta / (time - mLastTouchTime);
                }
                mRotation += delta;
                mLastTouchAngle = angle;
                mLastTouchTime = time;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The fling uses the velocity from the last move step only.
                if (mConfig.canFling && mAngularVelocity != 0) {
                    fling(mAngularVelocity);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps turning for a while after a drag, slowing down from the drag's speed (degrees/ms).
     */
    private void fling(float velocity) {
        final float start = mRotation;
        final long duration = 600;
        // Under a decelerating curve the total turn is taken as half of speed times duration.
        // Example: 0.3 degrees/ms over 600 ms turns 90 degrees.
        final float distance = velocity * duration / 2;
        mFlingAnimator = ValueAnimator.ofFloat(0f, 1f);
        mFlingAnimator.setDuration(duration);
        mFlingAnimator.setInterpolator(new DecelerateInterpolator());
        mFlingAnimator.addUpdateListener(animation -> {
            // Each frame sets the rotation from the fixed start rather than adding to it.
            // mRotation is never wrapped to 0..360, which the trigonometry tolerates.
            mRotation = start + distance * (float) animation.getAnimatedValue();
            invalidate();
        });
        mFlingAnimator.start();
    }

    /**
     * Settings of the chart; sizes and margins in pixels, colours as ARGB.
     */
    public static class Config {
        /**
         * Zero for any radius or for textSize means that element is not drawn. The one exception
         * is radius, where zero means fit to the view.
         */
        private int maxLevel = 3;
        private float centerPointRadius;
        private float radius;
        /**
         * Both default fills carry alpha 0x80 (half opacity) before valueBackgroundAlpha scales
         * them.
         */
        private int fillColor = 0x80ff7f00;
        private int secondFillColor = 0x80004cff;
        private float valueLineSize = 1;
        private float valuePointRadius;
        private int backgroundColor = 0xffededf0;
        private int textColor = Color.DKGRAY;
        private float textSize;
        private float topTextMargin;
        private float leftTextMargin;
        private float rightTextMargin;
        private float bottomTextMargin;
        /**
         * Dragging, and therefore flinging, is off by default.
         */
        private boolean canScroll;
        private boolean canFling;
        /**
         * Multiplies the fill colour's own alpha; 1 keeps it unchanged.
         */
        private float valueBackgroundAlpha = 1f;
        private float pointRadius;

        /**
         * Setters return this for chaining. Changes made through getConfig appear only at the next
         * redraw, because the setters do not invalidate.
         */
        public Config setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
            return this;
        }

        public Config setCenterPointRadius(float centerPointRadius) {
            this.centerPointRadius = centerPointRadius;
            return this;
        }

        public Config setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Config setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Config setSecondFillColor(int secondFillColor) {
            this.secondFillColor = secondFillColor;
            return this;
        }

        public Config setValueLineSize(float valueLineSize) {
            this.valueLineSize = valueLineSize;
            return this;
        }

        public Config setValuePointRadius(float valuePointRadius) {
            this.valuePointRadius = valuePointRadius;
            return this;
        }

        public Config setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Config setTopTextMargin(float topTextMargin) {
            this.topTextMargin = topTextMargin;
            return this;
        }

        public Config setLeftTextMargin(float leftTextMargin) {
            this.leftTextMargin = leftTextMargin;
            return this;
        }

        public Config setRightTextMargin(float rightTextMargin) {
            this.rightTextMargin = rightTextMargin;
            return this;
        }

        public Config setBottomTextMargin(float bottomTextMargin) {
            this.bottomTextMargin = bottomTextMargin;
            return this;
        }

        public Config setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
            return this;
        }

        public Config setCanFling(boolean canFling) {
            this.canFling = canFling;
            return this;
        }

        public Config setValueBackgroundAlpha(float valueBackgroundAlpha) {
            this.valueBackgroundAlpha = valueBackgroundAlpha;
            return this;
        }

        public Config setPointRadius(float pointRadius) {
            this.pointRadius = pointRadius;
            return this;
        }
    }
}
