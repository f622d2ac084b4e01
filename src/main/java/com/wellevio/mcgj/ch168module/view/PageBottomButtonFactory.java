/*
 * createButton rebuilds the container's children each time it is called. It lays out one button
 * for each title and reads images, colors and isCompartDraw by the same index, so those arrays may
 * be shorter than titles or null. Every button has width 0 and weight 1, so the buttons split the
 * width that is left after any dividers. Each click reports the index in titles that was captured
 * when the button was built. OnMoreItemClickListenerAdapter lets a caller override only the
 * positions it needs.
 */
package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.mcgj.R;

/**
 * Builds the row of buttons at the foot of a page: one equal-width button per title, in the colour
 * given for it, with an optional icon and a divider before it. Type 5 draws the buttons filled;
 * other types draw them as text on the white bar. A click goes to the listener with the button's
 * position.
 */
public class PageBottomButtonFactory {

    /**
     * Here position is the index in titles, not the child index in the container, because dividers
     * are children too.
     */
    public interface OnMoreItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sends the first, second and third button to onClick1, onClick2 and onClick3.
     */
    public static class OnMoreItemClickListenerAdapter implements OnMoreItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Positions 3 and above reach none of the branches, so they do nothing here.
            if (position == 0) {
                onClick1(view);
            } else if (position == 1) {
                onClick2(view);
            } else if (position == 2) {
                onClick3(view);
            }
        }

        /**
         * These are empty by default; a subclass overrides the ones it uses.
         */
        public void onClick1(View view) {
        }

        public void onClick2(View view) {
        }

        public void onClick3(View view) {
        }
    }

    private static final int TYPE_FILLED = 5;

    /**
     * The colors entries are colour resource ids, since they go through ContextCompat.getColor,
     * and images entries are drawable ids; a zero or missing entry keeps the TextView default.
     */
    public static void createButton(ViewGroup container, int type, int[] images, String[] titles, int[] colors,
                                    boolean[] isCompartDraw, final OnMoreItemClickListener listener) {
        // When the container or titles is null, the container is left untouched. An empty titles
        // array still clears the container and makes it visible.
        if (container == null || titles == null) {
            return;
        }
        Context context = container.getContext();
        // Clearing first means a second call replaces the row instead of appending to it.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        // Layout weights only apply inside a LinearLayout, so orientation is forced only there.
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setOrientation(LinearLayout.HORIZONTAL);
        }
        // This is one dp in pixels: on a density-3 screen dp is 3, so a button is 144 px tall.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            // No divider is ever drawn before the first button, so isCompartDraw[0] is ignored.
            if (i > 0 && isCompartDraw != null && i < isCompartDraw.length && isCompartDraw[i]) {
                View divider = new View(context);
                divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_line));
                container.addView(divider, new LinearLayout.LayoutParams(dp, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(titles[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (colors != null && i < colors.length && colors[i] != 0) {
                button.setTextColor(ContextCompat.getColor(context, colors[i]));
            }
            if (images != null && i < images.length && images[i] != 0) {
                button.setCompoundDrawablesWithIntrinsicBounds(images[i], 0, 0, 0);
                button.setCompoundDrawablePadding(4 * dp);
            }
            button.setBackgroundResource(type == TYPE_FILLED ? R.drawable.blue_button : android.R.color.white);
            // Three buttons with two 1 dp dividers in a 360 dp bar get (360 - 2) / 3 ≈ 119.3 dp
            // each, less the 24 dp side margins in the filled type.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 48 * dp, 1);
            if (type == TYPE_FILLED) {
                params.setMargins(12 * dp, 6 * dp, 12 * dp, 6 * dp);
            }
            // The copy gives each anonymous listener its own effectively final index.
            final int position = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the buttons can still be pressed but do nothing.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            container.addView(button, params);
        }
    }
}
