/*
 * Groups the dialog exit animations. SlideBottomExit moves the view down from its place while
 * fading it out, over the base's duration.
 */
package com.lanvitor.android.sdk.widget.animation;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Slide-out animations of dialogs.
 */
public final class SlideExit {

    private SlideExit() {
    }

    /**
     * Slides the view down out of the screen.
     */
    public static class SlideBottomExit extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
            // Ends 250 dp below the resting place (750 px at density 3), fully transparent.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0, 250 * metrics.density),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        }
    }
}
