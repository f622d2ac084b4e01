/*
 * Builds twelve key cells in a three-column GridLayout in code. Digit and delete keys each get a
 * click handler that calls the listener set through setOnKeyListener, and the blank cell has none.
 * The listener is read at click time, so it can be set at any point after construction.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A number pad for the pay password: keys 1 to 9, 0 and delete in four rows of three. Each digit
 * key reports its digit to the listener, the delete key reports a delete.
 */
public class PwdKeyboardView extends GridLayout {

    private static final String DELETE = "删除";
    /**
     * Twelve entries in row order for three columns. The blank entry fills the bottom-left cell,
     * so 0 sits in the middle of the last row and delete on its right.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private OnKeyListener onKeyListener;

    public PwdKeyboardView(Context context) {
        this(context, null);
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        setBackgroundColor(Color.parseColor("#D2D5DB"));
        // 52 dp converted to pixels for the current screen density; every key gets this height.
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        for (final String key : KEYS) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            // The delete label is set smaller (15 sp) than the digits (22 sp).
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 15 : 22);
            keyView.setTextColor(Color.parseColor("#333333"));
            // The blank cell is transparent so the grey background shows through it.
            keyView.setBackgroundColor(key.isEmpty() ? Color.TRANSPARENT : Color.WHITE);
            // Weight 1 with width 0 makes the three columns share the width equally.
            LayoutParams params = new LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = keyHeight;
            // The 1 px gaps let the grey background show as lines between keys.
            params.setMargins(1, 1, 1, 1);
            keyView.setLayoutParams(params);
            // The blank cell gets no click handler, so tapping it does nothing.
            if (!key.isEmpty()) {
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps are ignored.
                        if (onKeyListener == null) {
                            return;
                        }
                        if (DELETE.equals(key)) {
                            onKeyListener.onDelete();
                        } else {
                            onKeyListener.onInput(key);
                        }
                    }
                });
            }
            addView(keyView);
        }
    }

    /**
     * The parameter is the nested interface, not View.OnKeyListener, so this overloads View's
     * method and leaves the view's own key listener untouched.
     */
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public interface OnKeyListener {
        void onInput(String inputNumber);

        void onDelete();
    }
}
