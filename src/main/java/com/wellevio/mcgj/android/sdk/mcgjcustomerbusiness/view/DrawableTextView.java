/*
 * A TextView that centres its text together with a left or right compound drawable by shifting the
 * canvas sideways before the normal drawing. It has only the attribute-set constructor, so it is
 * created from XML.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        final Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            // When both a left and a right drawable are set, only the left one is measured.
            if (drawables[0] != null) {
                // 整个控件内容的宽度，包括了icon,textsize,drawablepadding三部分的宽度
                float textWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + drawables[0].getIntrinsicWidth();

                // 通过平移画布的方式，使视图居中
                canvas.translate((getWidth() - textWidth) / 2, 0);
            } else if (drawables[2] != null) {
                // 左边开始全部到文本右边之间的宽度
                float textWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + drawables[2].getIntrinsicWidth();

                // 通过平移画布的方式，使视图居中
                canvas.translate(-(getWidth() - textWidth) / 2, 0);
            }
        }
        // With no left or right drawable, the text is drawn without any shift.
        super.onDraw(canvas);
    }
}
