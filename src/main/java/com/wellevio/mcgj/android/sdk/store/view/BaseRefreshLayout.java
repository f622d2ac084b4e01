/*
 * Adapts a pull-to-refresh frame layout to a simpler listener-and-flag interface.
 * setOnRefreshListener wraps the caller's callback in a default handler that forwards the
 * refresh-begin event. setRefreshing then either starts a refresh from code or ends the current
 * one.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wellevio.uilibrary.view.refsh.PtrClassicFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;
import com.wellevio.uilibrary.view.refsh.PtrFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrHandler;

public class BaseRefreshLayout extends PtrClassicFrameLayout {

    public interface OnRefreshListener{
        void onRefresh();
    }

    private PtrHandler ptrHandler;
    private OnBaseRefreshLayoutActionUpListener mActionUpListener;


    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    /**
     * Each call builds and installs a new handler, replacing the previous one. A null listener
     * still installs a handler, which then does nothing when a refresh begins.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(listener !=null){
                    listener.onRefresh();
                }
            }

        };
        setPtrHandler(ptrHandler);
    }

    /**
     * Passing true asks the layout to start a refresh itself through autoRefresh(true). Passing
     * false calls refreshComplete to finish the refresh in progress.
     */
    public void setRefreshing(boolean isRefresh) {
        if(isRefresh){
            autoRefresh(true);
        }else{
            refreshComplete();
        }
    }

    public interface OnBaseRefreshLayoutActionUpListener {
        void onActionUp();
    }

    public void setActionUpListener(OnBaseRefreshLayoutActionUpListener listener){
        mActionUpListener = listener;
    }
}
