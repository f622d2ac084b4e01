package com.lanvitor.fengche.lib.base.widget;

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
 * The letter bar at the side of an indexed list: it draws the index letters top to bottom, and a
 * touch or drag over it hands the letter under the finger to the filter, which scrolls the list.
 */
public class BaseIndexBar extends View {

    /**
     * Told of the letter touched: sideIndexY is the touch's height on the bar, position the
     * letter's place in the bar.
     */
    public interface IIndexBarFilter {
        void filterList(float sideIndexY, int position, char previewText);
    }

    private final List<Character> mSections = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IIndexBarFilter mFilter;

    public BaseIndexBar(Context context) {
        this(context, null);
    }

    public BaseIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Shows the map's letters; '#' and other non-letters sort before A.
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
                float y = Math.max(0f, Math.min(getHeight() - 1, event.getY()));
                int position = (int) (y / getHeight() * mSections.size());
                if (mFilter != null) {
                    mFilter.filterList(y, position, mSections.get(position));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
