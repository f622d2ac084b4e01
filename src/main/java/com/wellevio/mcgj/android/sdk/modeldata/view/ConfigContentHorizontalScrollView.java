package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The value strip of a compare row: a horizontal scroller that reports each change of its scroll
 * offset, so the other rows and the title row can follow it.
 */
public class ConfigContentHorizontalScrollView extends HorizontalScrollView {

    private OnCustomScrollChangeListener mOnCustomScrollChangeListener;

    public ConfigContentHorizontalScrollView(Context context) {
        super(context);
    }

    public ConfigContentHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigContentHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        mOnCustomScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnCustomScrollChangeListener != null) {
            mOnCustomScrollChangeListener.onCustomScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(ConfigContentHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
