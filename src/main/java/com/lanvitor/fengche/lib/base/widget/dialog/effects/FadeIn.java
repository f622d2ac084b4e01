/*
 * Fades the view's alpha from 0 to 1 over the effect's duration, by adding one animator to the
 * shared set.
 */
package com.lanvitor.fengche.lib.base.widget.dialog.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The panel fades in.
 */
public class FadeIn extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration));
    }
}
