/*
 * Registers itself in the constructor as a global layout listener on the activity's content view.
 * On each layout it compares the visible window frame with the root view's height, and calls the
 * KeyBoardListener only when the shown/hidden state flips.
 */
package com.wellevio.mcgj.android.sdk.old.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：页面可见区域比根视图矮出屏幕高度的 1/4 以上时视为键盘弹出
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    /**
     * Starts false, so nothing is reported until the keyboard first counts as shown.
     */
    private boolean mShowing = false;

    public interface KeyBoardListener {
        /**
         * @param isShow         键盘是否弹出
         * @param keyboardHeight 键盘高度，收起时为 0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        // Without a content view, the listener is not registered.
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        View rootView = mContentView.getRootView();
        int rootHeight = rootView.getHeight();
        // Skips layouts that happen before the root has been measured, since a zero height would
        // give a false reading.
        if (rootHeight == 0) {
            return;
        }
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        // For example, with a root of 2000 and a visible bottom of 1200, the height is 800, which
        // exceeds 500, so the keyboard counts as shown with 800. A bottom of 1900 gives 100, under
        // 500, so it counts as hidden.
        int keyboardHeight = rootHeight - visible.bottom;
        boolean showing = keyboardHeight > rootHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyBoardListener != null) {
                // A hidden keyboard is reported with height 0 rather than the leftover difference.
                mKeyBoardListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }
}
