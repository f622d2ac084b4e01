/*
 * Switches a tab TextView between a selected and an unselected look. Each method sets the text
 * color, fake bold and a bottom compound drawable, so calling one undoes the other.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class McgjTabTextViewUtils {
    public static void setupTextViewBottomBlueLine(@NonNull Context context, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mcgj_textview_bottom_blue_line);
        // setCompoundDrawables uses the bounds as given, so they must be set first or the line is
        // not drawn; here they take the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_title_color_1B1C33));
        textView.getPaint().setFakeBoldText(true);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public static void setupTextViewBottomNullLine(@NonNull Context context, TextView textView) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mcgj_textview_bottom_null_line);
        // Zero width and 4dp height, e.g. 12 px at density 3.
        drawable.setBounds(0, 0, 0, QMUIDisplayHelper.dp2px(context, 4));
        textView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_body_color_5E5E66));
        textView.getPaint().setFakeBoldText(false);
        textView.setCompoundDrawables(null, null, null, drawable);
    }
}
