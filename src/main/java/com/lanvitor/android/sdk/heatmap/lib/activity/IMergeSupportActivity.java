package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The support-library part of a wrapped screen.
 */
public interface IMergeSupportActivity {

    void onAttachFragment(Fragment fragment);

    FragmentManager getSupportFragmentManager();
}
