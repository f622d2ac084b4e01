package com.lanvitor.android.sdk.heatmap.lib.view;

import android.view.View;

/**
 * A layout the heat map put around a view: it knows the fragment and the view it wraps.
 */
public interface IViewWrapper {

    void bindFragment(android.support.v4.app.Fragment fragment);

    void bindFragment(android.app.Fragment fragment);

    android.support.v4.app.Fragment getBindFragmentV4();

    android.app.Fragment getBindFragment();

    View getBindFragmentView();

    boolean isBindFragment();

    void bindOriginView(View view);

    View getBindOriginView();
}
