/*
 * Draws the image through a circular clip centred in the view, with the radius set by the shorter
 * side, so the corners outside the circle stay undrawn.
 */
package com.lanvitor.watchdog.service.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view clipped to the largest circle that fits it.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw and reset first, so no new Path is allocated per frame.
     */
    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // For a 200 by 100 view, the radius is 50 and the circle sits at (100, 50), leaving 50
        // pixels on each side unpainted.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving before the clip and restoring afterwards keeps the circle from clipping anything
        // drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
