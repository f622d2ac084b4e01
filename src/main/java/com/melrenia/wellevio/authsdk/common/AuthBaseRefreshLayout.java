/*
 * Pull-to-refresh layout built on PtrClassicFrameLayout with a smaller API: setOnRefreshListener
 * installs a handler that calls onRefresh when a refresh begins, and setRefreshing(true) or
 * setRefreshing(false) starts a refresh or marks it complete. An action-up listener can be stored,
 * and setColorSchemeResources accepts color ids and does nothing with them.
 */
package com.melrenia.wellevio.authsdk.common;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.uilibrary.view.refsh.PtrClassicFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;
import com.wellevio.uilibrary.view.refsh.PtrFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrHandler;

public class AuthBaseRefreshLayout extends PtrClassicFrameLayout {
    private PtrHandler ptrHandler;
    private OnBaseRefreshLayoutActionUpListener mActionUpListener;

    public AuthBaseRefreshLayout(Context context) {
        super(context);
    }

    public AuthBaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new handler and replaces the previous one; with a null listener a refresh
     * still begins but nothing is notified.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) listener.onRefresh();
            }
        };
        setPtrHandler(ptrHandler);
    }

    public void setRefreshing(boolean isRef) {
        if (isRef) {
            autoRefresh(true);
        } else {
            refreshComplete();
        }
    }

    public void setActionUpListener(OnBaseRefreshLayoutActionUpListener actionUpListener){
        mActionUpListener = actionUpListener;
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnBaseRefreshLayoutActionUpListener{
        void onActionUp();
    }

}
