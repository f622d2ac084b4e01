/*
 * Image view that clips everything it draws to a rounded rectangle covering the whole view, with a
 * corner radius of 20 pixels unless setRadius changes it.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView
{
    private int     radius;

    public RoundImageView(Context context)
    {
        this( context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs)
    {
        this( context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        radius = 20;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(r, radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, because only drawing done after clipPath is
        // cut to the rounded outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
