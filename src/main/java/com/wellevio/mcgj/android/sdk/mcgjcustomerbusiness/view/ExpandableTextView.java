/*
 * Shows text cut to a few lines, ending in "..." and a tappable hint, while shrunk, and the whole
 * text while expanded. Every setText stores the given text in origText and displays what buildText
 * makes of it. Size changes and toggle rebuild through super.setText, so origText is never
 * replaced by the cut version. buildText measures with StaticLayout at the width from
 * updateForRecyclerView, or else the view's own width minus padding. A tap on the hint expands the
 * text through toggle; a tap on the expanded view shrinks it when the toggle is enabled, and the
 * listener hears of each change.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is cut to a few lines with a "more" hint at the end while shrunk. Tapping the hint
 * expands it; with the toggle enabled, tapping the expanded text shrinks it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * The two values currState takes; buildText cuts only in STATE_SHRINK.
     */
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final String ELLIPSIS = "...";

    /**
     * The full text last passed to setText, or "" for null. buildText always cuts from this, never
     * from what is shown.
     */
    private CharSequence origText = "";
    /**
     * updateForRecyclerView sets this directly, without calling the expand listener.
     */
    private int currState = STATE_SHRINK;
    /**
     * The setters here only store values; they show on the next setText, width change or toggle.
     */
    private int maxLinesOnShrink = 2;
    private String toExpandHint = "more";
    private int toExpandHintColor = Color.BLUE;
    /**
     * Applied as the hint's background each time the span is drawn, not only while pressed; 0 is
     * fully transparent.
     */
    private int toExpandHintColorBgPressed = 0;
    private boolean toggleEnable = true;
    /**
     * Width from updateForRecyclerView; once above 0 it is used instead of getWidth() for every
     * later cut.
     */
    private int layoutWidth;
    private OnExpandListener expandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a movement method the ClickableSpan on the hint would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While shrunk, a tap on the text outside the hint does nothing; only the hint's
                // span expands it.
                if (toggleEnable && currState == STATE_EXPAND) {
                    toggle();
                }
            }
        });
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setMaxLinesOnShrink(int maxLinesOnShrink) {
        this.maxLinesOnShrink = maxLinesOnShrink;
    }

    public void setToExpandHint(String toExpandHint) {
        this.toExpandHint = toExpandHint;
    }

    public void setToExpandHintColor(int color) {
        this.toExpandHintColor = color;
    }

    public void setToExpandHintColorBgPressed(int color) {
        this.toExpandHintColorBgPressed = color;
    }

    public void setToggleEnable(boolean toggleEnable) {
        this.toggleEnable = toggleEnable;
    }

    public int getExpandState() {
        return currState;
    }

    /**
     * Shows the text in the given state, cut for the given width (the width the view will have in
     * a recycled row, known before it is laid out).
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        // Both fields are set before setText, because setText builds the text from them right
        // away.
        layoutWidth = futureTextViewWidth;
        currState = expandState;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The type argument is ignored, and the text is always shown as SPANNABLE so the hint's
        // span works.
        origText = text == null ? "" : text;
        super.setText(buildText(), BufferType.SPANNABLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cut the text again for the new width: text set before the first layout had none.
        if (w != oldw) {
            // Uses super.setText so that origText keeps the full text instead of the cut one.
            super.setText(buildText(), BufferType.SPANNABLE);
        }
    }

    private void toggle() {
        // The state flips before the rebuild, and the listener is told only after the new text is
        // set.
        currState = currState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        super.setText(buildText(), BufferType.SPANNABLE);
        if (expandListener != null) {
            if (currState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    private CharSequence buildText() {
        // Returns the text unchanged when it is empty or expanded, so no hint is added.
        if (TextUtils.isEmpty(origText) || currState == STATE_EXPAND) {
            return origText;
        }
        // Example: layoutWidth 0, view 1080 px wide, padding 32+32 gives 1016 px to measure with.
        int width = layoutWidth > 0 ? layoutWidth : getWidth();
        width = width - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so the full text shows until onSizeChanged cuts
        // it.
        if (width <= 0) {
            return origText;
        }
        TextPaint paint = getPaint();
        Layout layout = newLayout(origText, paint, width);
        // Text that already fits in maxLinesOnShrink lines gets no ellipsis and no hint.
        if (layout.getLineCount() <= maxLinesOnShrink) {
            return origText;
        }
        String tail = ELLIPSIS + toExpandHint;
        int end = layout.getLineEnd(maxLinesOnShrink - 1);
        CharSequence cut = origText.subSequence(0, end);
        // Drops one character at a time until cut + "..." + hint fits in maxLinesOnShrink lines;
        // the hint may push the last word onto an extra line, which this undoes.
        while (end > 0 && newLayout(cut + tail, paint, width).getLineCount() > maxLinesOnShrink) {
            end--;
            cut = origText.subSequence(0, end);
        }
        // Line breaks at the end of the cut are removed so that "..." follows the last visible
        // text.
        while (end > 0 && (origText.charAt(end - 1) == '\n')) {
            end--;
            cut = origText.subSequence(0, end);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(cut).append(ELLIPSIS);
        // Start of the hint: only the hint, not the ellipsis, gets the clickable span.
        int start = builder.length();
        builder.append(toExpandHint);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Drop the view click still pending for this tap, or it shrinks the text right back.
                widget.cancelPendingInputEvents();
                toggle();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Runs every time the span is drawn, so the hint takes the color fields as they
                // are now.
                ds.setColor(toExpandHintColor);
                ds.bgColor = toExpandHintColorBgPressed;
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private Layout newLayout(CharSequence text, TextPaint paint, int width) {
        // Both branches use the view's own line spacing, so line counts follow its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier()).build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
