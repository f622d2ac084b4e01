/*
 * Setup hooks for a screen: a layout resource id, view binding on the inflated View, listener
 * wiring and data loading.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces;

import android.view.View;

public interface IBasePolicy {

    int getLayoutId();

    void initView(View view);

    void initListener();

    void initData();
}
