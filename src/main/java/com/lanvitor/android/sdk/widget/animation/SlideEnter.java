/*
 * Groups the dialog entry animations. SlideBottomEnter moves the view up into its place while
 * fading it in, over the duration set on the base.
 */
package com.lanvitor.android.sdk.widget.animation;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Slide-in animations of dialogs.
 */
public final class SlideEnter {

    private SlideEnter() {
    }

    /**
     * Slides the view up from below the screen.
     */
    public static class SlideBottomEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
            // Starts 250 dp below the resting place (500 px at density 2) at 20% opacity, and ends
            // at rest, fully opaque.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 250 * metrics.density, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
        }
    }
}
