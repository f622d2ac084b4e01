/*
 * One FrameLayout container is added to the current screen's content frame, and refresh swaps its
 * single child between the float view, in mini state, and the menu view; a click on the float view
 * opens the menu. updateActivity removes the container from the old screen but does not add it to
 * the new one, so show must run again, while the mini or menu state carries over.
 */
package com.lanvitor.android.sdk.heatmap.lib.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The heat map's window floating over the current screen: a small button that opens the menu,
 * and the menu, which {@link #turnMini()} closes again.
 */
public class FloatWindow {

    private Activity mActivity;
    private View mFloatView;
    private View mMenuView;
    private final FrameLayout mContainer;
    private boolean mMini = true;

    public FloatWindow(Activity activity) {
        mActivity = activity;
        // The container is made once with the first screen's context and reused on every later
        // screen.
        mContainer = new FrameLayout(activity);
    }

    public void setFloatView(View floatView) {
        mFloatView = floatView;
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMenu();
            }
        });
        refresh();
    }

    public void setMenuView(View menuView) {
        mMenuView = menuView;
        refresh();
    }

    /**
     * Moves the window to another screen.
     */
    public void updateActivity(Activity activity) {
        // The same screen keeps the window where it is; a different screen detaches it, and it
        // stays hidden until show is called.
        if (activity != mActivity) {
            detach();
            mActivity = activity;
        }
    }

    public boolean isShowing() {
        // Showing means only that the container has a parent, not that it is visible on screen.
        return mContainer.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // The container sits at the start edge, vertically centred; a screen without a content
        // frame leaves it unshown and isShowing false.
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    public void dismiss() {
        detach();
    }

    public void turnMini() {
        mMini = true;
        refresh();
    }

    public void turnMenu() {
        mMini = false;
        refresh();
    }

    private void refresh() {
        mContainer.removeAllViews();
        // The menu view is used only when not mini and when one is set, so turnMenu without a menu
        // view keeps showing the float view.
        View view = mMini || mMenuView == null ? mFloatView : mMenuView;
        if (view != null) {
            // A view can have only one parent and addView throws IllegalStateException otherwise,
            // so the view is first taken from its old parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mContainer.addView(view);
        }
    }

    private void detach() {
        if (mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
    }
}
