package com.wellevio.mcgj.android.sdk.store.view.base;

import android.view.View;

/**
 * The store screens' row holder: the deal library's holder (views cached by id), reached under
 * this package.
 */
public class BaseViewHolder extends com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
