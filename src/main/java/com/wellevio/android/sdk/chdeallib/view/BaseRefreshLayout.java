package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh container: a pull at the top of its content calls the listener; setRefreshing
 * starts or ends a refresh from code.
 */
public class BaseRefreshLayout extends PtrClassicFrameLayout {

    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Each call replaces the previous listener; pulling works only while the content is at its top. */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh(true);
        } else {
            refreshComplete();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
