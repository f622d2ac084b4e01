package com.lanvitor.android.sdk.library.carbrandselect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A vertical bar of the index letters of a list. Touching or dragging over it hands the letter
 * under the finger to the filter.
 */
public class IndexBar extends View {

    /**
     * Told of the letter touched: ratio is the touch height over the bar's height, scale the
     * letter's place in the bar.
     */
    public interface IIndexBarFilter {
        void filterList(float ratio, int scale, char aChar);
    }

    private final List<Character> mSections = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIndexBarFilter mFilter;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the letters of the map's keys, in order.
     */
    public void setSections(Map<Character, Integer> sections) {
        mSections.clear();
        mSections.addAll(sections.keySet());
        Collections.sort(mSections);
        invalidate();
    }

    public void setIndexBarFilter(IIndexBarFilter filter) {
        mFilter = filter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSections.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / mSections.size();
        for (int i = 0; i < mSections.size(); i++) {
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mSections.get(i)), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mSections.isEmpty() || getHeight() == 0) {
                    return true;
                }
                float ratio = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                int scale = Math.min(mSections.size() - 1, (int) (ratio * mSections.size()));
                if (mFilter != null) {
                    mFilter.filterList(ratio, scale, mSections.get(scale));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
