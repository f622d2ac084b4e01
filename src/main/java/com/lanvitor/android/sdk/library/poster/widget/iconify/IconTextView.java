/*
 * A TextView that passes every non-null text through Iconify.compute before it is shown, and
 * registers itself with Iconify.addIcons when it is constructed.
 */
package com.lanvitor.android.sdk.library.poster.widget.iconify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose "{icon-name}" texts are drawn as icons of the icon font.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Skipped in the layout editor preview, where isInEditMode returns true.
        if (!isInEditMode()) {
            Iconify.addIcons(this);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null is passed on unchanged, so TextView treats it as an empty text.
        super.setText(text == null ? null : Iconify.compute(text), type);
    }
}
