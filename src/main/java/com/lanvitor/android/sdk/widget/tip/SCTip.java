/*
 * Builds a tip bubble from a Builder and shows it on a view group. Builder holds the target, side,
 * shifts, text and callback. TipView reads the Builder when it is constructed and again when it is
 * shown. showOnViewGroup converts the target's window position into the group's coordinates and
 * adds the tip there with FrameLayout margins. A tap on the tip hides it, removes it and then
 * reports the close, and every lifecycle step is reported through the optional Callback.
 */
package com.lanvitor.android.sdk.widget.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip bubble with a text, shown next to a target view inside a view group; a tap closes it.
 */
public class SCTip {

    /**
     * Picks the side of the target: BOTTOM places the tip under the target, and TOP places it
     * above the target using the tip's measured height.
     */
    public enum Gravity {
        TOP, BOTTOM
    }

    /**
     * Told of the tip's life: shown, hidden, closed (by a tap when fromUser) or failed to show.
     */
    public interface Callback {
        /**
         * Within this class it is called only from the tap handler, with both flags true.
         */
        void onTooltipClose(boolean fromUser, boolean containsTouch);

        /**
         * Called when showOnViewGroup gets a null parent or the Builder has no target; nothing is
         * added in that case.
         */
        void onTooltipFailed(TipView view);

        void onTooltipShown(TipView view);

        void onTooltipHidden(TipView view);
    }

    public static TipView with(Context context, Builder builder) {
        return new TipView(context, builder);
    }

    /**
     * Defaults are gravity BOTTOM, black text, zero shifts and no callback.
     */
    public static class Builder {
        private View mTarget;
        private Gravity mGravity = Gravity.BOTTOM;
        private int mHorizontalShift;
        private int mVerticalShift;
        private int mArrowShift;
        private CharSequence mTitle;
        private int mTitleColor = Color.BLACK;
        private Callback mCallback;

        public Builder withTarget(View target, Gravity gravity) {
            mTarget = target;
            mGravity = gravity;
            return this;
        }

        /**
         * Pixels added to the tip's x offset before it is clamped at zero.
         */
        public Builder withHorzontalShift(int shift) {
            mHorizontalShift = shift;
            return this;
        }

        /**
         * Pixels added to the tip's y offset before it is clamped at zero.
         */
        public Builder withVerticalShift(int shift) {
            mVerticalShift = shift;
            return this;
        }

        /**
         * Where the bubble's arrow points, moved from the bubble's middle.
         */
        public Builder withArrowShift(int shift) {
            mArrowShift = shift;
            return this;
        }

        public Builder withTitleText(CharSequence title, int color) {
            mTitle = title;
            mTitleColor = color;
            return this;
        }

        public Builder withCallback(Callback callback) {
            mCallback = callback;
            return this;
        }
    }

    public static class TipView extends TextView {
        private final Builder mBuilder;
        private ViewGroup mParent;

        /**
         * Text is 13 sp. The padding is 10 dp horizontally and half of that vertically, and the
         * corner radius uses the same half. At density 1.5, padding is 15 px, so the vertical
         * padding is 7 px (integer division) and the radius is 7.5 px.
         */
        TipView(Context context, Builder builder) {
            super(context);
            mBuilder = builder;
            setText(builder.mTitle);
            setTextColor(builder.mTitleColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            setPadding(padding, padding / 2, padding, padding / 2);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(padding / 2f);
            background.setStroke(1, Color.parseColor("#DDDDDD"));
            setBackground(background);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides before removing, so onTooltipHidden fires while the tip is still in
                    // its group, and the close is reported last.
                    hide();
                    remove();
                    if (mBuilder.mCallback != null) {
                        mBuilder.mCallback.onTooltipClose(true, true);
                    }
                }
            });
        }

        /**
         * Adds the tip to the group, placed at the target's side (by its gravity) and moved by the
         * shifts.
         */
        public void showOnViewGroup(ViewGroup parent, ViewGroup.LayoutParams params) {
            View target = mBuilder.mTarget;
            // Without a parent or a target there is no position to compute, so it reports failure
            // and returns.
            if (parent == null || target == null) {
                if (mBuilder.mCallback != null) {
                    mBuilder.mCallback.onTooltipFailed(this);
                }
                return;
            }
            // Kept so that remove can detach the tip later.
            mParent = parent;
            int[] parentLocation = new int[2];
            int[] targetLocation = new int[2];
            parent.getLocationInWindow(parentLocation);
            target.getLocationInWindow(targetLocation);
            // The target's left edge in the group's coordinates plus the shift. For example,
            // target at x 300, group at 20 and shift 10 give 290.
            int x = targetLocation[0] - parentLocation[0] + mBuilder.mHorizontalShift;
            if (mBuilder.mGravity == Gravity.TOP) {
                // Above the target the tip's own height is taken off, so it is measured first, as the
                // group will measure it.
                measure(ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY),
                                parent.getPaddingLeft() + parent.getPaddingRight() + Math.max(0, x), params.width),
                        ViewGroup.getChildMeasureSpec(MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.EXACTLY),
                                parent.getPaddingTop() + parent.getPaddingBottom(), params.height));
            }
            // For BOTTOM, the tip starts at the target's bottom edge. For TOP, its measured height
            // is subtracted so its bottom meets the target's top: target top 500, group top 100,
            // height 40 and shift 0 give 360.
            int y = targetLocation[1] - parentLocation[1] + mBuilder.mVerticalShift
                    + (mBuilder.mGravity == Gravity.BOTTOM ? target.getHeight() : -getMeasuredHeight());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height);
            // A negative offset is clamped to zero, so a tip that would start left of or above the
            // group sits at its edge.
            lp.leftMargin = Math.max(0, x);
            lp.topMargin = Math.max(0, y);
            // TOP|START makes the margins count from the group's top-left corner.
            lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            parent.addView(this, lp);
            // Set visible in case an earlier hide left it GONE.
            setVisibility(VISIBLE);
            if (mBuilder.mCallback != null) {
                mBuilder.mCallback.onTooltipShown(this);
            }
        }

        public void hide() {
            // Only a visible tip reports onTooltipHidden, so a second hide reports nothing.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                if (mBuilder.mCallback != null) {
                    mBuilder.mCallback.onTooltipHidden(this);
                }
            }
        }

        public void remove() {
            // Clearing the parent makes a repeated remove do nothing; no callback fires here.
            if (mParent != null) {
                mParent.removeView(this);
                mParent = null;
            }
        }
    }
}
