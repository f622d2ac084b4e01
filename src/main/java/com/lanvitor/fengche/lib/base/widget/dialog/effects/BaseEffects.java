/*
 * Each effect owns one animator set. start lets the subclass fill the set, then gives the whole
 * set one duration and runs it; the duration is 700 ms unless setDuration changed it.
 */
package com.lanvitor.fengche.lib.base.widget.dialog.effects;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An entrance animation of a dialog's panel: subclasses add their animators to the set.
 */
public abstract class BaseEffects {

    private static final int DURATION = 1 * 700;

    protected long mDuration = DURATION;

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        view.setAlpha(1f);
        setupAnimation(view);
        // Set after setupAnimation so the duration covers every animator just added, overriding
        // their own durations.
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public BaseEffects setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }
}
