/*
 * Clips whatever the image view draws to a rounded rectangle that fills the view, with a 6 dp
 * corner radius converted to pixels once, at construction.
 */
package com.melrenia.wellevio.authsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is clipped to rounded corners (6 dp).
 */
public class AuthRoundImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public AuthRoundImageView(Context context) {
        this(context, null);
    }

    public AuthRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts dp to px: at a density of 3 the radius is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so size changes need no extra
        // handling; save and restore keep the clip from reaching later drawing on the same canvas.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
