// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
// Written from its callers: wraps any view as a load-more footer.
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class RefreshFooterWrapper implements RefreshFooter {
    private final View view;

    public RefreshFooterWrapper(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }
}
