package com.lanvitor.android.sdk.widget.dialog.widget.base;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.animation.BaseAnimatorSet;

/**
 * Base of the widget library's dialogs: the subclass makes the content view and sets it up; the
 * base shows it at the bottom of the screen, with the subclass's show and dismiss animations.
 */
public abstract class SCCBaseDialog extends Dialog {

    protected Context mContext;
    private View mContentView;
    private boolean mDismissing;

    public SCCBaseDialog(Context context) {
        super(context, R.style.lanvitor_widget_dialog);
        mContext = context;
    }

    /**
     * @return the dialog's content, made once when the dialog is first shown
     */
    public abstract View onCreateView();

    /**
     * Fills the content with the dialog's values.
     */
    public abstract void setupView();

    public BaseAnimatorSet createShowAnimation() {
        return null;
    }

    public BaseAnimatorSet createDismissAnimation() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseAnimatorSet showAnimation = createShowAnimation();
        if (showAnimation != null && mContentView != null) {
            showAnimation.playOn(mContentView);
        }
    }

    @Override
    public void dismiss() {
        BaseAnimatorSet dismissAnimation = createDismissAnimation();
        if (dismissAnimation == null || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        dismissAnimation.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mDismissing = false;
                SCCBaseDialog.super.dismiss();
            }
        }).playOn(mContentView);
    }
}
