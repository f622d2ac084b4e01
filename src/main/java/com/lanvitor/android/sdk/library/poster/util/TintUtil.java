/*
 * Recolours text and icons: setChildrenTint walks root and every descendant in pre-order via
 * ViewIterable and tints each TextView with one colour and each ImageView with another.
 */
package com.lanvitor.android.sdk.library.poster.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TintUtil {

    private TintUtil() {
        throw new UnsupportedOperationException();
    }

    public static void setChildrenTint(@NonNull View root, @ColorInt int tvColor, @ColorInt int ivColor) {
        for (View view : ViewIterable.create(root)) {
            try {
                // Subclasses of TextView such as Button and EditText take the text branch.
                if (view instanceof TextView) {
                    setTextViewTint((TextView) view, tvColor);
                } else if (view instanceof ImageView) {
                    setImageViewTint((ImageView) view, ivColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTextViewTint(TextView tv, @ColorInt int colorInt) {
        tv.setTextColor(colorInt);
        Drawable[] drawable = tv.getCompoundDrawables();
        for (int i = 0; i < drawable.length; i++) {
            if (drawable[i] != null) {
                // mutate gives the wrapped drawable its own state, so the tint does not spread to
                // other users of the same resource.
                drawable[i] = DrawableCompat.wrap(drawable[i]).mutate();
                DrawableCompat.setTint(drawable[i], colorInt);
            }
        }

        // getCompoundDrawables returns left, top, right, bottom, so indices 0 to 3 put each
        // drawable back on its side.
        tv.setCompoundDrawables(drawable[0], drawable[1], drawable[2], drawable[3]);
    }

    public static void setImageViewTint(ImageView iv, @ColorInt int colorInt) {
        Drawable oldDrawable = iv.getDrawable();

        if (oldDrawable != null) {
            Drawable newDrawable = DrawableCompat.wrap(oldDrawable).mutate();
            iv.setImageDrawable(newDrawable);
            DrawableCompat.setTint(newDrawable, colorInt);
        }
    }

}
