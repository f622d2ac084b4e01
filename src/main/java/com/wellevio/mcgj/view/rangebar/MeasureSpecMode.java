package com.wellevio.mcgj.view.rangebar;

import android.view.View;

/**
 * In {@link android.view.View.MeasureSpec}, we're given a mode on how the size
 * should be calculated given a hint value.
 */
public enum MeasureSpecMode {

    /**
     * The size is decided by the parent (in the case of "match_parent") or by
     * content itself for "wrap_content".
     */
    AT_MOST(View.MeasureSpec.AT_MOST),

    /**
     * The size is specified and unchanging.
     */
    EXACTLY(View.MeasureSpec.EXACTLY),

    /**
     * There is no hint.
     */
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    /**
     * @see android.view.View.MeasureSpec
     */
    private final int mModeValue;

    /**
     * Each constant stores the raw View.MeasureSpec mode bits it mirrors.
     */
    MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    /**
     * Get the mode value, one of three possible values.
     *
     * @return The integer representing this {@link MeasureSpecMode}.
     */
    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Given a MeasureSpec value, determine the corresponding mode.
     *
     * @param measureSpec The measureSpec passed by the parent to the child.
     * @return The mode, represented by this class.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        // Only the mode bits are kept, so the size part of the spec never affects the match.
        int modeValue = View.MeasureSpec.getMode(measureSpec);
        for (MeasureSpecMode mode : values()) {
            if (mode.getModeValue() == modeValue) {
                return mode;
            }
        }
        // Returns null when the mode bits match none of the three constants, so callers must
        // handle null.
        return null;
    }
};
