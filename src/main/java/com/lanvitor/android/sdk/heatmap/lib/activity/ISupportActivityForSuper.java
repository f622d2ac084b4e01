package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.support.v4.app.FragmentManager;

/**
 * Lets the delegate reach a support screen's own fragment manager.
 */
public interface ISupportActivityForSuper {

    FragmentManager superGetSupportFragmentManager();
}
