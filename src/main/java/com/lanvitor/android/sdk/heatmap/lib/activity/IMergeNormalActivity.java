package com.lanvitor.android.sdk.heatmap.lib.activity;

/**
 * A screen whose views the heat map wraps to record touches: it may opt out, and names its page.
 */
public interface IMergeNormalActivity {

    boolean isDoNotWrapper();

    boolean isDoNotWrapperAll();

    String getMotionEventPageTag();
}
