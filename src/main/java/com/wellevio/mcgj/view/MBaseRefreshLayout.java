/*
 * Wraps PtrClassicFrameLayout in a simpler API: a single refresh listener, a boolean refreshing
 * switch and touch routing that depends on whether a child has asked it not to intercept. The flag
 * stored by requestDisallowInterceptTouchEvent picks between the ordinary dispatch and
 * dispatchTouchEventSupper, and lift or cancel clears it.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellevio.uilibrary.view.refsh.PtrClassicFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;
import com.wellevio.uilibrary.view.refsh.PtrFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrHandler;

public class MBaseRefreshLayout extends PtrClassicFrameLayout {
    private PtrHandler ptrHandler;
    private OnBaseRefreshLayoutActionUpListener mActionUpListener;
    /**
     * Last value passed to requestDisallowInterceptTouchEvent; read on every dispatched event.
     */
    private boolean disallowInterceptTouchEvent = false;

    public MBaseRefreshLayout(Context context) {
        super(context);
    }

    public MBaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Each call builds a new handler and replaces the previous one; a null listener still lets
        // a refresh begin, just with no callback.
        ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        };
        setPtrHandler(ptrHandler);
    }

    public void setRefreshing(boolean refreshing) {
        // True starts a refresh through autoRefresh(true); false ends it with refreshComplete().
        if (refreshing) {
            autoRefresh(true);
        } else {
            refreshComplete();
        }
    }

    public void setActionUpListener(OnBaseRefreshLayoutActionUpListener mActionUpListener) {
        this.mActionUpListener = mActionUpListener;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before forwarding so dispatchTouchEvent can route later events by it.
        this.disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // ACTION_UP or ACTION_CANCEL clears the flag before the check, so that event itself always
        // goes through super.dispatchTouchEvent.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDisallowInterceptTouchEvent(false);
        }
        // While a child holds the flag, events go through dispatchTouchEventSupper instead of this
        // class's parent dispatch.
        if (disallowInterceptTouchEvent) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnBaseRefreshLayoutActionUpListener {
        void onActionUp();
    }
}
