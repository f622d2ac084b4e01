/*
 * Builds a rounded button whose background color, stroke, corner radius and text size come either
 * from XML attributes or from one of three preset styles chosen by an integer style type. The
 * two-argument constructor reads the attributes first. It then lets a non-zero preset overwrite
 * them, and applies the result to the round drawable that the superclass installed as the
 * background. The one-argument constructor skips all of this and leaves the superclass defaults.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * Base按钮控件
 */
public class McgjBaseButton extends QMUIRoundButton {
    /**
     * Holds the background drawable once the constructor confirms its type; it stays null when the
     * background is some other drawable.
     */
    private QMUIRoundButtonDrawable qmuiRoundButtonDrawable;

    public McgjBaseButton(Context context) {
        super(context);
    }

    public McgjBaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Mcgj_BaseButton);

        // The style type defaults to 0, which keeps the XML values unchanged.
        int styleType = typedArray.getInt(R.styleable.Mcgj_BaseButton_button_styleType, 0);
        ColorStateList stroke_color = typedArray.getColorStateList(R.styleable.Mcgj_BaseButton_button_stroke_color);
        ColorStateList background = typedArray.getColorStateList(R.styleable.Mcgj_BaseButton_button_bgColor);
        // getDimension returns pixels as a float, and the cast truncates it, so a radius of 5.7px
        // becomes 5.
        int round_radius = (int) typedArray.getDimension(R.styleable.Mcgj_BaseButton_button_round_radius, 0f);
        int stroke_width = (int) typedArray.getDimension(R.styleable.Mcgj_BaseButton_button_stroke_width, 0f);
        // This is stored as a float but read as whole pixels; a result of 0 means the attribute
        // was absent and triggers the 16sp default further down.
        float button_text_size = typedArray.getDimensionPixelSize(R.styleable.Mcgj_BaseButton_button_text_size, 0);

        typedArray.recycle();


        //处理预设样式
        switch (styleType) {
            case 0:
                //使用xml设置的样式
                break;
            // Presets replace whatever the XML gave for background, stroke, radius and width, so
            // those attributes have no effect when the style type is 1, 2 or 3.
            case 1:
                //主色/实底
                background = getResources().getColorStateList(R.color.ui_primary_color_0055FF);
                stroke_color = getResources().getColorStateList(R.color.ui_primary_color_0055FF);
                round_radius = UIViewTools.getDpValue(getContext(), 6);
                stroke_width = UIViewTools.getDpValue(getContext(), 0);
                // The text color is applied here, before the drawable check, so it still takes
                // effect when the method returns early below.
                setTextColor(ColorStateList.valueOf(Color.WHITE));
                break;
            case 2:
                //主色/空心
                background = ColorStateList.valueOf(Color.WHITE);
                stroke_color = getResources().getColorStateList(R.color.ui_primary_color_0055FF);
                round_radius = UIViewTools.getDpValue(getContext(), 6);
                stroke_width = UIViewTools.getDpValue(getContext(), 0);
                setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;

            case 3:
                //报警色/空心
                background = ColorStateList.valueOf(Color.WHITE);
                stroke_color = getResources().getColorStateList(R.color.qmui_config_color_white);
                round_radius = UIViewTools.getDpValue(getContext(), 6);
                stroke_width = UIViewTools.getDpValue(getContext(), 0);
                setTextColor(getResources().getColor(R.color.ui_warning_color_FF4040));
                break;
            default:
                break;
        }


        // If the background is not the library's round drawable, the method returns at the next
        // step, and text size, gravity, padding and drawable styling are all skipped.
        if (getBackground() instanceof QMUIRoundButtonDrawable) {
            qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) getBackground();
        }

        if (qmuiRoundButtonDrawable == null) {
            return;
        }

        if (button_text_size == 0) {
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, button_text_size);
        }
        this.setGravity(Gravity.CENTER);
        int padding = UIViewTools.getDpValue(getContext(), 10);
        this.setPadding(padding, padding, padding, padding);

        // Turns off the drawable's bounds-based radius so that the fixed corner radius set next is
        // the one used.
        qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(false);

        // Background, radius and stroke are all pushed onto the same drawable instance, so later
        // changes to it show on this button.
        qmuiRoundButtonDrawable.setBgData(background);
        qmuiRoundButtonDrawable.setCornerRadius(round_radius);
        qmuiRoundButtonDrawable.setStroke(stroke_width, stroke_color);

    }
}
