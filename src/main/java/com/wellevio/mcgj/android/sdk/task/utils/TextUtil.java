/*
 * Helpers that build styled text for TextViews. A color, an absolute size or a click handler is
 * attached to one character range of a new SpannableStringBuilder. Another helper adds an orange
 * marker asterisk to an existing label. Span errors are caught, so a bad range gives back plain
 * text instead of an exception.
 */
package com.wellevio.mcgj.android.sdk.task.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;

public class TextUtil {
    public static SpannableStringBuilder buildColorString(Context context, int color, String text, int
            start, int end) {
        // start and end are character offsets, and INCLUSIVE_INCLUSIVE lets text inserted at
        // either edge take the color too. If the range lies outside text, setSpan throws, the
        // catch swallows the exception, and the builder comes back unstyled.
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(text);
        try {
            mStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start,
                    end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {

        }
        return mStringBuilder;
    }

    public static SpannableStringBuilder buildSizeString(Context context, int size, String text, int start, int end) {
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(text);
        try {
            // The true flag makes size a dip value, so 14 renders as 14dp rather than 14 pixels.
            mStringBuilder.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {

        }
        return mStringBuilder;
    }

    public static SpannableStringBuilder buidClickString(final Context context, final int color, String text, int start, int end, final ClickableInterface clickableInterface) {
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(text);
        try {
            // The span calls clickableInterface on tap, but a TextView only delivers span clicks
            // once it has a movement method such as LinkMovementMethod.
            mStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    clickableInterface.onClick();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Paints the clickable range in the given color resource and removes the
                    // default link underline.
                    ds.setColor(ContextCompat.getColor(context, color));
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {

        }
        return mStringBuilder;
    }

    public interface ClickableInterface {
        void onClick();
    }

    /**
     * Ends a label with an orange superscript asterisk; for example, "Name" becomes "Name *" with
     * start 5 and end 6. Text that already ends in '*' is styled as it is, and empty text is left
     * untouched.
     */
    public static void changeTextColor(Context context, TextView view) {
        String Text = view.getText().toString();
        if (TextUtils.isEmpty(Text)) {
            return;
        }
        if (Text.length() > 0) {
            if (Text.charAt(Text.length() - 1) != '*')
                Text = Text + " *";
        }
        // lastIndexOf finds the trailing asterisk, so only that final character is styled even
        // when earlier asterisks exist.
        int start = Text.lastIndexOf("*");
        int end = Text.length();

        if (!TextUtils.isEmpty(Text) && start < end) {
            SpannableString spanString = new SpannableString(Text);
            try {
                spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_common_orange)), start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanString.setSpan(new SuperscriptSpan(), start, end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {

            }
            view.setText(spanString);
        }


    }

    /**
     * 改变TextView字体
     */
    public static void setTypeface(Typeface tv, TextView... textViews) {
        // Applies one Typeface to every view passed; with no views the loop does nothing.
        for (TextView textView : textViews) {
            textView.setTypeface(tv);
        }
    }

}
