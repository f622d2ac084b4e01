/*
 * Two-item horizontal toggle built in code from two centred TextViews. Each tap routes to check,
 * which changes the selection, recolours both items and notifies the listener. The selection
 * starts on the left item.
 */
package com.wellevio.mcgj.android.sdk.old.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏中的左右两项切换：点中的一项高亮，并回调选中的是否为左项
 */
public class SwitchView extends LinearLayout {
    /**
     * Text colour of the selected item; COLOR_NORMAL is used for the other one.
     */
    private static final int COLOR_CHECKED = Color.parseColor("#FF0055FF");
    private static final int COLOR_NORMAL = Color.parseColor("#FF8D8E99");

    private final TextView mTextLeft;
    private final TextView mTextRight;
    private boolean mLeftChecked = true;
    private onClickCheckedListener mOnClickCheckedListener;

    public interface onClickCheckedListener {
        /**
         * @param isLeftChecked 选中的是否为左项
         */
        void onChecked(boolean isLeftChecked);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTextLeft = createItem(context);
        mTextRight = createItem(context);
        addView(mTextLeft);
        addView(mTextRight);
        mTextLeft.setOnClickListener(v -> check(true));
        mTextRight.setOnClickListener(v -> check(false));
        // Applies the starting colours, so the left item shows as selected before any tap.
        refresh();
    }

    private TextView createItem(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 12 dp of side padding converted to pixels, e.g. 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setTextLeft(String text) {
        mTextLeft.setText(text);
    }

    public void setTextRight(String text) {
        mTextRight.setText(text);
    }

    public void setOnClickCheckedListener(onClickCheckedListener listener) {
        this.mOnClickCheckedListener = listener;
    }

    private void check(boolean left) {
        // Tapping the item that is already selected does nothing and fires no callback.
        if (mLeftChecked == left) {
            return;
        }
        mLeftChecked = left;
        refresh();
        // Only taps reach here, since no public method changes the selection; the listener may be
        // unset.
        if (mOnClickCheckedListener != null) {
            mOnClickCheckedListener.onChecked(left);
        }
    }

    private void refresh() {
        mTextLeft.setTextColor(mLeftChecked ? COLOR_CHECKED : COLOR_NORMAL);
        mTextRight.setTextColor(mLeftChecked ? COLOR_NORMAL : COLOR_CHECKED);
    }
}
