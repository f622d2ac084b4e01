package com.lanvitor.android.sdk.fcadapter.listener;

import android.view.View;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;

/**
 * Hears the taps on the registered child views of an FCAdapter list's rows.
 */
public abstract class FCItemChildClickListener extends FCSimpleClickListener {

    public abstract void SimpleOnItemChildClick(FCAdapter fcAdapter, View view, int position);

    @Override
    void onRowClick(FCAdapter adapter, View view, int position) {
    }

    @Override
    void onChildClick(FCAdapter adapter, View view, int position) {
        SimpleOnItemChildClick(adapter, view, position);
    }
}
