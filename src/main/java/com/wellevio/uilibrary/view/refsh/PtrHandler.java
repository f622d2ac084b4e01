package com.wellevio.uilibrary.view.refsh;

import android.view.View;

/**
 * This interface represents the detail methods for pull to refresh.
 */
public interface PtrHandler {
    /**
     * Decides whether a pull to refresh can be performed.
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * Notify the listener that a refresh was triggered.
     */
    void onRefreshBegin(final PtrFrameLayout frame);

}
