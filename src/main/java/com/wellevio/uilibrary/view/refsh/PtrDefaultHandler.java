package com.wellevio.uilibrary.view.refsh;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

/**
 * This class provides some useful methods for a real PtrHandler. Such as {@link #canChildScrollUp(View)}.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    // Whether the view can still scroll up; on SDK < 14 list views are checked by their first child's position.
    public static boolean canChildScrollUp(View view) {
        // View.canScrollVertically exists only from API 14, so older versions check the position
        // by hand.
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                // A list can still scroll up if its first visible item is not item 0, or if its
                // first child's top is above the top padding (e.g. top 3 < padding 8). An empty
                // list counts as at the top.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            // -1 asks whether the view can scroll toward its top.
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Default implement for check can perform pull to refresh
     */
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }


    /**
     * Default implement for check can perform pull to refresh
     */
    public static boolean checkContentCanBePulledDown(final PtrFrameLayout frame, final View content,
                                                      final View header) {
        // Pull to refresh is allowed only once the content cannot scroll up any further.
        return !canChildScrollUp(content);
    }

}
