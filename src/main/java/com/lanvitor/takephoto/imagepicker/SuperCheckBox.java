package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The picker grid's selection box. A tap toggles it first and then calls its click listener, so
 * the listener can toggle it back when the selection is not allowed.
 */
public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
