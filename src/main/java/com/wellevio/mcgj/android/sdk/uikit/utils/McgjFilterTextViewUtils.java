/*
 * Styles a filter TextView for two states: an up arrow and blue text when the filter can be
 * clicked to commit, or a down arrow and dark title text otherwise, shortening long labels first.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.uikit.R;

public class McgjFilterTextViewUtils {
    /**
     * 设置当前筛选条件的状态： 可用点击， 不可用点击
     *
     * @param isAvailableCommitOnClick true: 箭头向上  可用点击  false: 箭头向下  不可点击
     */
    public static void setCurrentFilterViewStatus(@NonNull Context context, TextView textView, String displayText, boolean isAvailableCommitOnClick) {
        if (null == textView) {
            return;
        }
        Drawable drawable;
        // An empty displayText leaves the current text unchanged; only the arrow and the color
        // change.
        if (!TextUtils.isEmpty(displayText)) {
            textView.setText(subContent(displayText));
        }

        if (isAvailableCommitOnClick) {
            drawable = ContextCompat.getDrawable(context, R.drawable.mcgj_textview_filter_select_up);
            textView.setTextColor(ContextCompat.getColor(context, R.color.ui_theme_color_0055FF));
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.mcgj_textview_filter_select_down);
            textView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_title_color_1B1C33));
        }
        // The IntrinsicBounds variant sizes the arrow from the drawable itself, so no setBounds
        // call is needed.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private static String subContent(String displayText) {
        if (!TextUtils.isEmpty(displayText)) {
            // Keeps the first 4 chars plus an ellipsis: "Location" becomes "Loca…", while "Area"
            // (exactly 4) stays whole.
            if (displayText.length() > 4) {
                return displayText.substring(0, 4) + "…";
            }
        }

        return displayText;
    }
}
