package com.lanvitor.towerwebview.callback;

/**
 * The web view's scroll position changed.
 */
public interface OnScrollListener {

    void onScroll(int l, int t, int oldl, int oldt);
}
