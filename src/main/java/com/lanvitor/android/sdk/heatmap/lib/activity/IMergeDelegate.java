/*
 * Declares the lifecycle calls and lookups a delegate answers for its screen; each signature
 * matches the framework Activity method of the same name, so the screen can forward its own calls
 * one to one.
 */
package com.lanvitor.android.sdk.heatmap.lib.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * What a wrapped screen hands to its delegate.
 */
public interface IMergeDelegate {

    void attachBaseContext(Context newBase);

    Object getSystemService(String name);

    LayoutInflater getLayoutInflater();

    void onAttachFragment(Fragment fragment);

    FragmentManager getFragmentManager();

    void onStart();

    void onResume();
}
