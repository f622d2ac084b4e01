/*
 * Shrinks this TextView's text size so that the widest line of its text fits the width it is
 * given, searching between a minimum and a maximum pixel size. The constructor converts the
 * default sp bounds to pixels. It then takes the minimum from the minTextSize attribute and raises
 * the maximum to the XML text size. refitText runs the search, applies the fitted size and returns
 * the width the text needs. It runs when the text changes, when the width changes, and from
 * onMeasure when the width is not exact, where its result becomes the measured width.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;

public class AutoscaleTextView extends TextView {

    /**
     * Scratch paint that is re-copied from the view's paint before each search, so trial sizes are
     * measured without changing the paint the view draws with.
     */
    private Paint mTestPaint;

    /**
     * These bounds stay in sp only until the constructor converts them to pixels; at a density of
     * 2, for example, 10 and 18 become 20 and 36 px.
     */
    private int minTextSize = 10;
    private int maxTextSize = 18;

    public AutoscaleTextView(Context context) {
        this(context, null);
    }

    public AutoscaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoscaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        minTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minTextSize, dm));
        maxTextSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, dm));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoscaleTextView);
        minTextSize = typedArray.getDimensionPixelSize(R.styleable.AutoscaleTextView_minTextSize, minTextSize);

        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());

        int textSize = (int) getTextSize();
        // The XML text size becomes the upper bound only when it is above the minimum; for
        // example, 48 px with a 20 px minimum gives a 48 px maximum, and otherwise the converted
        // 18 sp stays.
        if (textSize > minTextSize) maxTextSize = textSize;
        typedArray.recycle();
    }

    private int refitText(String originalText, int maxViewWidth) {
        int resultWidth;

        if (maxViewWidth > 0) {
            // Padding holds no text, so the search fits only against the content width.
            final int targetWidth = maxViewWidth - this.getPaddingLeft() - this.getPaddingRight();

            float hi = maxTextSize;
            float lo = minTextSize;
            final float threshold = 0.2f; // How close we have to be

            mTestPaint.set(this.getPaint());

            String longestLineText = originalText;

            String[] lines = originalText.split("\n");
            if (lines.length == 1) {
                longestLineText = originalText;
            } else {
                // Fit against the widest non-empty line
                float maxw = 0;
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    if (line == null || line.length() <= 0) continue;

                    float cw = mTestPaint.measureText(line);
                    if (cw > maxw) {
                        maxw = cw;
                        longestLineText = lines[i];
                    }
                }
            }

            // Binary search on size: a size whose width reaches the target becomes the new upper
            // bound, and any other becomes the lower bound. A 20 to 36 px range takes seven
            // halvings to drop under 0.2 px.
            while ((hi - lo) > threshold) {
                final float size = (hi + lo) / 2f;
                mTestPaint.setTextSize(size);
                if (mTestPaint.measureText(longestLineText) >= targetWidth)
                    hi = size; // too big
                else
                    lo = size; // too small
            }

            // lo is the largest tried size that fit, so it is applied. The width is then measured
            // at hi, the smallest size that did not fit, which gives a slightly generous required
            // width.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
            mTestPaint.setTextSize(hi);

            float textWidth = mTestPaint.measureText(longestLineText);
            int needViewWith = (int) (textWidth + getPaddingLeft() + getPaddingRight());

            // The required width is capped at the offered width. A zero or negative offered width
            // skips the search and reports 0.
            resultWidth = needViewWith > maxViewWidth ? maxViewWidth : needViewWith;

        } else {
            resultWidth = 0;
        }

        return resultWidth;
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            String text = getText().toString();
            refitText(text, w);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // The height from the default measure is kept, and only the width is replaced.
        int w = getMeasureWidth(widthMeasureSpec);
        setMeasuredDimension(w, height);
    }

    private int getMeasureWidth(int widthMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int result = widthSize;

        // An exact width is used as given. Otherwise refitText computes the text's own width
        // bounded by the spec size, and AT_MOST caps it again.
        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else {
            String text = getText().toString();
            result = refitText(text, widthSize);

            if (widthMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, widthSize);
            }
        }
        return result;
    }
}
