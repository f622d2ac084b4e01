// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
// Written from its callers: wraps any view as a refresh header.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class RefreshHeaderWrapper implements RefreshHeader {
    private final View view;

    public RefreshHeaderWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
