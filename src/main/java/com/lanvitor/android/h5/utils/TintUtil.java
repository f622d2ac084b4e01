/*
 * Recolors views by tinting drawables with DrawableCompat: a TextView gets a new text color and
 * tinted compound drawables, and an ImageView gets a tinted image. setChildrenTint walks a whole
 * layout, including the layout itself, and applies setViewTint to each view. A view that throws is
 * logged and skipped, so one failure does not stop the rest of the tree.
 */
package com.lanvitor.android.h5.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TintUtil {

    public static void setChildrenTint(ViewGroup layout, @ColorInt int nextColor) {
        // ViewIterable returns the root first and then every descendant in depth-first pre-order,
        // so nested TextViews and ImageViews are reached too.
        for (View view : ViewIterable.create(layout)) {
            try {
                setViewTint(view, nextColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setViewTint(View view, @ColorInt int nextColor) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(nextColor);
            Drawable[] drawables = textView.getCompoundDrawables();
            boolean wrapped = false;
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    Drawable d = DrawableCompat.wrap(drawables[i]);
                    // DrawableCompat.wrap can return the same object it was given, so this flag
                    // becomes true only when at least one slot got a new wrapper.
                    wrapped |= d != drawables[i];
                    drawables[i] = d;
                    DrawableCompat.setTint(drawables[i], nextColor);
                }
            }
            // The array always holds start, top, end and bottom slots. Null slots stay empty, and
            // bounds reset to each drawable's intrinsic size. Only new wrappers are set back: setting
            // them lays the view out again, and the title bar tints on every layout pass.
            if (wrapped) textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawables[0],
                    drawables[1],
                    drawables[2],
                    drawables[3]);
        } else if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            if (d != null) {
                // The wrapper replaces the view's image, so the view draws the tinted object and
                // not the unwrapped original.
                d = DrawableCompat.wrap(((ImageView) view).getDrawable());
                ((ImageView) view).setImageDrawable(d);
                DrawableCompat.setTint(d, nextColor);
            }
        }
    }

    /**
     * Loads the resource through the view's own context, wraps it and tints it, so each call
     * yields a new tinted drawable for that ImageView.
     */
    public static void setImageWithTint(ImageView im, @DrawableRes int res, @ColorInt int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(im.getContext(), res));
        im.setImageDrawable(drawable);
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * The class only holds static helpers, and even a reflective call to this constructor fails.
     */
    private TintUtil() {
        throw new UnsupportedOperationException();
    }
}
