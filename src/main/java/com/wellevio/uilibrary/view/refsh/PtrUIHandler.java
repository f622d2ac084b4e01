package com.wellevio.uilibrary.view.refsh;

import com.wellevio.uilibrary.view.refsh.indicator.PtrIndicator;

/**
 * Implement this interface to change the view to different status.
 */
public interface PtrUIHandler {
    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * When in pull process, the offset of the view has been changed, in normal case, need to
     * update the UI in this method.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
