/*
 * Runs a set of property animators on a view. playOn builds a fresh set, lets the subclass fill it
 * in setAnimation, applies the duration and starts it. duration and listener return the same
 * object, so they can be chained before playOn. The listener hears the end of the whole set.
 */
package com.lanvitor.android.sdk.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of a dialog's view: subclasses set up the animators in {@link #setAnimation}.
 */
public abstract class BaseAnimatorSet {

    protected long duration = 300;
    /**
     * Replaced on each playOn, so subclasses add to it only inside setAnimation.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    public interface AnimatorListener {
        void onAnimationEnd(Animator animator);
    }

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        // A new set for each play keeps animators from an earlier play from running again.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        // Set after setAnimation, so the one duration (300 ms unless changed) applies to every
        // animator the subclass added.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is read when the set ends, so a listener set after playOn is still
                // called.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animatorSet.start();
    }
}
