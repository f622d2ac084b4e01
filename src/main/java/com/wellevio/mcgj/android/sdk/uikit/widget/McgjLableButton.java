/*
 * Applies one of two preset looks to a text view, chosen by a style type read once from XML
 * attributes at construction: type 1 sets a caption color with an icon on the right, type 2 sets a
 * 14sp primary-colored text, and any other value keeps the XML styling.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;

/**
 * 标签的按钮（更多）
 */
public class McgjLableButton extends AppCompatTextView {

    /**
     * Read only in the constructor; later changes would have no effect.
     */
    private int styleType;

    /**
     * Applies no preset, because the style type is read only in the attribute constructor.
     */
    public McgjLableButton(Context context) {
        super(context);
    }

    public McgjLableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = (context.obtainStyledAttributes(attrs, R.styleable.Mcgj_LableButton));
        // The default 0 matches neither case, leaving the view as styled in XML.
        styleType = typedArray.getInt(R.styleable.Mcgj_BaseButton_button_styleType, 0);
        typedArray.recycle();
        switch (styleType){
            case 1:
                setTextColor(getResources().getColor(R.color.ui_text_caption_color_8D8E99));
                Drawable drawable = getResources().getDrawable(R.drawable.ui_icon_left_arrow);

                // Bounds are required by setCompoundDrawables, so the icon is sized to its minimum
                // width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setCompoundDrawables(null, null, drawable, null);

                setCompoundDrawablePadding(UIViewTools.getDpValue(getContext(),4));
                break;
            // Text size and color change here, but no drawable is added.
            case 2:
                setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
        }
    }
}
