/*
 * Measures and draws its characters with a copy of the line's paint set to its own text size, so
 * the line's paint is left untouched. draw picks a band to centre in, either the line's own top to
 * bottom or a band of lineSize centred inside it. It then places the baseline so the text's
 * ascent-to-descent midpoint sits at the middle of that band.
 */
package com.wellevio.android.sdk.chdeallib.utils.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Draws its text at its own size, centred vertically on the line. The size is in dp when dip is true,
 * else in px; a second size, when given, is the line height it centres in.
 */
public class VerticalCenterSpan extends ReplacementSpan {
    private final float textSize;
    private final float lineSize;

    public VerticalCenterSpan(int size, boolean dip) {
        this(size, dip, 0, false);
    }

    public VerticalCenterSpan(int size, boolean dip, int size2, boolean dip2) {
        this.textSize = toPx(size, dip);
        // Zero means no fixed line height, so draw uses the line's own top and bottom.
        this.lineSize = size2 > 0 ? toPx(size2, dip2) : 0;
    }

    private static float toPx(int size, boolean dip) {
        // The dp conversion uses the system display metrics, not those of a particular context.
        return dip ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics()) : size;
    }

    private TextPaint paintFor(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paintFor(paint).measureText(text.subSequence(start, end).toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = paintFor(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        float lineTop = lineSize > 0 ? (top + bottom - lineSize) / 2f : top;
        float lineBottom = lineSize > 0 ? lineTop + lineSize : bottom;
        // Ascent is negative, so ascent -30 and descent 8 in a band from 0 to 60 give a baseline
        // of 30 - (-22)/2 = 41.
        float baseline = (lineTop + lineBottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text.subSequence(start, end).toString(), x, baseline, textPaint);
    }
}
