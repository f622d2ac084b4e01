/*
 * Wraps the pull-to-refresh frame layout in a listener-style API. setOnRefreshListener installs a
 * default handler whose refresh start calls the given OnRefreshListener, and setRefreshing starts
 * an automatic refresh when passed true and completes the current refresh when passed false.
 */
package com.wellevio.uilibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.wellevio.uilibrary.view.refsh.PtrClassicFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrDefaultHandler;
import com.wellevio.uilibrary.view.refsh.PtrFrameLayout;
import com.wellevio.uilibrary.view.refsh.PtrHandler;

public class BaseRefreshLayout extends PtrClassicFrameLayout {


    private PtrHandler ptrHandler;

    private OnBaseRefreshLayoutActionUpListener mActionUpListener;

    public BaseRefreshLayout(Context context) {
        super(context);

    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Pull checks come from PtrDefaultHandler, so a pull is accepted only when the content
        // cannot scroll further up.
        ptrHandler = new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A null listener is allowed; the refresh still starts, but nothing is notified.
                if (listener != null)
                    listener.onRefresh();
            }
        };
        setPtrHandler(ptrHandler);
    }

    public void setColorSchemeResources(int... colorResIds) {

    }



    public void setRefreshing(boolean refreshing) {


        if (refreshing) {
            autoRefresh(true);
        } else {
            // The layout's position in its window is logged under the tag "TAG" before the refresh
            // is marked complete.
            int[] location = new int[2];
            getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            Log.e("TAG" , x + "x");
            Log.e("TAG" , y + "y");
            refreshComplete();
        }

    }


    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnBaseRefreshLayoutActionUpListener{
        void onActionUp();
    }


    public void setActionUpListener(OnBaseRefreshLayoutActionUpListener actionUpListener) {
        mActionUpListener = actionUpListener;
    }
}
