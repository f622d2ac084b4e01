/*
 * Builds a rounded button at construction: a single text label, optionally with a left icon,
 * placed on a rounded background whose fill, border and corner come from XML attributes or from
 * one of three preset style types. The two-argument constructor reads the attributes into fields,
 * lets the preset switch overwrite them, then configures and adds the label and pushes the final
 * values into the background drawable. That last stage runs only when the layout's background is a
 * QMUIRoundButtonDrawable; otherwise the constructor returns before adding the label, so the view
 * stays empty. The one-argument constructor skips all of this.
 */
package com.wellevio.mcgj.android.sdk.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.UIViewTools;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 按钮（描边，实心）
 *{@link  R.styleable#Mcgj_BaseButton}
 */
public class McgjIconButton extends QMUIRoundLinearLayout {
    //按钮类型
    private int styleType;
    //按钮的边框颜色
    private int stroke_color;
    //按钮的背景
    private ColorStateList background;
    //按钮的圆角弧度
    private int round_radius;
    //边框的宽度
    private int stroke_width;
    //文字大小
    private float button_text_size;
    //button的左icon
    private Drawable button_left_res;
    //文字
    private String button_text;
    /**
     * Background drawable of this layout, kept only when it is a QMUIRoundButtonDrawable; it stays
     * null otherwise, and the constructor then stops before building anything.
     */
    private QMUIRoundButtonDrawable qmuiRoundButtonDrawable;

    /**
     * Creates a bare layout with no label, no preset and no styling, because none of the setup in
     * the attribute constructor runs here.
     */
    public McgjIconButton(Context context) {
        super(context);
    }

    /**
     * Order matters: attributes are read first, the preset may overwrite them, and only then are
     * the final values pushed into the drawable, so a preset always wins over XML values for the
     * fields it sets.
     */
    public McgjIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = (context.obtainStyledAttributes(attrs, R.styleable.Mcgj_BaseButton));
        // The default 0 matches no case in the switch below, so the XML colors, radius and stroke
        // are kept as read.
        styleType = typedArray.getInt(R.styleable.Mcgj_BaseButton_button_styleType,0);
        stroke_color = typedArray.getColor(R.styleable.Mcgj_BaseButton_button_stroke_color, 0);
        background = typedArray.getColorStateList(R.styleable.Mcgj_BaseButton_button_bgColor);
        // getDimension returns a float pixel value, which the cast truncates, so 3.7px becomes a
        // 3px radius.
        round_radius = (int) typedArray.getDimension(R.styleable.Mcgj_BaseButton_button_round_radius, 0);
        stroke_width = (int) typedArray.getDimension(R.styleable.Mcgj_BaseButton_button_stroke_width, 0);
        // Stored as pixels; the default 0 later selects a 16sp size instead of this value.
        button_text_size = typedArray.getDimensionPixelSize(R.styleable.Mcgj_BaseButton_button_text_size ,0);
        button_left_res = typedArray.getDrawable(R.styleable.Mcgj_BaseButton_button_left_res);
        button_text = typedArray.getString(R.styleable.Mcgj_BaseButton_button_text);
        // Every attribute is copied into a field before recycling, because the TypedArray must not
        // be read after it is recycled.
        typedArray.recycle();
        // The label exists before the switch so each preset can set its text color.
        TextView textView = new AppCompatTextView(getContext());
        // Cases 1 and 2 use the primary color for the border with solid or white fill; case 3 puts
        // a white border on a white fill with warning-colored text; any other value changes
        // nothing.
        switch (styleType){
            case 1://实心
                background = getResources().getColorStateList(R.color.ui_primary_color_0055FF);
                stroke_color = getResources().getColor(R.color.ui_primary_color_0055FF);
                round_radius = UIViewTools.getDpValue(getContext(),4);
                stroke_width = UIViewTools.getDpValue(getContext(),0.5f);
                textView.setTextColor(ColorStateList.valueOf(Color.WHITE));
                break;
            case 2://描边
                background = ColorStateList.valueOf(Color.WHITE);
                stroke_color = getResources().getColor(R.color.ui_primary_color_0055FF);
                round_radius = UIViewTools.getDpValue(getContext(),4);
                stroke_width = UIViewTools.getDpValue(getContext(),0.5f);
                textView.setTextColor(getResources().getColor(R.color.ui_primary_color_0055FF));
                break;
            case 3 :
                background = ColorStateList.valueOf(Color.WHITE);
                stroke_color = Color.WHITE;
                round_radius = UIViewTools.getDpValue(getContext(),4);
                stroke_width = UIViewTools.getDpValue(getContext(),0.5f);
                textView.setTextColor(getResources().getColor(R.color.ui_warning_color_FF4040));
                break;
        }

        // Without a drawable of this type there is nothing to apply the radius and stroke to.
        if (getBackground() instanceof QMUIRoundButtonDrawable)
            qmuiRoundButtonDrawable = (QMUIRoundButtonDrawable) getBackground();

        // Returning here means no label is added and no padding or gravity is set, so the button
        // shows no text.
        if (qmuiRoundButtonDrawable ==null)
            return;


        //设置文字大小
        if (button_text_size == 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        else
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,button_text_size);

        // Null or empty text leaves the label blank, but it is still added below.
        if (!TextUtils.isEmpty(button_text))
            textView.setText(button_text);



        if (button_left_res != null) {//有左侧icon
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size first.
            button_left_res.setBounds(0, 0, button_left_res.getMinimumWidth(), button_left_res.getMinimumHeight());
            textView.setCompoundDrawables(button_left_res, null, null, null);
            textView.setCompoundDrawablePadding(UIViewTools.getDpValue(getContext(), 4));
        }

        // Wrap-content sizing lets the layout's center gravity place the label in the middle.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(textView,layoutParams);

        //文字居中
        setGravity(Gravity.CENTER);

        // The same 10dp goes on all four sides and replaces any padding given in XML.
        int padding = UIViewTools.getDpValue(getContext(), 10);
        setPadding(padding,padding,padding,padding);
        //背景
        qmuiRoundButtonDrawable.setIsRadiusAdjustBounds(false);
        // The fill may be a preset color list or the value read from the attribute, which can be
        // null when none was given.
        qmuiRoundButtonDrawable.setBgData(background);
        //圆角
        qmuiRoundButtonDrawable.setCornerRadius(round_radius);
        //描边线宽
        qmuiRoundButtonDrawable.setStroke(stroke_width,stroke_color);
    }
}
