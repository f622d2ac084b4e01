/*
 * Turns row taps from FCSimpleClickListener into SimpleOnItemClick calls. Taps on registered child
 * views are handled there as child clicks and never reach this callback.
 */
package com.lanvitor.android.sdk.fcadapter.listener;

import android.view.View;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;

/**
 * Hears the taps on an FCAdapter list's rows.
 */
public abstract class FCItemClickListener extends FCSimpleClickListener {

    public abstract void SimpleOnItemClick(FCAdapter fcAdapter, View view, int position);

    @Override
    void onRowClick(FCAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    @Override
    void onChildClick(FCAdapter adapter, View view, int position) {
    }
}
